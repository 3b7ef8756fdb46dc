package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn turned 90 degrees counter-clockwise, so its text reads from bottom to top along
 * the edge of a photo.
 */
public class VerticalTextView extends TextView {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Measured as a horizontal text with the specs swapped, then the result swapped back, so the
     * text's length becomes the view's height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    /**
     * The text layout is drawn on a canvas turned around the bottom left corner; super.onDraw is
     * not used, since it would clip the turned text to the unturned bounds.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        // Keeps state-dependent text colours working, since super.onDraw, which would apply the
        // state, is skipped.
        textPaint.drawableState = getDrawableState();

        canvas.save();
        // The order matters. The origin moves to the bottom left first, then turns, so the turned
        // x axis runs upward; only then is the padding applied along the turned axes.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
