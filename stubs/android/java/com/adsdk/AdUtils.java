/*
 * Stand-in for the ad SDK's AdUtils: apply saves the editor's changes.
 */
package com.adsdk;

import android.content.SharedPreferences;

public class AdUtils {

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
