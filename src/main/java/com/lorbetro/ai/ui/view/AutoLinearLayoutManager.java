/*
 * Makes a RecyclerView wrap its content by measuring every adapter position during onMeasure,
 * rather than only the items that are laid out. onMeasure loops over the items and calls
 * measureChild for each one. measureChild writes the item's size, margins included, into the
 * shared childSize array, and onMeasure reads that array straight after each call. Sizes add up
 * along the orientation, while the cross size comes from the first item. A parent spec that is
 * EXACTLY then overrides either dimension.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class AutoLinearLayoutManager extends LinearLayoutManager {
    private static final String simpleName = AutoLinearLayoutManager.class.getSimpleName();


    /**
     * Scratch array reused for every item: index 0 holds width and index 1 holds height, both
     * including margins; each measureChild call overwrites it.
     */
    private int[] childSize = new int[2];

    public AutoLinearLayoutManager(Context context) {
        super(context);
    }

    public AutoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSizeRaw = View.MeasureSpec.getSize(widthSpec);
        final int heightSizeRaw = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;

        int itemCount = getItemCount();

        // Each item adds its own measured size. For example, 100x40, 100x50 and 100x30 items in
        // vertical orientation give height 120 and width 100.
        for (int i = 0; i < itemCount; ++i) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(i, View.MeasureSpec
                            .UNSPECIFIED), childSize);

            // 横向
            if (getOrientation() == HORIZONTAL) {
                width += childSize[0];
                // In horizontal orientation only item 0 sets the height; for example, items 60x40
                // and 80x70 give width 140 and height 40.
                height = i == 0 ? childSize[1] : height;
            } else {
                height += childSize[1];
                width = i == 0 ? childSize[0] : width;
            }
        }
        // EXACTLY replaces the summed width with the spec size, while AT_MOST and UNSPECIFIED keep
        // the sum, so it is never clamped to an AT_MOST limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSizeRaw;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSizeRaw;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Gets the view for the position from the recycler, measures it with the layout manager's
     * padding removed and its own layout params applied, then stores the measured size plus
     * margins; if an exception is thrown, it is printed and dimensions keeps its earlier values.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] dimensions) {
        try {
            View view = recycler.getViewForPosition(position);


            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

                view.measure(childWidthSpec, childHeightSpec);

                dimensions[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                dimensions[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                // Hands the measured view back to the recycler so the later layout pass can reuse
                // it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
