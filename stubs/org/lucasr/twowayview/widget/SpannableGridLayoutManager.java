// Stand-in for TwoWayView 1.0's SpannableGridLayoutManager (org.lucasr.twowayview.widget), not
// served here: a vertical grid on the real RecyclerView's GridLayoutManager. Cells are square, one
// column wide; an item spans the columns and rows its LayoutParams' colSpan and rowSpan say.
//
// The adapter sets colSpan when it binds an item, which is after GridLayoutManager has asked for
// the item's span; so the span learnt for each position is kept, and when a bound item turns out
// to span otherwise than its position was given, the grid is laid out again.
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public class SpannableGridLayoutManager extends GridLayoutManager {

    private static final int DEFAULT_NUM_COLUMNS = 2;

    private final SparseIntArray colSpans = new SparseIntArray();
    private boolean spansChanged;
    private RecyclerView recyclerView;

    public SpannableGridLayoutManager(Context context) {
        super(context, DEFAULT_NUM_COLUMNS);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return Math.min(colSpans.get(position, 1), getSpanCount());
            }
        });
    }

    public void setNumColumns(int numColumns) {
        setSpanCount(numColumns);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void addView(View child) {
        fitCell(child);
        super.addView(child);
    }

    @Override
    public void addView(View child, int index) {
        fitCell(child);
        super.addView(child, index);
    }

    /**
     * Learns the bound item's colSpan and makes it rowSpan cells high.
     */
    private void fitCell(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int position = lp.getViewAdapterPosition();
        if (position >= 0 && colSpans.get(position, 1) != lp.colSpan) {
            colSpans.put(position, lp.colSpan);
            spansChanged = true;
        }
        // Only the cell's height grows with rowSpan. GridLayoutManager keeps whole rows, so no
        // item fills the space beside a tall one, unlike TwoWayView, which packs items into that
        // space.
        lp.height = (getWidth() - getPaddingLeft() - getPaddingRight()) / getSpanCount() * lp.rowSpan;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        layOutAgainIfSpansChanged();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        layOutAgainIfSpansChanged();
        return scrolled;
    }

    /**
     * A layout asked for during a layout or scroll is dropped, so it is posted.
     */
    private void layOutAgainIfSpansChanged() {
        if (spansChanged && recyclerView != null) {
            spansChanged = false;
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new LayoutParams(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    public static class LayoutParams extends GridLayoutManager.LayoutParams {

        public int colSpan = 1;
        public int rowSpan = 1;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
