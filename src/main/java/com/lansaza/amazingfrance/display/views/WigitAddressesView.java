package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.AddressActivity_;
import com.lansaza.amazingfrance.AmazingFranceActivity;
import com.lansaza.amazingfrance.AmazingFranceApplication_;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ActivityType;

import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Map or address widget. Its icon reflects whether there are any addresses, and a click opens
 * AddressActivity.
 */
@EViewGroup(R.layout.fragment_addresses)
public class WigitAddressesView extends FrameLayout {

    String[] addressIds;
    private String title;
    private ActivityType type;
    private Integer modelId;
    private Timer timer;

    @ViewById(R.id.wigit_address_image)
    ImageView wigitImage;

    @ViewById(R.id.wigit_address_text)
    TextView wigitText;

    // region constructors
    public WigitAddressesView(Context context) {
        super(context);
    }

    public WigitAddressesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WigitAddressesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    // endregion

    public void setData(String[] addressIds, String title, ActivityType type, Integer modelId) {
        this.addressIds = addressIds;
        this.title = title;
        this.type = type;
        this.modelId = modelId;

        if (addressIds != null && addressIds.length > 0) {
            wigitImage.setImageResource(R.drawable.wigit_address_enabled);
            // The singular text from the layout stays for exactly one address; the list string is
            // used only for two or more.
            if (addressIds.length > 1) { // set text accordingly
                wigitText.setText(this.getResources().getString(R.string.tr_address_list));
            }
        } else {
            wigitImage.setImageResource(R.drawable.wigit_address_disabled);
        }
    }

    // <editor-fold desc="Click Events">
    @Click(R.id.wigit_address_panel)
    void wigitImageOnClick() {
        // Only act when there are addresses to show
        if (addressIds != null && addressIds.length != 0) {
            // Display busy spinner
            ((AmazingFranceActivity) getContext()).showProgressBar();

            // This polls every 200 ms, starting immediately, until the application reports that
            // initialization is complete, then opens the activity once. A second click replaces
            // the poll of the first.
            if (timer != null)
                timer.cancel();
            timer = new Timer();
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (AmazingFranceApplication_.initializeComplete()) { // Run it on the ui thread once the application has finished initializing
                        // The timer thread cannot touch UI, so this goes through the @UiThread
                        // method.
                        btnMapClickActual();
                        // Cancelling from within run stops any further executions, so the activity
                        // starts only once per timer.
                        timer.cancel();
                    }
                }
            }, 0, 200);
        }
    }
    // </editor-fold>

    // <editor-fold desc="Actual Events">
    @UiThread
    protected void btnMapClickActual() // This is in its own function so it runs on the ui thread
    {
        // hide busy spinner
        ((AmazingFranceActivity) getContext()).hideProgressBar();

        // Start the addresses activity
        AddressActivity_.intent(getContext())
                .addresses(addressIds)
                .title(title)
                .activityType(type)
                .modelId(modelId)
                .start();
    }
    // </editor-fold>
}
