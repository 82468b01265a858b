package com.lorbetro.androidlib.util;

import java.text.DecimalFormat;

public class NumberUtils {

    /**
     * A score with at most one decimal and no trailing ".0": 2.0 gives "2", -3.5 gives "-3.5".
     */
    public static String formatScore(float score) {
        return new DecimalFormat("0.#").format(score);
    }
}
