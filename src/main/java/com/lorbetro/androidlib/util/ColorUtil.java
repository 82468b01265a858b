/*
 * Keeps red, green and blue and rounds the scaled alpha: alpha 255 with factor 0.5 gives 128.
 */
package com.lorbetro.androidlib.util;

import android.graphics.Color;

public class ColorUtil {

    /**
     * The colour with its alpha multiplied by factor.
     */
    public static int scaleAlpha(int color, float factor) {
        return Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color));
    }
}
