/*
 * Callback that receives the numeric model id of a map popup the user tapped.
 */
package com.lansaza.amazingfrance.display.views;

public interface OnMapClickListener {
    public void itemClicked(int id);
}
