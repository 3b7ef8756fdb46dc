/*
 * Slide-in menu container. The constructor records whether the device is a tablet and creates the
 * ClickListener. The menu content is built only on the first ClickListener click: init runs
 * makeCategories, which builds a two-level category list from string arrays, and then setViews,
 * which inflates the phone or tablet layout. Each open or close loads a slide animation.
 * onAnimationEnd flips menuOut, so menuOut is true while the menu is hidden. prefs must be set
 * before the first click, because makeCategories reads it; MenuView_ sets it in its constructors.
 */
package com.lansaza.amazingfrance.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ActivityType;
import com.lansaza.amazingfrance.comm.DataCategory;
import com.lansaza.amazingfrance.menu.DTO.DTOMC1;
import com.lansaza.amazingfrance.menu.DTO.DTOMC2;
import com.lansaza.amazingfrance.utils.CheckPhone;
import com.lansaza.amazingfrance.utils.SharedPreferences_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.sharedpreferences.Pref;

/**
 * 메뉴 보기 뷰 객체
 */
@EViewGroup
public class MenuView extends LinearLayout implements Animation.AnimationListener {
    static final String TAG = "MenuView";
    float startX;
    /**
     * True means the menu is currently hidden, so the next actionOpenClose opens it; it flips only
     * when an animation ends.
     */
    public boolean menuOut = true;
    /**
     * True from onAnimationStart until onAnimationEnd.
     */
    public boolean duringAnim = false;
    /**
     * Always this; it is set in setDefaultSetting and used as the animation target and listener.
     */
    private MenuView menu;
    private Context ctx;
    /**
     * Guards the lazy build in ClickListener so that categories and views are created and added
     * only once.
     */
    private boolean initialized;
    private Animation anim;
    ClickListener menuListener;
    /**
     * Filled in by MenuView_ during construction, after the MenuView constructor has returned.
     */
    @Pref
    SharedPreferences_ prefs;
    boolean isTablet = true;

    private ArrayList<DTOMC1> menuCategoryItems;

    /**
     * 왼쪽으로 밀면 메뉴를 여닫는 터치 이벤트.
     */
    private View.OnTouchListener swipeCloseTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean resultValue = false;

            // ACTION_DOWN returns true so that the view keeps receiving the rest of the gesture,
            // including ACTION_UP.
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:	//손을 터치한 경우
                    startX = event.getRawX();
                    resultValue = true;
                    break;
                case MotionEvent.ACTION_UP:	//손을 뗀 경우
                    // Requires a leftward move of at least 20 raw pixels. For example, down at 300
                    // and up at 270 gives 300 >= 290, so the menu toggles. Up at 285 gives 300 >=
                    // 305, which is false, so nothing happens and false is returned.
                    if (startX >= event.getRawX()+20)
                    {
                        actionOpenClose();
                        performClick();
                        resultValue = true;
                    }
                    break;
            }
            return resultValue;
        }
    };


    public MenuView(Context context) {
        super(context);
        // In a layout editor preview the setup is skipped, so ctx, menuListener and isTablet keep
        // their defaults.
        if (!isInEditMode())
            setDefaultSetting(context);
    }

    public MenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode())
            setDefaultSetting(context);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if(!isInEditMode())
            setDefaultSetting(context);
    }
    /**
     * makeCategories must run before setViews, because setViews passes menuCategoryItems to the
     * phone or tablet view.
     */
    private void init()
    {
        makeCategories();
        setViews();
        initialized = true;
    }

    private void setDefaultSetting(Context ctx)
    {
        isTablet = CheckPhone.getInstance().isTablet(ctx);
        this.ctx = ctx;
        menu = this;
        menuListener = new ClickListener();
    }


    public void makeCategories()
    {
        menuCategoryItems = new ArrayList<>();

        // The two arrays are read as parallel: entry i of cd1_json is the key for label i. If
        // cd1_json is shorter, indexing it throws.
        String[] cd1_text = this.ctx.getResources().getStringArray(R.array.menu_cd1);
        String[] cd1_json = this.ctx.getResources().getStringArray(R.array.menu_cd1_json);

        for (int i = 0; i < cd1_text.length; i++)
        {
            DTOMC1 mc1 = new DTOMC1(cd1_text[i], cd1_json[i]);

            // international 설정에서는 french_touch 카테고리를 제외
            if (prefs.country().get().compareTo("international") == 0 && cd1_json[i].compareTo("french_touch") == 0)
            {

            }
            else
            {
                menuCategoryItems.add(mc1);
                // Uses i from the unfiltered arrays, so skipping an entry does not shift the
                // mapping. For example, if index 2 is skipped, index 3 still uses
                // ActivityType.values()[3]. ActivityType needs at least as many constants as
                // cd1_text has entries.
                List<DataCategory> categories = DataCategory.getCategories(ctx, ActivityType.values()[i]);
                for(int c=0; c<categories.size(); c++)
                {
                    DTOMC2 mc2 = new DTOMC2(categories.get(c));
                    mc1.c2Item.add(mc2);
                }
            }

        }

    }


    /**
     * setting layout
     */
    private void setViews()
    {
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout rootView;
        if (!isTablet) {

            // Inflated with attachToRoot false so that it can get explicit layout params before
            // addView.
            rootView = (PhoneView) inflater.inflate(R.layout.layout_menu_phone, this, false);
            PhoneView phoneView = (PhoneView) rootView;
            phoneView.initMenu(ctx, prefs, menuListener, menuCategoryItems);
        }
        else
        {
            // On tablets the view is built in code, and its btnMenu button toggles the menu
            // directly instead of going through ClickListener.
            rootView = TabletView_.build(ctx);
            final TabletView tabletView = (TabletView) rootView;
            tabletView.initMenu(ctx, menuCategoryItems);

            rootView.findViewById(R.id.btnMenu).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionOpenClose();
                }
            });

        }

        rootView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(rootView);
        // The swipe listener sits on this container, so it receives touches that the children do
        // not consume.
        setOnTouchListener(swipeCloseTouchListener);
    }

    public void callActionOpenClose()
    {
        actionOpenClose();
    }


    public ClickListener getMenuListener()
    {
        return menuListener;
    }

    /**
     * 메뉴 표시 ON / OFF 동작
     */
    private void actionOpenClose()
    {
        // When opening, the view is made visible before the slide-in starts so that the animation
        // is seen. When closing, it stays visible until onAnimationEnd hides it.
        if (menuOut) {
            setVisibility(VISIBLE);
            anim = AnimationUtils.loadAnimation(ctx, R.anim.push_right_in);
        } else {
            anim = AnimationUtils.loadAnimation(ctx, R.anim.push_left_out);
        }
        anim.setAnimationListener(menu);
        menu.startAnimation(anim);
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        duringAnim = true;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // Example: starting with menuOut true, the push-right-in animation runs and its end sets
        // menuOut false, so the menu stays visible. The next call runs push-left-out, and its end
        // sets menuOut true and hides the view.
        menuOut = !menuOut;
        duringAnim = false;
        if (menuOut)
            setVisibility(INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {

    }

    @Override
    public boolean performClick() {

        // Calls the super implementation, which generates an AccessibilityEvent
        // and calls the onClick() listener on the view, if any
        return super.performClick();
    }

    public class ClickListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // The first click builds the menu; every click then toggles it.
            if (!initialized)
                init();

            actionOpenClose();
        }
    }



}
