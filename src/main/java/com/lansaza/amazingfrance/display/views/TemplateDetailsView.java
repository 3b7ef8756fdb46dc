/*
 * Builds the detail panel for one IDataHtmlText item. addToView picks one of three layouts and
 * inflates it into a fresh instance, runs the child-view lookup again, adds the instance to the
 * parent so it fills it, and then calls bind. bind fills in the title, subtitle and HTML
 * description, and feeds the photos into an auto-scrolling pager whose pages open a full-screen
 * image viewer. It also shows the optional city, date, icons and side image, and keeps the item,
 * header and type for the click handlers. The context must be an AmazingFranceActivity, because
 * bind casts it to preload the first photo.
 */
package com.lansaza.amazingfrance.display.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.lansaza.amazingfrance.AmazingFranceActivity;
import com.lansaza.amazingfrance.FullScreenImageActivity_;
import com.lansaza.amazingfrance.FullScreenTextActivity_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.VideosDetailActivity_;
import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.IDataHtmlText;
import com.lansaza.amazingfrance.comm.IconType;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.AttributedPhoto;
import com.lansaza.amazingfrance.display.adapters.AttributedImageAdapter;
import com.lansaza.amazingfrance.display.adapters.IconViewAdapter;
import com.lansaza.amazingfrance.utils.CheckPhone;
import com.viewpagerindicator.UnderlinePageIndicator;

import it.sephiroth.android.library.widget.HListView;

import java.text.DateFormat;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * A frame whose children come from whichever layout addToView inflates into it; the annotated
 * fields point at those children once the lookup has run on the inflated layout.
 */
@EViewGroup
public class TemplateDetailsView extends FrameLayout {

    @ViewById(R.id.view_details_txtReadMore)
    TextView readMore;

    @ViewById(R.id.view_details_txtHeader)
    TextView txtHeader;

    @ViewById(R.id.view_details_txtSubHeader)
    TextView txtSubHeader;

    @ViewById(R.id.view_details_available)
    TextView availableCity;

    @ViewById(R.id.view_details_availableText)
    TextView availableDate;

    @ViewById(R.id.view_details_txtDescription)
    TextView txtDescription;

    @ViewById(R.id.view_details_icons)
    HListView icons;

    @ViewById(R.id.view_details_imageGallery)
    AutoScrollViewPager imagePager;

    @ViewById(R.id.view_details_imagegallery_indicator)
    UnderlinePageIndicator imagePagerIndicator;

    @ViewById(R.id.view_details_imgSide)
    ImageView imageVideo;

    @ViewById(R.id.view_details_imgSide_play)
    ImageView playButton;

    @Bean
    ResourceDownloader downloader;

    /**
     * Item, header and type are kept by bind so the click handlers can read them later; they stay
     * null until bind runs.
     */
    IDataHtmlText data;
    String header;
    private ActivityType type;

    // region constructors
    public TemplateDetailsView(Context context) {
        super(context);
    }

    public TemplateDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TemplateDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    // endregion

    public static void addToView(Context c, IDataHtmlText model, ViewGroup parent, String modelHeader, ActivityType parentType) {
        // build only creates an empty frame, and the layout chosen below is inflated into it
        // afterwards.
        TemplateDetailsView_ instance = (TemplateDetailsView_) TemplateDetailsView_.build(c);

        // galleries always use the portrait layout
        if (parentType == ActivityType.GALLERY) {
            inflate(c, R.layout.view_template_details_portrait, instance);
        } else {
            // Example: a tablet in portrait showing an item whose layout is LANDSCAPE gets the
            // landscape layout, the same item on a tablet in landscape gets the portrait one, and
            // any phone gets the small one.
            if (!CheckPhone.getInstance().isTablet(c)) { // phone
                inflate(c, R.layout.view_template_details_small, instance);
            }
            else {
                if (c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // tablet in landscape orientation
                    inflate(c, R.layout.view_template_details_portrait, instance);
                }
                else { // tablet in portrait orientation
                    if (model.getLayout() == IDataHtmlText.Layout.LANDSCAPE) {
                        inflate(c, R.layout.view_template_details_landscape, instance);
                    }
                    else {
                        inflate(c, R.layout.view_template_details_portrait, instance);
                    }
                }
            }
        }

        // The fields were first looked up during build, while the frame had no children, so this
        // second lookup ties them and the click listeners to the children just inflated; bind
        // below relies on it.
        instance.onViewChanged(instance);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(instance, params);
        parent.forceLayout();
        instance.bind(model, modelHeader, parentType);
    }

    public void bind(final IDataHtmlText d, String h, final ActivityType t){
        data = d;
        header = h;
        type = t;

        // In a layout editor preview only the fields are stored and no content is filled in.
        if (!isInEditMode()) {

            // Hide read more if we are in gallery mode
            if (type == ActivityType.GALLERY) {
                readMore.setVisibility(GONE);
            }

            txtHeader.setText(data.getTitle());
            txtSubHeader.setText(data.getSubTitle());
            txtDescription.setText(Html.fromHtml(data.getDescription()));

            // Photo URLs and authors go into parallel arrays, index for index, so the full-screen
            // viewer gets the whole set whichever page is tapped; for three photos both arrays
            // have length three. getPhotos() must hold at least one photo, since the first one is
            // preloaded further down.
            final String[] photos = new String[data.getPhotos().length];
            final String[] attr = new String[data.getPhotos().length];
            for (int i = 0; i < data.getPhotos().length; i++){
                photos[i] = data.getPhotos()[i].getImageUrl();
                attr[i] = data.getPhotos()[i].getImageAuthor();
            }

            // Keeps up to three pages on each side of the current one alive.
            imagePager.setOffscreenPageLimit(3);
            imagePager.setAdapter(
                    new AttributedImageAdapter(LayoutInflater.from(getContext()), (t != ActivityType.GALLERY), downloader, d.getPhotos(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FullScreenImageActivity_.intent(TemplateDetailsView.this.getContext())
                                    .photos(photos)
                                    .authors(attr)
                                    .hideCopywrite(t == ActivityType.GALLERY)
                                    .selectedPhoto((AttributedPhoto) v.getTag())
                                    .start();
                        }
                    })
            );

            // Extra information:
            if (data.getExtraCity() != null) {
                // The city is appended, after a space, to the label text the layout already holds.
                availableCity.setVisibility(VISIBLE);
                availableCity.setText(availableCity.getText() + " " + data.getExtraCity());
            }
            if (data.getExtraDate() != null) {
                availableDate.setVisibility(VISIBLE);
                // The date is formatted with the device locale's medium date style and appended
                // after the label text.
                availableDate.setText(availableDate.getText() + " " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(data.getExtraDate()));
            }

            // Render icons:
            if (data.getIcons() != null && data.getIcons().size() > 0) {
                icons.setAdapter(new IconViewAdapter(getContext(), data.getIcons()));
                // Each icon item's view must carry its IconType as its tag; tapping it opens that
                // icon's popup.
                icons.setOnItemClickListener(new it.sephiroth.android.library.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> adapterView, View view, int i, long l) {
                        IconType icon = (IconType) view.getTag();
                        displayIconPopup(icon);
                    }
                });
            } else {
                // A null or empty icon list hides the icon strip.
                icons.setVisibility(GONE);
            }

            // The indicator and auto scroll only apply with two or more photos; a single photo
            // hides the indicator.
            if (data.getPhotos().length > 1) {
                imagePagerIndicator.setViewPager(imagePager);
                imagePager.setInterval(AmazingFranceActivity.VIEW_PAGER_SPEED);
                imagePager.stopAutoScroll(); // We stop it from auto scrolling until the first image has been preloaded.
            } else {
                imagePagerIndicator.setVisibility(GONE);
            }

            // This is where we start the auto scroll, once the first image has been preloaded.
            ((AmazingFranceActivity) getContext()).preloadImage(d.getPhotos()[0].getImageUrl(), new AmazingFranceActivity.ActionCompleteCallback() {
                @Override
                public void actionComplete() {
                    // Checked again because the preload callback also fires for single-photo
                    // items, where no scrolling should start.
                    if (d.getPhotos().length > 1) {
                        imagePager.startAutoScroll(AmazingFranceActivity.VIEW_PAGER_SPEED);
                    }
                }
            });

            // Set the side image
            if (d.getAuxillaryPhoto() != null && !d.getAuxillaryPhoto().isEmpty()) {
                // The side image loads through the downloader's Picasso instance. The play overlay
                // appears only after a successful load, and only when there is a link and the type
                // is not PARTNERS, which matches the video branch of imageVideoClick.
                downloader.getImageDownloader().load(d.getAuxillaryPhoto()).into(imageVideo, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        if (d.getAuxillaryUrl() != null && !d.getAuxillaryUrl().isEmpty()
                                && t != ActivityType.PARTNERS) {
                            playButton.setVisibility(VISIBLE);
                        }
                    }
                    @Override
                    public void onError() {

                    }
                });
            } else {
                // With no auxiliary photo the side image is hidden, so its click handler cannot be
                // reached.
                imageVideo.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the icon's popup in a cancelable full-screen dialog; the popup gets a cancel listener
     * so it can close its own dialog.
     */
    private void displayIconPopup(IconType icon) {
        final Dialog d = new Dialog(getContext(), R.style.DialogFullScreen);
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(true);
        final IconTypePopup view = IconTypePopup_.build(getContext());
        d.setContentView(view);
        view.bind(icon, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                d.cancel();
            }
        });

        d.show();
    }

    @Click(R.id.view_details_txtReadMore)
    protected void readMoreClick(){
        // Uses the header given to bind as the screen title and passes the description as its raw
        // string, while the panel itself renders it as HTML.
        FullScreenTextActivity_.intent(getContext()).title(header)
                .header(data.getTitle())
                .subHeader(data.getSubTitle())
                .text(data.getDescription())
                .start();

    }

    @Click(R.id.view_details_imgSide)
    protected void imageVideoClick(){
        // Nothing happens without an auxiliary link. For PARTNERS the link is shown as an image in
        // a cancelable full-screen popup; every other type opens the video screen with it.
        if (data.getAuxillaryUrl() != null && !data.getAuxillaryUrl().isEmpty()){
            if (type == ActivityType.PARTNERS){
                final Dialog d = new Dialog(getContext(), R.style.DialogFullScreen);
                d.setCancelable(true);
                d.setCanceledOnTouchOutside(true);
                final SimpleImagePopup view = SimpleImagePopup_.build(getContext());
                d.setContentView(view);
                view.bind(downloader, data.getAuxillaryUrl(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        d.cancel();
                    }
                });
                d.show();
            } else {
                VideosDetailActivity_.intent(getContext()).url(data.getAuxillaryUrl()).start();
            }
        }
    }
}
