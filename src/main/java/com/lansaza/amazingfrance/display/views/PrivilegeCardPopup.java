/*
 * Popup that wraps a PrivilegeCardView, sizes itself to a fixed share of the screen and passes
 * close-button taps to a cancel listener. Callers create it through PrivilegeCardPopup_ so that
 * the card and the button are bound, then call bind to store the listener and fill the card.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 *  <b>Provides the Privileges card popup View</b>
 */
@EViewGroup(R.layout.popup_privilege_card)
public class PrivilegeCardPopup extends LinearLayout {

    /**
     * May be null. In that case the close button does nothing.
     */
    public DialogInterface.OnCancelListener cancelListener;

    @ViewById(R.id.privilegeCardView)
    PrivilegeCardView card;

    public PrivilegeCardPopup(Context context) {
        super(context);
    }

    public PrivilegeCardPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrivilegeCardPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(DialogInterface.OnCancelListener listener) {

        cancelListener = listener;

        // getDimension returns pixels, and the card applies this value as a pixel text size.
        card.bind(getResources().getDimension(R.dimen.text_subtitle));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Size the popup as a percentage of the screen
        int popupWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels *
                (getContext().getResources().getInteger(R.integer.popupSize) / 100.0));
        int popupHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels *
                (getContext().getResources().getInteger(R.integer.popupSize) / 100.0));

        // EXACTLY makes these sizes win over whatever the parent offers. For example, with
        // popupSize 80 on a 1080 px wide screen, the width becomes 864 px; dividing by 100.0
        // avoids integer division truncating the share to zero.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(popupWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(popupHeight, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Click(R.id.btnClose)
    protected void btnCloseClick() {
        if (cancelListener != null) {
            // Passes null because no dialog object is at hand.
            cancelListener.onCancel(null);
        }
    }

}
