/*
 * Stand-in for the ad SDK's AdEncryption: hidden strings stay hidden, so decrypt returns its argument.
 */
package com.adsdk;

public class AdEncryption {

    public static String decrypt(String s) {
        return s;
    }
}
