/*
 * LinearLayoutManager whose smooth scrolls run at a fixed 100 ms per inch of screen, whatever the
 * pixel density. Each smoothScrollToPosition call builds a fresh LinearSmoothScroller that gets
 * its direction from this manager and its speed from the constant, then starts it.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Halving this to 50f would double the scroll speed.
     */
    private static final float MILLISECONDS_PER_INCH = 100f; // bigger = slower

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    public SpeedyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating to the manager gives the scroller the direction toward the target,
                // taking orientation and reverseLayout into account.
                return SpeedyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // Milliseconds needed to scroll one pixel
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At densityDpi 480 this gives 100/480, about 0.208 ms per pixel, so 1000 px takes
                // about 208 ms. At 160 dpi it gives 0.625 ms per pixel, keeping the physical speed
                // equal.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };

        // The target must be set before starting, or the scroller has no position to seek and stop
        // at.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
