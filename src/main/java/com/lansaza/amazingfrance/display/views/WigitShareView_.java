/*
 * Extends the share view with the wiring its annotations ask for. Construction resolves the
 * downloader and registers this instance with its own view-changed notifier. onFinishInflate
 * inflates the layout once and then binds the text and the panel's click handler. saveImage is
 * moved onto a background executor and sendImage onto the main thread, and the build factories
 * construct and inflate in one step.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;

import java.io.File;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WigitShareView_
    extends WigitShareView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WigitShareView_(Context context) {
        super(context);
        init_();
    }

    public WigitShareView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WigitShareView_(Context context, AttributeSet attrs, int defStyl) {
        super(context, attrs, defStyl);
        init_();
    }

    /**
     * A view created in code is not inflated by the framework, so build calls onFinishInflate
     * itself so that views are bound before setData touches wigitText.
     */
    public static WigitShareView build(Context context) {
        WigitShareView_ instance = new WigitShareView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_share, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below lands on it, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        downloader = ResourceDownloader_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WigitShareView build(Context context, AttributeSet attrs, int defStyl) {
        WigitShareView_ instance = new WigitShareView_(context, attrs, defStyl);
        instance.onFinishInflate();
        return instance;
    }

    public static WigitShareView build(Context context, AttributeSet attrs) {
        WigitShareView_ instance = new WigitShareView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        wigitText = ((TextView) hasViews.findViewById(R.id.wigit_share_text));
        View view_wigit_share_panel = hasViews.findViewById(R.id.wigit_share_panel);
        // If the layout lacks the panel, no click handler is set and taps do nothing.
        if (view_wigit_share_panel!= null) {
            view_wigit_share_panel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WigitShareView_.this.wigitImageOnClick();
                }

            }
            );
        }
    }

    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void sendImage(final File filename) {
        // Posts to the main looper so that hiding the progress bar and starting the share chooser
        // happen on the UI thread after the background download.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WigitShareView_.super.sendImage(filename);
            }

        }
        );
    }

    @Override
    public void saveImage() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                // Throwables that saveImage's own catch of Exception lets through go to the
                // default uncaught-exception handler.
                try {
                    WigitShareView_.super.saveImage();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
