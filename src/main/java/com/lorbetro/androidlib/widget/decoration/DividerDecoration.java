/*
 * Reserves a strip of dividerHeight pixels after each row in getItemOffsets and paints that strip
 * in onDraw with one shared Paint, so the drawn rectangle lands exactly in the reserved gap. Any
 * orientation value other than 1 is treated as horizontal. The setters only change fields that the
 * next layout and draw pass read; none of them invalidates the list itself.
 */
package com.lorbetro.androidlib.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider after every row of a list: below each row for a vertical list (orientation 1),
 * right of each row for a horizontal one (0).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final Paint paint = new Paint();
    /**
     * Defaults to 1 pixel. Both the offset and the painted rectangle use this value, so the two
     * always stay the same size.
     */
    private int dividerHeight = 1;
    /**
     * An extra inset on the left only, added to the list's own left padding; only the vertical
     * branch of onDraw reads it.
     */
    private int paddingLeft;

    public DividerDecoration(int orientation) {
        this.orientation = orientation;
    }

    public void setDividerHeight(int height) {
        this.dividerHeight = height;
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    public void setDividerPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached are visited, so dividers are drawn for visible rows
        // alone.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 1) {
                // The rectangle runs from the list's left padding plus paddingLeft to its width
                // minus right padding. For example, padding 16, paddingLeft 40, width 1080 and
                // right padding 16 give x from 56 to 1064, from the child's bottom down by
                // dividerHeight.
                c.drawRect(parent.getPaddingLeft() + paddingLeft, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight(), child.getBottom() + dividerHeight, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerHeight,
                        child.getBottom(), paint);
            }
        }
    }
}
