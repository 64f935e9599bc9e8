/*
 * Stand-in for the ad SDK's AdController: it logs what it is given and loads no ad. The SDK's
 * hidden strings stay hidden: decode returns its argument unchanged.
 */
package com.adsdk;

import android.content.Context;

public class AdController {
    private static final String TAG = "AdController";

    private final String sectionId;

    public AdController(Context context, String sectionId) {
        this.sectionId = sectionId;
    }

    public void loadReEngagement() {
        AdLog.d(TAG, "loadReEngagement " + sectionId);
    }

    public void audioAdRetrieved(Integer result) {
        AdLog.d(TAG, "audioAdRetrieved " + result);
    }

    public static String decode(String s) {
        return s;
    }
}
