package com.lorbetro.androidlib.widget.decoration;

import android.support.v7.widget.LinearLayoutManager;

/**
 * A thin grey divider after each row of a vertical list, with the position of a marked row kept.
 */
public class ListItemDecoration extends DividerDecoration {

    private int position = -1;

    public ListItemDecoration() {
        super(LinearLayoutManager.VERTICAL);
        setDividerColor(0xFFEEEEEE);
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
