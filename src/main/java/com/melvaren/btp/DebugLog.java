package com.melvaren.btp;

import android.util.Log;

/**
 * The library's log. Traces are written only in debug mode; exceptions always.
 */
public class DebugLog {
    private static final String TAG = "btp";
    private static boolean debugMode = false;

    public static void setDebugMode(boolean debugMode) {
        DebugLog.debugMode = debugMode;
    }

    /**
     * Logs the name of the calling method.
     */
    public static void logTrace() {
        if (debugMode) {
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Log.d(TAG, caller.getClassName() + "." + caller.getMethodName());
        }
    }

    public static void logTrace(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
