// Stand-in for TwoWayView 1.0's ItemClickSupport (org.lucasr.twowayview), not served here: a
// click on an item view of the real RecyclerView (a tap, or the view's performClick()) calls the
// listener with the item's position.
package org.lucasr.twowayview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickSupport {

    public interface OnItemClickListener {

        void onItemClick(RecyclerView parent, View child, int position, long id);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(recyclerView, v, recyclerView.getChildLayoutPosition(v),
                        recyclerView.getChildItemId(v));
            }
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(clickListener);
        }
        // Any click listener an item view had is replaced by this one. TwoWayView finds item
        // clicks with a touch listener on the RecyclerView instead.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * Each call makes a new instance here. TwoWayView keeps one per RecyclerView in a view tag and
     * returns that one again.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
