/*
 * Stand-in for androidx.core's CompoundButtonCompat, which flexbox 3.0.0 (FlexboxHelper) calls for
 * CompoundButton children and which no registry this project reaches serves. Only the member it
 * calls, on Android's own API.
 */
package androidx.core.widget;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

public class CompoundButtonCompat {

    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }
}
