/*
 * Backs a RecyclerView laid out by SpannableGridLayoutManager with a mutable list of grid items.
 * add, remove and clear change the list and send the matching notify call. getItemViewType chooses
 * a holder type from each item's runtime class, and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder binds the holder and sets the item's cell span. Featured items span two
 * columns, a generic item at position 0 spans two columns, and every other item takes one cell.
 */
package com.lansaza.amazingfrance.display.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.IGridData;
import com.lansaza.amazingfrance.comm.IGridDisplayData;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.display.FeaturedGridItem;
import com.lansaza.amazingfrance.display.FeaturedGridItemHolder;
import com.lansaza.amazingfrance.display.GenericGridItem;
import com.lansaza.amazingfrance.display.GenericViewHolder;
import com.lansaza.amazingfrance.display.GridSingleItemViewHolder;
import com.lansaza.amazingfrance.display.GridViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.widget.SpannableGridLayoutManager;

public class GridLayoutAdapter extends RecyclerView.Adapter<GridViewHolder> {

    private final Context mContext;
    private final List<IGridDisplayData> objects;
    private Boolean showPlay;
    private ResourceDownloader downloader;
    private Boolean mHideIfMissingSubtitle;

    public GridLayoutAdapter(Context context, Boolean hideIfMissingSubtitle, Boolean showPlay, ResourceDownloader downloader) {
        this.mContext = context;
        this.showPlay = showPlay;
        this.downloader = downloader;
        objects = new ArrayList<>();
        this.mHideIfMissingSubtitle = hideIfMissingSubtitle;
    }

    public void addItem(IGridDisplayData item) {
        objects.add(item);
        // Notifies with the index of the appended item, e.g. if the list holds 3 items after the
        // add, position 2 is reported.
        notifyItemInserted(objects.size() - 1);
    }

    public void addItem(int position, IGridDisplayData item) {
        // position must lie in 0..size, otherwise List.add throws IndexOutOfBoundsException before
        // any notification.
        objects.add(position, item);
        notifyItemInserted(position);
    }

    public void removeItem(int position) {
        // Removes by index, and the list shifts the later items down, which notifyItemRemoved
        // reports to the view.
        objects.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        this.objects.clear();
        this.notifyDataSetChanged();
    }

    // View types: 1 = single item, 2 = featured item, 3 = generic item
    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns these three types, so one of the branches below assigns a
        // holder.
        GridViewHolder holder = null;
        View v;

        if (viewType == GridSingleItemViewHolder.VIEW_TYPE) {
            v = LayoutInflater.from(mContext).inflate(R.layout.view_grid_item, parent, false);
            holder = new GridSingleItemViewHolder(v);
        }
        if (viewType == FeaturedGridItemHolder.VIEW_TYPE) {
            v = LayoutInflater.from(mContext).inflate(R.layout.view_featured_item, parent, false);
            holder = new FeaturedGridItemHolder(v);
        }
        if (viewType == GenericViewHolder.VIEW_TYPE) {
            v = LayoutInflater.from(mContext).inflate(R.layout.view_frame_layout, parent, false);
            holder = new GenericViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(GridViewHolder viewHolder, int position) {
        FeaturedGridItemHolder holder;

        // Spans are computed for every bind because holders are recycled across positions; rowSpan
        // is never changed here and stays 1.
        int colSpan = 1;
        int rowSpan = 1;

        if (viewHolder.getType() == FeaturedGridItemHolder.VIEW_TYPE) {
            holder = (FeaturedGridItemHolder) viewHolder;
            // The cast holds because getItemViewType picks the featured type only for
            // FeaturedGridItem instances.
            FeaturedGridItem item = (FeaturedGridItem) objects.get(position);
            holder.bind(item, this.showPlay, this.downloader);
            colSpan = 2;
        }
        if (viewHolder.getType() == GridSingleItemViewHolder.VIEW_TYPE) {
            GridSingleItemViewHolder single = (GridSingleItemViewHolder) viewHolder;
            single.bind(objects.get(position), this.mHideIfMissingSubtitle, this.showPlay, this.downloader);
        }
        if (viewHolder.getType() == GenericViewHolder.VIEW_TYPE) {
            GenericViewHolder single = (GenericViewHolder) viewHolder;
            GenericGridItem generic = (GenericGridItem) objects.get(position);
            single.bind(generic);
            // Only a generic item in the first position spans two columns; generic items elsewhere
            // take a single cell.
            if (position == 0) {
                colSpan = 2;
            }
        }

        final View itemView = viewHolder.itemView;
        // Assumes the RecyclerView uses SpannableGridLayoutManager; with another layout manager
        // this cast throws ClassCastException.
        final SpannableGridLayoutManager.LayoutParams lp =
                (SpannableGridLayoutManager.LayoutParams) itemView.getLayoutParams();

        // Params are written back only when a span differs, e.g. a recycled featured holder with
        // colSpan 2 reset to 1, which avoids a relayout when nothing changed.
        if (lp.colSpan != colSpan || lp.rowSpan != rowSpan) {
            lp.rowSpan = rowSpan;
            lp.colSpan = colSpan;
            itemView.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // FeaturedGridItem is tested first, then GenericGridItem; any other item falls back to the
        // single-item type.
        return FeaturedGridItem.class.isInstance(objects.get(position)) ?
                FeaturedGridItemHolder.VIEW_TYPE :
                GenericGridItem.class.isInstance(objects.get(position)) ?
                        GenericViewHolder.VIEW_TYPE :
                        GridSingleItemViewHolder.VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return this.objects.size();
    }

    /**
     * Returned as IGridData, a type that IGridDisplayData items can be returned as; the index is
     * not checked.
     */
    public IGridData getItem(int position) {
        return this.objects.get(position);
    }
}
