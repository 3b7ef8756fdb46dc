package com.lansaza.amazingfrance.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

/**
 * Saves bitmaps into the device's image collection, where the gallery apps show them.
 */
public class CapturePhotoUtils {

    /**
     * Stores source as a JPEG under title and description, dated now so it sorts first in the
     * gallery. Returns the new image's content URL, or null when nothing could be stored (also for
     * a null source); a half-written entry is deleted again.
     */
    public static String insertImage(ContentResolver cr, Bitmap source, String title, String description) {
        long now = System.currentTimeMillis();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATE_ADDED is counted in seconds and DATE_TAKEN in milliseconds, so a now of 5000 ms
        // stores 5 and 5000.
        values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);

        Uri url = null;
        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            OutputStream imageOut = cr.openOutputStream(url);
            try {
                source.compress(Bitmap.CompressFormat.JPEG, 90, imageOut);
            } finally {
                // Closed in finally so the stream is released even when compress throws. A failing
                // close also ends in the delete below.
                imageOut.close();
            }
        } catch (Exception e) {
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }

        return url != null ? url.toString() : null;
    }
}
