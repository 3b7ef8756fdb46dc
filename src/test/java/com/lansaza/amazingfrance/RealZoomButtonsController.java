package com.lansaza.amazingfrance;

import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implements;

/**
 * Takes the place of Robolectric's own shadow of ZoomButtonsController (named in
 * robolectric.properties), so that the real class runs: Robolectric's skips the constructor and
 * leaves the zoom controls null, and osmdroid's MapView, which enables its zoom buttons whenever
 * its tile source or zoom changes, then fails.
 */
@Implements(ZoomButtonsController.class)
public class RealZoomButtonsController {
}
