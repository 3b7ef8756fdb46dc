/*
 * Extends the save view with the wiring its annotations ask for. Construction resolves the
 * downloader and hooks this instance into a view-changed notifier. onFinishInflate inflates the
 * layout once, then binds the text, the image and the click handler. The two overridden methods
 * move startDownload onto a background executor and startDownloadComplete onto the main thread,
 * and the build factories construct and inflate in one step.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WigitSaveView_
    extends WigitSaveView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WigitSaveView_(Context context) {
        super(context);
        init_();
    }

    public WigitSaveView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public WigitSaveView_(Context context, AttributeSet attrs, int defStyl) {
        super(context, attrs, defStyl);
        init_();
    }

    /**
     * A view created in code is not inflated by the framework, so build calls onFinishInflate
     * itself to load the layout and bind views before returning.
     */
    public static WigitSaveView build(Context context) {
        WigitSaveView_ instance = new WigitSaveView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_save, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the registration below lands on it, then restores
        // the previous one so a notifier in use by an enclosing construction is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        downloader = ResourceDownloader_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static WigitSaveView build(Context context, AttributeSet attrs, int defStyl) {
        WigitSaveView_ instance = new WigitSaveView_(context, attrs, defStyl);
        instance.onFinishInflate();
        return instance;
    }

    public static WigitSaveView build(Context context, AttributeSet attrs) {
        WigitSaveView_ instance = new WigitSaveView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        wigitText = ((TextView) hasViews.findViewById(R.id.wigit_save_text));
        wigitImage = ((ImageView) hasViews.findViewById(R.id.wigit_save_image));
        View view_wigit_save_panel = hasViews.findViewById(R.id.wigit_save_panel);
        // If the layout lacks the panel, no click handler is set and taps do nothing.
        if (view_wigit_save_panel!= null) {
            view_wigit_save_panel.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    WigitSaveView_.this.onSaveImageClick();
                }

            }
            );
        }
    }

    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void startDownloadComplete(final String status) {
        // Posts to the main looper so the toast runs on the UI thread even when called from the
        // download thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                WigitSaveView_.super.startDownloadComplete(status);
            }

        }
        );
    }

    @Override
    public void startDownload() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                // Anything the download throws, not only IOException, goes to the default
                // uncaught-exception handler.
                try {
                    WigitSaveView_.super.startDownload();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
