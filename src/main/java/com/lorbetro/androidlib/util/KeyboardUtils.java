/*
 * Both methods forward to DeviceUtil. showKeyboard returns at once for a null view, while
 * hideKeyboard passes a null view on to DeviceUtil.hideSoftInput.
 */
package com.lorbetro.androidlib.util;

import android.content.Context;
import android.view.View;

public class KeyboardUtils {

    public static void hideKeyboard(View view, Context context) {
        DeviceUtil.hideSoftInput(view, context);
    }

    public static void showKeyboard(View view, Context context) {
        if (view == null) {
            return;
        }
        DeviceUtil.showSoftInput(view, context);
    }
}
