/*
 * Typed access to the private preferences store named "SharedPreferences": each reader method
 * wraps one key with a default, and edit() returns a chainable editor whose methods address the
 * same key names. Reads go straight to the Android preferences, while writes are staged in the
 * editor and take effect only when its apply() is called. Reader and editor keys must stay spelled
 * alike, or a value written under one name is never seen by the reader of the other.
 */
package com.lansaza.amazingfrance.utils;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class SharedPreferences_
    extends SharedPreferencesHelper {

    public SharedPreferences_(Context context) {
        // The store name matches the interface name under the UNIQUE scope, so instances built
        // from any Context of the app share the same store.
        super(context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE));
    }

    public SharedPreferences_.SharedPreferencesEditor_ edit() {
        // Each call wraps a new Android editor, so pending changes belong to that editor alone and
        // are lost if it is never applied.
        return new SharedPreferences_.SharedPreferencesEditor_(getSharedPreferences());
    }

    public StringPrefField country() {
        // The empty string is the default when the key is absent, so a stored empty value and a
        // missing one read the same.
        return stringField("country", "");
    }

    public StringPrefField lang() {
        return stringField("lang", "");
    }

    public StringPrefField currency() {
        return stringField("currency", "");
    }

    public StringPrefField sessionName() {
        return stringField("sessionName", "");
    }

    public StringPrefField sessionId() {
        return stringField("sessionId", "");
    }

    public StringPrefField xcrfToken() {
        return stringField("xcrfToken", "");
    }

    public BooleanPrefField loggedIn() {
        // Reads false until true is stored, so a fresh install counts as logged out.
        return booleanField("loggedIn", false);
    }

    public LongPrefField lastUpdated() {
        // Long keys default to 0, so a stored 0 and a never-written key cannot be told apart.
        return longField("lastUpdated", 0);
    }

    public StringPrefField frenchTouchCity() {
        return stringField("frenchTouchCity", "");
    }

    public StringPrefField selectedCountryFull() {
        return stringField("selectedCountryFull", "");
    }

    public LongPrefField lastSplashRefresh() {
        return longField("lastSplashRefresh", 0);
    }

    public LongPrefField lastHomeRefresh() {
        return longField("lastHomeRefresh", 0);
    }

    public LongPrefField lastFrenchTouch() {
        return longField("lastFrenchTouch", 0);
    }

    public LongPrefField lastGallery() {
        return longField("lastGallery", 0);
    }

    public LongPrefField lastNews() {
        return longField("lastNews", 0);
    }

    public LongPrefField lastPartners() {
        return longField("lastPartners", 0);
    }

    public LongPrefField lastPrivileges() {
        return longField("lastPrivileges", 0);
    }

    public LongPrefField lastTips() {
        return longField("lastTips", 0);
    }

    public LongPrefField lastAddress() {
        return longField("lastAddress", 0);
    }

    public StringPrefField lastTravelGuide() {
        // Unlike the other last-prefixed keys, this one is a string, so its editor field is a
        // string field too.
        return stringField("lastTravelGuide", "");
    }

    public LongPrefField lastVideo() {
        return longField("lastVideo", 0);
    }

    public LongPrefField lastProducts() {
        return longField("lastProducts", 0);
    }

    public StringPrefField favoritesId() {
        return stringField("favoritesId", "");
    }

    public LongPrefField lastTimeOnPauseCalled() {
        return longField("lastTimeOnPauseCalled", 0);
    }

    /**
     * Chainable editor: each field method returns an editor field whose put or remove hands back
     * this editor, so several keys can be set before one apply().
     */
    public static final class SharedPreferencesEditor_
        extends EditorHelper<SharedPreferences_.SharedPreferencesEditor_> {

        /**
         * Package-private, so code outside the package obtains an editor through edit().
         */
        SharedPreferencesEditor_(android.content.SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public StringPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> country() {
            // Editor fields carry no default, unlike the readers, because a write always supplies
            // its own value.
            return stringField("country");
        }

        public StringPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lang() {
            return stringField("lang");
        }

        public StringPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> currency() {
            return stringField("currency");
        }

        public StringPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> sessionName() {
            return stringField("sessionName");
        }

        public StringPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> sessionId() {
            return stringField("sessionId");
        }

        public StringPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> xcrfToken() {
            return stringField("xcrfToken");
        }

        public BooleanPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> loggedIn() {
            // Typed to boolean to match the reader, since Android throws ClassCastException when a
            // key is read as a type other than the one stored.
            return booleanField("loggedIn");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastUpdated() {
            return longField("lastUpdated");
        }

        public StringPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> frenchTouchCity() {
            return stringField("frenchTouchCity");
        }

        public StringPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> selectedCountryFull() {
            return stringField("selectedCountryFull");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastSplashRefresh() {
            return longField("lastSplashRefresh");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastHomeRefresh() {
            return longField("lastHomeRefresh");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastFrenchTouch() {
            return longField("lastFrenchTouch");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastGallery() {
            return longField("lastGallery");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastNews() {
            return longField("lastNews");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastPartners() {
            return longField("lastPartners");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastPrivileges() {
            return longField("lastPrivileges");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastTips() {
            return longField("lastTips");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastAddress() {
            return longField("lastAddress");
        }

        public StringPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastTravelGuide() {
            return stringField("lastTravelGuide");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastVideo() {
            return longField("lastVideo");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastProducts() {
            return longField("lastProducts");
        }

        public StringPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> favoritesId() {
            return stringField("favoritesId");
        }

        public LongPrefEditorField<SharedPreferences_.SharedPreferencesEditor_> lastTimeOnPauseCalled() {
            // Each of the 24 reader keys has a counterpart here with the same name and type.
            return longField("lastTimeOnPauseCalled");
        }
    }
}
