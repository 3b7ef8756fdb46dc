package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An image button whose placeholder art has no word: it writes its content description across its
 * middle, as LabeledImageView does.
 */
public class LabeledImageButton extends ImageButton {

    public LabeledImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw so the word lies over the image.
        LabeledImageView.drawLabel(this, canvas);
    }
}
