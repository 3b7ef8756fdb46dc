/*
 * Picasso transformation that scales a bitmap to the measured width of a target ImageView while
 * keeping its aspect ratio. The view is held through a weak reference, so once the view has been
 * collected the bitmap passes through unscaled.
 */
package com.lansaza.amazingfrance.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

import java.lang.ref.WeakReference;

public class PreserveWidthTransform implements Transformation
{
    private WeakReference<ImageView> attributedImage;

    public PreserveWidthTransform(WeakReference<ImageView> view) {
        attributedImage = view;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int finalHeight = 0, finalWidth = 0;

        ImageView img = attributedImage.get();
        if (img != null)
        {
            finalWidth = img.getMeasuredWidth();
            // Example: a 400x300 source and a view 200 pixels wide give a factor of 0.5 and a
            // height of 150.
            float scalingFactor = ((finalWidth * 1.0f) / (source.getWidth()));
            finalHeight = (int) (source.getHeight() * scalingFactor);

            // An unmeasured view reports width 0. In that case, or when the height rounds down to
            // 0, the source is returned unchanged instead of creating an empty bitmap.
            if (finalWidth != 0 && finalHeight != 0)
            {
                Bitmap result = Bitmap.createScaledBitmap(source, finalWidth, finalHeight, true);
                if (result != source) {
                    // Picasso requires the input to be recycled when a new bitmap is returned.
                    // createScaledBitmap can return the source itself, and that one must stay
                    // alive.
                    source.recycle();
                }
                source = result;
            }
        }
        return source;
    }

    @Override
    public String key() {
        // The width is part of the key, so results scaled for different widths are cached apart.
        ImageView img = attributedImage.get();
        return "widthFit(" + (img == null ? 0 : img.getMeasuredWidth()) + ")";
    }
}
