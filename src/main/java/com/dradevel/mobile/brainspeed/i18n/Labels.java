/*
 * Returns the given label key unchanged, so each key is its own display text.
 */
package com.dradevel.mobile.brainspeed.i18n;

public class Labels {
    public static String get(String label) {
        return label;
    }
}
