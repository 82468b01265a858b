/*
 * Stand-in for androidx.core's MarginLayoutParamsCompat, which flexbox 3.0.0 (FlexboxHelper) calls
 * and which no registry this project reaches serves. Only the members it calls, on Android's own API.
 */
package androidx.core.view;

import android.view.ViewGroup;

public class MarginLayoutParamsCompat {

    public static int getMarginStart(ViewGroup.MarginLayoutParams params) {
        return params.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams params) {
        return params.getMarginEnd();
    }
}
