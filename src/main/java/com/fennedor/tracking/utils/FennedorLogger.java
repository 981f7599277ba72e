package com.fennedor.tracking.utils;

import android.util.Log;

/**
 * Writes the tracker's messages to the Android log under one tag.
 */
public class FennedorLogger {
    public static final String TAG = "FennedorTracker";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logWarn(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
