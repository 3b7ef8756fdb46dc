/*
 * AndroidAnnotations 3.3.2's HasViews (androidannotations-api), with findViewById in the generic
 * form that Android's View, Activity and Window have declared since API 26: in the jar's form the
 * X_ classes do not compile against android-all 35. Both forms erase to the same method.
 */
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);
}
