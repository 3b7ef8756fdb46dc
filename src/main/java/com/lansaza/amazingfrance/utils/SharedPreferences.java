/*
 * Declares the keys and types of the app's single private preferences store: strings, a login flag
 * and long values; SharedPreferences_ maps each method to a key of the same name, and the UNIQUE
 * scope names the store after this interface.
 */
package com.lansaza.amazingfrance.utils;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(value=SharedPref.Scope.UNIQUE)
public interface SharedPreferences {

    String country();

    String lang();

    String currency();

    String sessionName();

    String sessionId();

    String xcrfToken();

    boolean loggedIn();

    long lastUpdated();

    String frenchTouchCity();

    String selectedCountryFull();

    long lastSplashRefresh();

    long lastHomeRefresh();

    long lastFrenchTouch();

    long lastGallery();

    long lastNews();

    long lastPartners();

    long lastPrivileges();

    long lastTips();

    long lastAddress();

    String lastTravelGuide();

    long lastVideo();

    long lastProducts();

    String favoritesId();

    long lastTimeOnPauseCalled();
}
