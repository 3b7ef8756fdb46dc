/*
 * Detail body for one privilege. bind fills the share widget, sets the title as the header, gives
 * the list a PrivilegeItemViewAdapter built from the whole model, and loads the first photo into
 * the image view. The views and the downloader must be bound by inflation before bind is called.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.PrivilegeModel;
import com.lansaza.amazingfrance.display.adapters.PrivilegeItemViewAdapter;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 *  <b>Provides the Privilege details body View</b>
 */
@EViewGroup(R.layout.view_privileges_detail_body)
public class PrivilegeDetailsBodyView extends LinearLayout {

    /**
     * Kept from the constructor because bind needs a Context to build the list adapter.
     */
    protected Context context;

    @Bean
    ResourceDownloader downloader;

    @ViewById(R.id.privilegesDetailItems)
    protected ListView privilegesDetailItems;

    @ViewById(R.id.privilegesDetailShare)
    protected WigitShareView privilegesDetailShare;

    @ViewById(R.id.privilegesDetailImage)
    protected ImageView privilegesDetailImage;

    @ViewById(R.id.privilegesDetailHeader)
    protected TextView privilegesDetailHeader;

    public PrivilegeDetailsBodyView(Context context) {
        super(context);
        this.context = context;
    }

    public PrivilegeDetailsBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PrivilegeDetailsBodyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void bind(PrivilegeModel data) {
        // Passes false as the share widget's first argument together with the whole model.
        privilegesDetailShare.setData(false, data);
        privilegesDetailHeader.setText(data.getTitle());
        privilegesDetailItems.setAdapter(new PrivilegeItemViewAdapter(context, data));
        // Only the first photo is used, so an empty photos array throws
        // ArrayIndexOutOfBoundsException. The image loads asynchronously with no placeholder.
        downloader.getImageDownloader().load(data.getPhotos()[0].getImageUrl())
                .into(privilegesDetailImage);

    }
}
