/*
 * Locale.US fixes the decimal point as "." whatever the device locale. A new DecimalFormat on each
 * call means threads never share one.
 */
package com.lorbetro.androidlib.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for scores.
 */
public class NumberUtils {

    /**
     * At most one decimal, none for whole numbers: 3.0 gives "3", -3.5 gives "-3.5".
     */
    public static String formatScore(float score) {
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(score);
    }
}
