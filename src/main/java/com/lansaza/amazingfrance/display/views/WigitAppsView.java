/*
 * Small panel, built from the fragment_apps layout, that stores the app link it is given and sets
 * its image to the disabled apps drawable; WigitAppsView_ does the field lookups and the panel's
 * click hookup.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.fragment_apps)
public class WigitAppsView extends FrameLayout {

    String appLink;

    @ViewById(R.id.wigit_apps_image)
    ImageView wigitAppsImage;

    @ViewById(R.id.wigit_apps_text)
    TextView wigitAppsText;


    // region constructors
    public WigitAppsView(Context context) {
        super(context);
    }

    public WigitAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WigitAppsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    // endregion

    public void setData(String appLink) {
        this.appLink = appLink;
        // appLink must not be null, since isEmpty is called on it.
        if (!appLink.isEmpty()){
        }
        wigitAppsImage.setImageResource(R.drawable.wigit_apps_disabled);
    }

    // <editor-fold desc="Click Events">
    @Click(R.id.wigit_apps_panel)
    void wigitImageOnClick() {
    }
    // </editor-fold>
}
