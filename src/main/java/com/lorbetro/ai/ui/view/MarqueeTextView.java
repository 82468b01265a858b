/*
 * Text view that reports itself as focused at all times, so a marquee ellipsize keeps scrolling
 * while another view holds focus. For both the view and its window, focus losses are swallowed and
 * only focus gains reach the superclass.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 无论是否获取焦点始终获取焦点
 */

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets MARQUEE; the other two depend on the ellipsize attribute or on
     * the caller setting it.
     */
    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //设置为跑马灯滚动
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        //只在获得焦点时交给父类处理，失去焦点时忽略
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        // Window focus loss is ignored so that the marquee keeps running.
        if (focused) {
            super.onWindowFocusChanged(focused);
        }
    }

    /**
     * TextView runs a marquee only while the view counts as focused or selected, so returning true
     * keeps it scrolling.
     */
    @Override public boolean isFocused() {
        //重写此方法，始终获取焦点
        return true;
    }
}
