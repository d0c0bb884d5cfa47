package com.drateno.android.sdk.kit;

import android.util.Log;

/**
 * Stand-in for the maker's kit, which no registry serves: a log written only in debug mode.
 */
public class YLog {

    private static boolean debugMode;

    public static void setDebugMode(boolean debugMode) {
        YLog.debugMode = debugMode;
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }
}
