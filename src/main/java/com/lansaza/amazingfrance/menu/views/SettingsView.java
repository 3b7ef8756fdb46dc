package com.lansaza.amazingfrance.menu.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lansaza.amazingfrance.AmazingFranceActivity;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.SplashScreenActivity_;
import com.lansaza.amazingfrance.comm.DatabaseHelper;
import com.lansaza.amazingfrance.menu.adapter.MenuSettingsViewPagerAdapter;
import com.lansaza.amazingfrance.menu.dialog.SelectLocationDialog;
import com.lansaza.amazingfrance.utils.CheckPhone;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

/**
 * Settings display View
 */
public class SettingsView extends RelativeLayout {

    private final String TAG = "SettingsView";
    // region Views

    private MViewPager settings_viewpager;
    private LinearLayout settings_linearlayout;
    private Button btn_facebook, btn_send_email, btn_choose_location;
    private TextView text_selected_location;
    private ScrollView scroll;

    // endregion Views
    // region Adapters

    private MenuSettingsViewPagerAdapter adapter;

    // endregion Adapters
    // region Fields

    private View.OnClickListener backListener;
    private Context ctx;
    private String[] items;
    private LinearLayout progressbar;

    private SelectLocationDialog dialog;
    private SharedPreferences_ preferences;


    // endregion Fields

    /**
     * Instantiates a new Settings view.
     * {@link #init(android.content.Context, android.view.View.OnClickListener, android.widget.LinearLayout)
     * call init!}
     *
     * @param context the context
     * @see #init(android.content.Context, android.view.View.OnClickListener, android.widget.LinearLayout)
     */
    public SettingsView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new Settings view.
     * {@link #init(android.content.Context, android.view.View.OnClickListener, android.widget.LinearLayout)
     * call init!}
     *
     * @param context the context
     * @param attrs   the attrs
     * @see #init(android.content.Context, android.view.View.OnClickListener, android.widget.LinearLayout)
     */
    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new Settings view.
     * {@link #init(android.content.Context, android.view.View.OnClickListener, android.widget.LinearLayout)
     * call init!}
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     * @see #init(android.content.Context, android.view.View.OnClickListener, android.widget.LinearLayout)
     */
    public SettingsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Init.
     *
     * @param _ctx       The menu context
     * @param _listener  The back button listener
     * @param _progress  the progress bar
     */
    public void init(Context _ctx, View.OnClickListener _listener, LinearLayout _progress) {
        // Must be called after inflation: getXmlResources looks up child views, and every later
        // step uses ctx.
        ctx = _ctx;
        backListener = _listener;
        progressbar = _progress;
        makeData();
        // Views are looked up before setViewFromType because both layouts dereference them.
        getXmlResources();
        setViewFromType(CheckPhone.getInstance().isTablet(ctx));
    }

    /**
     * Tablet entry point: it supplies the preferences the tablet path needs but leaves
     * backListener and progressbar null, so the phone adapter would receive nulls if isTablet were
     * false.
     */
    public void init(Context _ctx, SharedPreferences_ _pref){
        ctx = _ctx;
        preferences = _pref;
        makeData();
        getXmlResources();
        setViewFromType(CheckPhone.getInstance().isTablet(ctx));
    }

    /**
     * Load the settings category names
     */
    private void makeData() {
        items = ctx.getResources().getStringArray(R.array.categories_settings);
    }

    /**
     * XML views
     */
    private void getXmlResources() {
        settings_viewpager = (MViewPager) findViewById(R.id.settings_viewpager);
        settings_linearlayout = (LinearLayout) findViewById(R.id.settings_linearlayout);

        btn_facebook = (Button) findViewById(R.id.btn_facebook);
        btn_send_email = (Button) findViewById(R.id.btn_send_email);
        btn_choose_location = (Button) findViewById(R.id.btn_choose_location);
        text_selected_location = (TextView) findViewById(R.id.text_selected_location);
        scroll = (ScrollView)findViewById(R.id.scroll);

    }

    /**
     * Set the phone/tablet view
     *
     * @param isTablet the is device tablet
     */
    private void setViewFromType(boolean isTablet) {
        // The tablet branch reads preferences, so it requires the init overload that takes
        // SharedPreferences_.
        if (isTablet)
            setTabletViewType();
        else
            setPhoneViewType();
        // Visibility is switched after the chosen layout is configured; only the view pager or the
        // scroll view is ever shown.
        switcherView(isTablet);
    }

    /**
     * Set the layout for phones
     */
    private void setPhoneViewType() {
        adapter = new MenuSettingsViewPagerAdapter(ctx, settings_viewpager, backListener, items, progressbar);
        // Paging is disabled before the adapter is attached, so the adapter drives page changes
        // itself.
        settings_viewpager.setPagingDisabled();
        settings_viewpager.setAdapter(adapter);

    }

    /**
     * Set the layout for tablets menu UI
     */
    private void setTabletViewType() {
        setLocationDialog();
        // Shows the full country name last saved, as set by the restart path in setLocationDialog.
        text_selected_location.setText(preferences.selectedCountryFull().get());
        setTabletListener();

    }

    /**
     * Called to switch the tablet or phone assets.
     *
     * @param isTablet Is the device tablet
     */
    private void switcherView(boolean isTablet) {

        if (!isTablet) {
            settings_viewpager.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.GONE);
        } else {

            settings_viewpager.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
        }
    }
    public void setLocationDialog() {
        dialog = new SelectLocationDialog(ctx, preferences, new Runnable() {
            @Override
            public void run() {
                applyLocation(ctx, preferences);
            }
        });
    }

    /**
     * Once the message is closed, keeps only the chosen country (selectedCountryFull), empties the
     * content and starts again from the splash screen; the phone's country list applies it too.
     */
    public static void applyLocation(final Context ctx, final SharedPreferences_ preferences) {
                // The cast assumes the view was initialised with an AmazingFranceActivity context;
                // any other context throws ClassCastException here.
                AmazingFranceActivity activity = (AmazingFranceActivity) ctx;
                activity.showMessage(activity.getResources().getString(R.string.tr_please_choose_location_2), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Read inside the cancel callback, so it picks up whatever the location
                        // dialog stored by then, not the value at dialog creation.
                        String selectedCountry = preferences.selectedCountryFull().get();

                        String[] countryNames = ctx.getResources().getStringArray(R.array.country_names);
                        String[] countryNamesJson = ctx.getResources().getStringArray(R.array.country_names_json);

                        int which = -1;
                        // Stops at the first case-insensitive match, so a duplicate name later in
                        // the array is never picked.
                        for (int i = 0; i < countryNames.length && which < 0; i++) {
                            if (countryNames[i].compareToIgnoreCase(selectedCountry) == 0)
                                which = i;
                        }
                        // If the stored country matches no entry, the location is left as it is;
                        // a match beyond the JSON array is clamped to its last element.
                        if (which < 0)
                            return;
                        String countryNameJson = countryNamesJson[Math.min(which, countryNamesJson.length - 1)];
                        // Clearing before the put keeps only country and selectedCountryFull;
                        // every other stored preference is dropped, and the local database is
                        // cleared next before the splash screen restarts the app.
                        preferences.clear();
                        preferences.edit().country().put(countryNameJson).selectedCountryFull().put(selectedCountry).apply();
                        DatabaseHelper helper = new DatabaseHelper(ctx);
                        helper.clear();
                        helper.close();
                        SplashScreenActivity_.intent(ctx).start();
                        ((Activity) ctx).finish();

                    }
                });
    }


    /**
     * Set the button listener to handle Button event's
     */
    private void setTabletListener() {
        ButtonListener listener = new ButtonListener();
        // The facebook button shares this listener, but onClick has no case for it, so its clicks
        // do nothing.
        btn_facebook.setOnClickListener(listener);
        btn_send_email.setOnClickListener(listener);
        btn_choose_location.setOnClickListener(listener);
    }
    
    public void actionSendEmail(){
        // Sends the same mail as the phone's send panel.
        new MenuSettingsSend(getContext()).sendAction();
    }

    public void showLocation(){
        // Lazily builds the dialog when showLocation runs before the tablet setup has created it.
        if(dialog==null)
            setLocationDialog();
        dialog.show();
    }
    /**
     * Button listener for the tablet settings buttons.
     */
    public class ButtonListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Unmatched ids fall through with no action.
            switch (v.getId()) {
                case R.id.btn_send_email:
                    actionSendEmail();
                    break;
                case R.id.btn_choose_location:
                    showLocation();
                    break;
            }
        }
    }
}
