/*
 * Stand-in for the ad SDK's AdLog: writes to android.util.Log.
 */
package com.adsdk;

import android.util.Log;

public class AdLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void printStackTrace(String tag, Exception e) {
        Log.e(tag, Log.getStackTraceString(e));
    }
}
