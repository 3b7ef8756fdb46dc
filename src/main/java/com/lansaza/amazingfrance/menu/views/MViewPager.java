package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off, so its pages then change only through
 * setCurrentItem.
 */
public class MViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public MViewPager(Context context) {
        super(context);
    }

    public MViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is no way back: once turned off, swiping stays off for this pager.
     */
    public void setPagingDisabled() {
        pagingEnabled = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false when off lets the touch go to whatever lies under the pager.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    /**
     * When paging is off, touches are never taken from the children, so the page's own views
     * keep them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
