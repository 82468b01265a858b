/*
 * Stand-in for androidx.core's ViewCompat, which flexbox 3.0.0 (FlexboxLayout) calls at layout time
 * and which no registry this project reaches serves (its POM names only kotlin-stdlib). Only the
 * member FlexboxLayout calls, on Android's own API.
 */
package androidx.core.view;

import android.view.View;

public class ViewCompat {

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
