/*
 * Gives each row a top inset in dp, converted to pixels with the screen density. The row whose
 * adapter position equals the set position gets 16 dp; all others get 4 dp.
 */
package com.lorbetro.androidlib.widget.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the rows of a list apart; the row at the position set by {@link #setPosition(int)} gets a
 * wider gap above it, setting it off from the rows before.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * -1 means no row is marked, and the position >= 0 check keeps a view reported at -1 from
     * matching it.
     */
    private int position = -1;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int adapterPosition = parent.getChildAdapterPosition(view);
        int gap = (position >= 0 && adapterPosition == position) ? 16 : 4;
        // At density 2.0 this is 32 px for the marked row and 8 px otherwise; the int cast
        // truncates any fraction.
        outRect.set(0, (int) (gap * density), 0, 0);
    }
}
