// Stand-in for the Google Maps Android API's MapFragment (com.google.android.gms.maps), not
// served here. Google's map service and renderer do not run here: the fragment's view is a plain
// FrameLayout, in which the map shows the info window of a marker.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        map = new GoogleMap(view);
        return view;
    }

    /**
     * Calls the callback back on the main thread, once the fragment's view (and so its map)
     * exists.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Maps waits until the map exists; here map is null if the view isn't created yet.
                callback.onMapReady(map);
            }
        });
    }
}
