/*
 * Shows a share panel that, when tapped, shows the host activity's progress bar and downloads the
 * first photo of the data given to setData on a background thread. On the UI thread it then hides
 * the progress bar and either opens the system share chooser with the file or shows an error
 * message. The view must be hosted in AmazingFranceActivity, since each step casts getContext() to
 * it.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lansaza.amazingfrance.AmazingFranceActivity;
import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.IDataHtmlText;
import com.lansaza.amazingfrance.comm.ResourceDownloader;

import java.io.File;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.fragment_share)
public class WigitShareView extends FrameLayout {

	@ViewById(R.id.wigit_share_text)
	TextView wigitText;

	private IDataHtmlText data;

    @Bean
    ResourceDownloader downloader;

    public WigitShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WigitShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WigitShareView(Context context) {
        super(context);
    }

	/**
	 * Uses wigitText, so this must run after the layout is bound. When showText is false the text
	 * is hidden, and this method never makes it visible again.
	 */
	public void setData(boolean showText, IDataHtmlText data) {
		this.data = data;
		if (!showText) {
			wigitText.setVisibility(View.GONE);
		}
	}

	@Click(R.id.wigit_share_panel)
	void wigitImageOnClick() {
		((AmazingFranceActivity)getContext()).showProgressBar();
		saveImage();
	}

	@Background
	void saveImage() {
		File filename = null;
		try {
			// Only the first photo is shared. A null data or an empty photo array throws inside
			// the try and leaves filename null.
			filename = downloader.downloadUrl(data.getPhotos()[0].getImageUrl());
		} catch (Exception e) {
			e.printStackTrace();
            // filename stays null, so sendImage hides the progress bar and shows the error.
		}
		
		sendImage(filename);
	}
	
	/**
	 * send downloaded image file to Android share menu
	 */
	@UiThread
	void sendImage(File filename) {
		((AmazingFranceActivity)getContext()).hideProgressBar();
        if(filename==null){
            ((AmazingFranceActivity)getContext()).showMessage(
                    getResources().getString(R.string.tr_unknown_error),null);
        }else{
            // The chooser gets the file as a file-URI stream typed image/jpeg, plus a fixed share
            // text.
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("image/jpeg");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.tr_share_content_3));
            sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filename));
            getContext().startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.tr_how_do_you_want_to_share)));
        }
    }
}
