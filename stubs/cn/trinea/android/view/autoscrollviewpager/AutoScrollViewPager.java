// Stand-in for AutoScrollViewPager (cn.trinea.android.view.autoscrollviewpager), not served here:
// the real support-v4 ViewPager that, once started, moves on to the next page every interval,
// from the last page back to the first.
package cn.trinea.android.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Touch never pauses scrolling here, unlike the library, which by default stops while touched.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final long DEFAULT_INTERVAL = 4000;

    private long interval = DEFAULT_INTERVAL;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollToNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scrolls first after the delay, then every interval.
     */
    public void startAutoScroll(int delayTimeInMills) {
        handler.removeCallbacks(scrollToNext);
        handler.postDelayed(scrollToNext, delayTimeInMills);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollToNext);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
