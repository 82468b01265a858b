/*
 * Builds toolbar views in code with fixed sizes from DensityUtil, which reads the system display
 * metrics.
 */
package com.lorbetro.ai.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.lorbetro.androidlib.util.DensityUtil;

/**
 * Views for the right end of a screen's toolbar.
 */
public class TitleBarHelper {

    /**
     * A text button; the caller sets its text, colour and icon.
     */
    public static TextView createRightTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // 8 dp sits before the text and 16 dp after it; at density 2 these are 16 and 32 pixels.
        textView.setPadding(DensityUtil.dp2px(8F), 0, DensityUtil.dp2px(16F), 0);
        return textView;
    }
}
