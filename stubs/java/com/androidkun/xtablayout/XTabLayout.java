/*
 * STAND-IN for XTabLayout (com.androidkun.xtablayout), which no registry serves. The app calls the
 * TabLayout members (newTab, addTab, getTabAt, getTabCount, setupWithViewPager, Tab.setText,
 * Tab.setCustomView), so it hands on to the design library's TabLayout.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The library's xTab attributes are ignored here; only TabLayout's own tab attributes apply.
 */
public class XTabLayout extends TabLayout {
    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
