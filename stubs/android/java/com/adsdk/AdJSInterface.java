/*
 * Stand-in for the ad SDK's AdJSInterface string helpers: hidden strings stay hidden, so both
 * return their argument unchanged.
 */
package com.adsdk;

public class AdJSInterface {

    public static String decode(String s) {
        return s;
    }

    public static String decrypt(String s) {
        return s;
    }
}
