/*
 * Stand-in for the ad SDK's AdDefines: hidden strings stay hidden, so decode returns its argument.
 */
package com.adsdk;

public class AdDefines {

    public static String decode(String s) {
        return s;
    }
}
