/*
 * Wraps one private SharedPreferences file named "huiread" behind a lazily created singleton. Each
 * getter and setter fetches that file from the application context on every call, so the instance
 * holds no state.
 */
package com.obdelia.huiread.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdelia.huiread.app.MyApp;

/** The app's settings ("isNight", ...) in one SharedPreferences file. */
public class SpUtil {
    private static SpUtil instance;

    /**
     * MyApp.appContext must already be set when any accessor first runs.
     */
    private SharedPreferences sp() {
        return MyApp.appContext.getSharedPreferences("huiread", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value but a failed write goes unreported.
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** Removes every setting. */
    public void clear() {
        sp().edit().clear().apply();
    }
}
