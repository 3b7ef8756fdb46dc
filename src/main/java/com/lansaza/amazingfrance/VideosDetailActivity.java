/*
 * Plays one video by loading the url extra into a WebView with JavaScript enabled and plugins on
 * demand. Link navigation stays inside that WebView, and the WebView is paused and resumed along
 * with the activity.
 */
package com.lansaza.amazingfrance;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The activity displays specific video.
 * 
 */
@EActivity(R.layout.activity_video_detail)
public class VideosDetailActivity extends AmazingFranceActivity {

    @ViewById(R.id.videoContent)
    WebView body;

    @Extra
    protected String url;

    @AfterViews
    protected void initialize() {
        body.getSettings().setJavaScriptEnabled(true);
        body.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        body.setWebChromeClient(new WebChromeClient());
        body.loadUrl(url);
        body.setWebViewClient(new MyOwnWebViewClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle lets the WebView pause and resume its own extra processing
        // while the activity is in the background.
        body.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        body.onPause();
    }

    public class MyOwnWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
