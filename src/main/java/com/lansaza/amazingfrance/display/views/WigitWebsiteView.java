/*
 * Shows a website panel whose icon is enabled or disabled depending on whether setData got a
 * non-empty address. When tapped, the panel opens that address with an ACTION_VIEW intent.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.fragment_website)
public class WigitWebsiteView extends FrameLayout {

    String webpage;

    @ViewById(R.id.wigit_www_text)
    TextView wigitText;

    @ViewById(R.id.wigit_www_image)
    ImageView wigitImage;

    public WigitWebsiteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WigitWebsiteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WigitWebsiteView(Context context) {
        super(context);
    }

    /**
     * An empty string picks the disabled icon. webpage must not be null, since isEmpty is called
     * on it, and wigitImage must already be bound.
     */
    public void setData(String webpage) {
        this.webpage = webpage;
        if (!webpage.isEmpty()) {
            wigitImage.setImageResource(R.drawable.wigit_www_enabled);
        } else {
            wigitImage.setImageResource(R.drawable.wigit_www_disabled);
        }
    }

    @Click(R.id.wigit_www_panel)
    void wigitImageOnClick() {
        // Taps on an empty address do nothing, matching the disabled icon.
        if (!webpage.isEmpty()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webpage));
            getContext().startActivity(browserIntent);
        }
    }
}
