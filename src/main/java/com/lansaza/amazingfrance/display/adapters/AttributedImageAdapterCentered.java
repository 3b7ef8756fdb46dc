package com.lansaza.amazingfrance.display.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.AttributedPhoto;
import com.lansaza.amazingfrance.display.PreserveWidthTransform;
import com.lansaza.amazingfrance.display.views.VerticalTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays attributed photos, centered, in a slidable view page
 */

public class AttributedImageAdapterCentered extends PagerAdapter {

    private View.OnLayoutChangeListener layoutListener;
    private List<AttributedPhoto> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private ResourceDownloader downloader;
    private final View.OnClickListener onClickListener;
    private final boolean hideCopywrite;
    private int imagesLoaded;

    public AttributedImageAdapterCentered(LayoutInflater inflater, ResourceDownloader downloader, AttributedPhoto[] items, boolean hideCopywrite, View.OnClickListener clickListener) {
        this.hideCopywrite = hideCopywrite;
        onClickListener = clickListener;
        layoutInflater = inflater;
        this.downloader = downloader;


        // The array is copied into the adapter's own list; a null array would throw
        // NullPointerException.
        for (AttributedPhoto object : items) {
            this.objects.add(object);
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AttributedPhoto photo = objects.get(position);

        // The container is passed as parent with attachToRoot false, so the root's layout params
        // are resolved against the container but the view is attached only by addView below.
        final View view = layoutInflater.inflate(R.layout.view_attributed_image_centered, container, false);

        final ImageView attributedImage = (ImageView) view.findViewById(R.id.attributedImage);
        final VerticalTextView copywrite = (VerticalTextView) view.findViewById(R.id.attributedImageCopywrite);

        this.downloader.getImageDownloader().load(photo.getImageUrl())
                .transform(new PreserveWidthTransform(new WeakReference<>(attributedImage))).placeholder(R.drawable.logo_a_grey_placeholder_landscape).into(attributedImage);

        // The tag lets the outer click listener, which receives this ImageView, find the photo
        // behind it.
        attributedImage.setTag(photo);

        // hideCopywrite inverts the flag of the non-centered adapter, and here the hidden case
        // also clears the text rather than keeping the layout's default.
        if(!hideCopywrite)
        {
            copywrite.setText("© " + photo.getImageAuthor());
        }
        else
        {
            copywrite.setText("");
        }

        if (onClickListener != null) {
            attributedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(attributedImage);
                }
            });
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Assumes the root of view_attributed_image_centered is a RelativeLayout, otherwise this
        // cast throws ClassCastException.
        RelativeLayout view = (RelativeLayout) object;

        final View attributedImageView = view.findViewById(R.id.attributedImage);
        // Removes the reference from the image view to the listener, which holds the adapter's
        // click listener.
        attributedImageView.setOnClickListener(null);
        container.removeView(view);
    }
}
