package com.lansaza.amazingfrance.display.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.comm.model.AttributedPhoto;
import com.lansaza.amazingfrance.display.PreserveWidthTransform;
import com.lansaza.amazingfrance.display.views.VerticalTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays attributed photos in a slidable view page
 */

public class AttributedImageAdapter extends PagerAdapter {

    private List<AttributedPhoto> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private boolean showCopywrite;
    private ResourceDownloader downloader;
    private final View.OnClickListener onClickListener;

    public AttributedImageAdapter(LayoutInflater inflater, boolean showCopywrite, ResourceDownloader downloader, AttributedPhoto[] items, View.OnClickListener clickListener) {
        this.showCopywrite = showCopywrite;
        onClickListener = clickListener;
        layoutInflater = inflater;
        this.downloader = downloader;

        // The photos are copied into the adapter's own list, so later changes to the array do not
        // alter the pages.
        for (AttributedPhoto object : items) {
            objects.add(object);
        }
    }


    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final AttributedPhoto photo = objects.get(position);

        // Inflated with no parent, so layout params on the layout's root are not applied; the page
        // is attached explicitly by addView below.
        final View view = layoutInflater.inflate(R.layout.view_attributed_image, null, false);

        final ImageView attributedImage = (ImageView) view.findViewById(R.id.attributedImage);
        final VerticalTextView copywrite = (VerticalTextView) view.findViewById(R.id.attributedImageCopywrite);

        // The transform holds the ImageView only through a WeakReference, so it does not keep a
        // removed page's view reachable.
        this.downloader.getImageDownloader().load(photo.getImageUrl())
                .transform(new PreserveWidthTransform(new WeakReference<>(attributedImage))).placeholder(R.drawable.logo_a_grey_placeholder_landscape).into(attributedImage);

        // The tag carries the photo, so the click listener, which receives this ImageView, can
        // read which photo was tapped.
        attributedImage.setTag(photo);
        // When showCopywrite is false the caption is left as the layout defines it.
        if(showCopywrite)
        {
            copywrite.setText("© " + photo.getImageAuthor());
        }

        if (onClickListener != null)
        {
            attributedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClick(attributedImage);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Assumes the root of view_attributed_image is a RelativeLayout; any other root type would
        // throw ClassCastException here.
        RelativeLayout view = (RelativeLayout) object;
        final View attributedImageView = view.findViewById(R.id.attributedImage);
        // Clearing the listener drops the page's reference to the anonymous listener, which holds
        // the outer click listener.
        attributedImageView.setOnClickListener(null);
        container.removeView(view);
    }
}
