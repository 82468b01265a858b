/*
 * Forwards to NumberUtils.formatScore, so 3.0 gives "3" and 4.5 gives "4.5".
 */
package com.lorbetro.androidlib.util;

public class FormatUtil {

    public static String format(float score) {
        return NumberUtils.formatScore(score);
    }
}
