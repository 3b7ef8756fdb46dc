package com.lansaza.amazingfrance.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import java.lang.ref.WeakReference;

/**
 * Scales the image to the view's height, keeping the image's ratio; the height counterpart of
 * PreserveWidthTransform.
 */
public class PreserveHeightTransform implements Transformation
{
    /**
     * Held weakly so a pending image load does not keep a closed view alive. A collected view
     * leaves the image unscaled.
     */
    private WeakReference<ImageView> attributedImage;

    public PreserveHeightTransform(WeakReference<ImageView> view) {
        attributedImage = view;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int finalHeight = 0, finalWidth = 0;

        ImageView img = attributedImage.get();
        if (img != null)
        {
            finalHeight = img.getMeasuredHeight();
            // Example: a view 100 px high with a 600x400 source gives a factor of 0.25, so 150x100.
            float scalingFactor = ((finalHeight * 1.0f) / (source.getHeight()));
            finalWidth = (int) (source.getWidth() * scalingFactor);

            // A view not yet measured has height 0, and the source is then returned unscaled.
            if (finalWidth != 0 && finalHeight != 0)
            {
                Bitmap result = Bitmap.createScaledBitmap(source, finalWidth, finalHeight, true);
                // createScaledBitmap may return source itself when the size is unchanged.
                // Recycling it then would free the bitmap being returned.
                if (result != source) {
                    source.recycle();
                }
                source = result;
            }
        }
        return source;
    }

    @Override
    public String key() {
        // The height is part of the key, so results scaled for different heights are cached apart.
        ImageView img = attributedImage.get();
        return "heightFit(" + (img == null ? 0 : img.getMeasuredHeight()) + ")";
    }
}
