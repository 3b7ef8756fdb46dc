package com.lansaza.amazingfrance.display;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.IGridDisplayFeatured;
import com.lansaza.amazingfrance.comm.ResourceDownloader;

/**
 * Static Grid Holder: displays a single out of the pair of items (normal grid holder)
 */
public class GridSingleItemViewHolder extends GridViewHolder
{
    /**
     * Must not clash with the VIEW_TYPE of the other holders.
     */
    public static final int VIEW_TYPE = 1;

    private final ImageView gridImage;
    private final TextView gridTxtHead;
    private final TextView gridTxtSubHead;
    private final TextView gridTxtSubSubHead;
    private final LinearLayout gridOverlay;    // if it is an overlay or not (could be overlay/footer)

    private final ImageView gridOverlayBG;    // requires additional block as it may be hidden for pictures

    private final ImageView gridPlay;        // black play button
    private final LinearLayout grid_likes1Frame, grid_likes2Frame; // text back contains number of favorites
    private final TextView  grid_likes1_Text, grid_likes2_Text; // text back contains number of favorites

    public GridSingleItemViewHolder(View view) {
        super(view);

        // Connect to view attributes
        // note that available sub_head may be null
        gridImage        = (ImageView) view.findViewById(R.id.grid_image);
        gridTxtHead      = (TextView) view.findViewById(R.id.grid_txtHead);
        gridTxtSubHead   = (TextView) view.findViewById(R.id.grid_txtSubHead);
        gridTxtSubSubHead= (TextView) view.findViewById(R.id.grid_txtSubSubHead);
        gridOverlay      = (LinearLayout) view.findViewById(R.id.grid_overlay);
        gridOverlayBG    = (ImageView) view.findViewById(R.id.grid_overlay_bg);
        gridPlay         = (ImageView)view.findViewById(R.id.grid_image_play); // hidden except for videos

        grid_likes1Frame  = (LinearLayout) view.findViewById(R.id.grid_likesFrame1);
        grid_likes1_Text  = (TextView)view.findViewById(R.id.grid_likesText1);

        grid_likes2Frame  = (LinearLayout) view.findViewById(R.id.grid_likesFrame2);
        grid_likes2_Text  = (TextView)view.findViewById(R.id.grid_likesText2);
    }

    @Override
    public int getType() { return VIEW_TYPE; }

    /**
     * Bind advertisement item to view
     * @param object item to display
     */
    public void bind(
            IGridDisplayData object,
            Boolean hideIfMissingSubtitle,
            Boolean showPlay,
            ResourceDownloader resourceDownloader) {
        // The two bind overloads differ only in the image URL they load.
        bindCommon(object, hideIfMissingSubtitle, showPlay);
        resourceDownloader.getImageDownloader().
                load(object.getPhotoThumbnail()).
                placeholder(R.drawable.logo_a_grey).
                fit().centerCrop().into(gridImage);
    }

    /**
     * Bind featured item to view
     * @param object item to display
     */
    public void bind(
            IGridDisplayFeatured object,
            Boolean hideIfMissingSubtitle,
            Boolean showPlay,
            ResourceDownloader resourceDownloader) {
        bindCommon(object, hideIfMissingSubtitle, showPlay);
        resourceDownloader.getImageDownloader().
                load(object.getFeaturedThumbnailUrl()).
                placeholder(R.drawable.logo_a_grey).
                fit().centerCrop().into(gridImage);
    }


    private void bindCommon(
            IGridDisplayData object,
            Boolean hideIfMissingSubtitle,
            Boolean showPlay)
    {
        // hide all additional components
        gridOverlay.setVisibility(View.VISIBLE);
        gridOverlayBG.setVisibility(View.VISIBLE);
        gridTxtSubHead.setVisibility(View.GONE);
        gridTxtSubSubHead.setVisibility(View.GONE);
        gridPlay.setVisibility(View.GONE);
        grid_likes1Frame.setVisibility(View.GONE);
        grid_likes2Frame.setVisibility(View.GONE);

        // Decide if no overlay is needed (partners display) or if there is no data to describe
        if ( hideIfMissingSubtitle &&
             (object.getSubTitle() == null || object.getSubTitle().isEmpty()) ) {
            gridOverlay.setVisibility(View.GONE);
            gridOverlayBG.setVisibility(View.GONE);
        }

        // Apply title
        gridTxtHead.setText(object.getTitle());
        // Unboxed directly, so a null showPlay or hideIfMissingSubtitle throws.
        if (showPlay)
            gridPlay.setVisibility(View.VISIBLE);

        // Apply sub_head if any
        if (object.getSubTitle() != null && !object.getSubTitle().isEmpty()) {
            gridTxtSubHead.setVisibility(View.VISIBLE);
            gridTxtSubHead.setText(object.getSubTitle());

            // Add number of favorites if available
            if (object.getFavorites() != null && !object.getFavorites().isEmpty() &&
                    object.getFavorites().compareToIgnoreCase("0") != 0) {
                grid_likes1Frame.setVisibility(View.VISIBLE);
                grid_likes1_Text.setText(object.getFavorites());
            }
        }

        // Apply sub sub_head if any
        if (object.getSubSubTitle() != null && !object.getSubSubTitle().isEmpty()) {
            gridTxtSubSubHead.setVisibility(View.VISIBLE);
            // The sub-subtitle is rendered as HTML, unlike the title and subtitle.
            gridTxtSubSubHead.setText(Html.fromHtml(object.getSubSubTitle()));

            // Add number of favorites in a separate panel
            if (object.getFavorites() != null && !object.getFavorites().isEmpty() &&
                    object.getFavorites().compareToIgnoreCase("0") != 0) {
                // When a sub-subtitle exists, the count moves to the second panel so only one
                // panel is ever shown.
                grid_likes1Frame.setVisibility(View.GONE); // dont display first panel
                grid_likes2Frame.setVisibility(View.VISIBLE);
                grid_likes2_Text.setText(object.getFavorites());
            }
        }
    }
}
