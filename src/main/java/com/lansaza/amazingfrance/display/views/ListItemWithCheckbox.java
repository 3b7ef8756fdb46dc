/*
 * Shows one list row with a text and a checkmark image, where bind sets the text and shows the
 * image only for selected rows. The two view fields are filled by id after the row's layout is
 * inflated, so bind needs that inflation to have happened first.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_list_item_checkbox)
public class ListItemWithCheckbox extends FrameLayout{

    @ViewById(R.id.checkbox)
    protected ImageView checkbox;

    @ViewById(R.id.text)
    protected TextView textbox;

    public ListItemWithCheckbox(Context context) {
        super(context);
    }

    public ListItemWithCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListItemWithCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void bind(String text, boolean selected) {
        textbox.setText(text);
        // INVISIBLE rather than GONE keeps the image's space in the layout, so the text stays in
        // the same position whether or not the row is selected.
        if(selected){
            checkbox.setVisibility(View.VISIBLE);
        }else{
            checkbox.setVisibility(View.INVISIBLE);
        }
    }
}
