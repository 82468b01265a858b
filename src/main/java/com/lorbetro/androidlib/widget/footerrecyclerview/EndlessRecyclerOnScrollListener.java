/*
 * Watches scrolling of a list driven by a LinearLayoutManager and fires onLoadNextPage when the
 * last adapter position is visible. countAtLastCall remembers the item count at the last firing,
 * so further scroll events at the same end stay quiet. Subclasses override onLoadNextPage to start
 * the next load.
 */
package com.lorbetro.androidlib.widget.footerrecyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Calls {@link #onLoadNextPage(View)} once when the last row (the footer) comes into view, and
 * again only after the item count has changed or the list was scrolled away from its end.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private int countAtLastCall = -1;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int count = layoutManager.getItemCount();
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Example: with 20 items, last visible 19 fires once and stores 20, and more scrolling
        // with 20 items stays quiet. Once a page arrives and 40 items show up to 39, it fires
        // again.
        if (count > 0 && last == count - 1) {
            if (count != countAtLastCall) {
                countAtLastCall = count;
                onLoadNextPage(recyclerView);
            }
        } else {
            // Leaving the end clears the stored count, so coming back with an unchanged count
            // fires once more.
            countAtLastCall = -1;
        }
    }

    public void onLoadNextPage(View view) {
    }
}
