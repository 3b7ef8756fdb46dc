/*
 * Subclass that lazily creates one ResourceDownloader per process, built on the application
 * context. It injects preferences before anyone else can get the instance.
 */
package com.lansaza.amazingfrance.comm;

import android.content.Context;

import com.lansaza.amazingfrance.utils.SharedPreferences_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ResourceDownloader_
    extends ResourceDownloader
{

    private static ResourceDownloader_ instance_;
    private Context context_;

    private ResourceDownloader_(Context context) {
        super(context);
        context_ = context;
    }

    public static ResourceDownloader_ getInstance_(Context context) {
        if (instance_ == null) {
            // Sets the view notifier to null while the bean is built, and restores the previous
            // one right after.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ResourceDownloader_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Runs after the superclass constructor. The interceptors use preferences only when a
        // request runs, so they see this value.
        preferences = new SharedPreferences_(context_);
    }

}
