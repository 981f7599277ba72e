/*
 * Wraps one private SharedPreferences file for the tracker and shares it through a lazily created
 * singleton. Each read takes a default that is returned for a missing key. Each write is committed
 * with apply. A read straight after a write therefore sees the new value in memory, though the
 * disk write may still be pending.
 */
package com.fennedor.tracking.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tracker's own preferences file (referrer values, timestamps, saved properties).
 */
public class FennedorPreference {
    public static final String PREFERENCE_NAME = "fennedorPreference";
    public static FennedorPreference fennedorPreference;
    public SharedPreferences sharedPreferences;

    public FennedorPreference(Context context) {
        // The application context is used, so the shared instance keeps no activity alive.
        sharedPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads cannot both create an instance; once it exists, the context
     * passed to later calls is ignored.
     */
    public static synchronized FennedorPreference getInstance(Context context) {
        if (fennedorPreference == null) {
            fennedorPreference = new FennedorPreference(context);
        }
        return fennedorPreference;
    }

    public String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public void writeString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void writeLong(String key, long value) {
        sharedPreferences.edit().putLong(key, value).apply();
    }

    public void writeBoolean(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
