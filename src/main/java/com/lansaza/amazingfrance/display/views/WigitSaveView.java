/*
 * Shows a save panel that, when tapped, toasts that a download has started. It then downloads each
 * URL passed to setData on a background thread and inserts each image into the device gallery
 * through CapturePhotoUtils. A final toast on the UI thread reports completion or an IOException
 * error. setData must be called before the panel is tapped, since the loop reads downloadUrls
 * directly.
 */
package com.lansaza.amazingfrance.display.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lansaza.amazingfrance.R;
import com.lansaza.amazingfrance.comm.ResourceDownloader;
import com.lansaza.amazingfrance.utils.CapturePhotoUtils;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.fragment_save)
public class WigitSaveView extends FrameLayout {

	/**
	 * Kept from whichever constructor ran, so both toasts can use it, including the one shown
	 * after the background work.
	 */
	Context context;
	String[] downloadUrls;
	
    @ViewById(R.id.wigit_save_text)
	TextView wigitText;

    @ViewById(R.id.wigit_save_image)
    ImageView wigitImage;

    @Bean
    ResourceDownloader downloader;
    
    public WigitSaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public WigitSaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WigitSaveView(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(String[] downloadUrls) {
		this.downloadUrls = downloadUrls;
	}

    @Click(R.id.wigit_save_panel)
    void onSaveImageClick() {

    	Toast.makeText(context, 
    			getResources().getString(R.string.download_started), 
    			Toast.LENGTH_SHORT).show();
    	
    	startDownload();
    }

    /**
     * download images in the background and save them to the gallery
     */
    @Background
    void startDownload() {
    	
    	try {
			for (String url : downloadUrls) {
				String fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
				Bitmap image = downloader.getImageDownloader().load(url).get();
				CapturePhotoUtils.insertImage(getContext().getContentResolver(), image, fileName, fileName);
			}
			
			startDownloadComplete(getResources().getString(R.string.download_complete));
			
		} catch (IOException e1) {
			// Only IOException is caught here; any other exception leaves the loop with no closing
			// toast.
			startDownloadComplete(getResources().getString(R.string.download_error));
		}
	}
    
	@UiThread
	void startDownloadComplete(String status) {
		Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
	}
}
