package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose placeholder art has no word: it writes its content description across its
 * middle in white, shrunk to fit its width. The word hides and shows with the image.
 */
public class LabeledImageView extends ImageView {

    public LabeledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabel(this, canvas);
    }

    /** Also draws the word of LabeledImageButton. */
    static void drawLabel(ImageView view, Canvas canvas) {
        // String.valueOf turns a missing description into the text "null" rather than throwing.
        String label = String.valueOf(view.getContentDescription());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * view.getResources().getDisplayMetrics().scaledDensity);
        float room = view.getWidth() * 0.9f;
        // Example: a 100 px wide view gives 90 px of room. A word measuring 120 px is then drawn
        // at 0.75 of the 12sp size.
        if (paint.measureText(label) > room)
            paint.setTextSize(paint.getTextSize() * room / paint.measureText(label));
        // ascent is negative, so this baseline puts the middle of the glyphs at the view's
        // vertical middle.
        canvas.drawText(label, view.getWidth() / 2f, (view.getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
