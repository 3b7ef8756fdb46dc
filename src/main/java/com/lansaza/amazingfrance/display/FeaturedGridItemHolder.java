package com.lansaza.amazingfrance.display;

import android.support.v4.view.ViewPager;
import android.view.View;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.lansaza.amazingfrance.AmazingFranceActivity;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.IGridDisplayFeatured;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.display.adapters.FeaturedGridItemAdapter;
import com.viewpagerindicator.UnderlinePageIndicator;

/**
 * Featured Grid Holder: displays featured items in an auto-scrolling pager
 */
public class FeaturedGridItemHolder<T extends IGridDisplayFeatured>
        extends GridViewHolder
        implements ViewPager.OnPageChangeListener
{
    /**
     * Must differ from the other holders' VIEW_TYPE values (1 and 3), since getType tells row
     * kinds apart.
     */
    public final static int VIEW_TYPE = 2;

    protected AutoScrollViewPager viewPager;
    protected UnderlinePageIndicator indicator;

    /**
     * Kept so that page changes can update the selected index on the bound item.
     */
    private FeaturedGridItem item;

    public FeaturedGridItemHolder(View itemView) {
        super(itemView);
        viewPager = (AutoScrollViewPager) itemView.findViewById(R.id.featuredPager);
        indicator = (UnderlinePageIndicator) itemView.findViewById(R.id.featuredPagerIndicator);
    }

    @Override
    public int getType() { return VIEW_TYPE; }

    /**
     * Bind featured Grid items
     */
    @SuppressWarnings("unchecked")
    public void bind(FeaturedGridItem items, boolean showPlay, ResourceDownloader downloader)
    {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on any slide is passed to the whole row, so the row's own click handling
                // applies to every slide.
                itemView.performClick();
            }
        };

        FeaturedGridItemAdapter adapter = new FeaturedGridItemAdapter(itemView.getContext(),
                                                                      showPlay,
                                                                      downloader,
                                                                      items.getGridData(),
                                                                      clickListener);
        // Must be set before the pager listener is registered, because onPageSelected writes
        // through it.
        item = items; // remebered as non parametrized item

        // Initialize view pager & register page scroll animator
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(this);

        // start auto scrolling with a 4 second interval
        viewPager.startAutoScroll(AmazingFranceActivity.VIEW_PAGER_SPEED);
        // The interval is set after auto-scroll starts; both calls use VIEW_PAGER_SPEED.
        viewPager.setInterval(AmazingFranceActivity.VIEW_PAGER_SPEED);

        // With one slide there is nothing to page through, so the indicator is hidden; an empty
        // list hides it too.
        if (items.getGridData().size() > 1) { // hide indicator if there is only one featured slide
            indicator.setVisibility(View.VISIBLE);
        }
        else {
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager has this holder as its listener, so each callback is forwarded to the
        // indicator by hand to keep it moving.
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
        // Keeps the featured item's getters pointing at the visible slide, so a click on the row
        // refers to that slide.
        item.setIndex(position); // mark current position as select done at the same item;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }
}
