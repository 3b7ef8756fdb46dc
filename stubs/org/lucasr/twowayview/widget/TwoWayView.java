// Stand-in for TwoWayView 1.0's TwoWayView (org.lucasr.twowayview.widget), not served here: the
// real RecyclerView, laid out by a SpannableGridLayoutManager (vertical) unless one is set.
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class TwoWayView extends RecyclerView {

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The XML layoutManager attribute is ignored.
        setLayoutManager(new SpannableGridLayoutManager(context));
    }
}
