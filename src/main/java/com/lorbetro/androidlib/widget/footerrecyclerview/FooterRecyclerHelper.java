/*
 * Public static entry points to the adapter's package-private footer state accessors, for callers
 * outside this package.
 */
package com.lorbetro.androidlib.widget.footerrecyclerview;

/**
 * Reads and sets the footer state of a {@link FooterRecyclerAdapter}: 0 idle, 1 loading, 2 no
 * more items, 3 load failed, 4 nothing shown.
 */
public class FooterRecyclerHelper {

    public static int getFooterState(FooterRecyclerAdapter adapter) {
        return adapter.getFooterState();
    }

    /**
     * Setting refreshes the footer row only while the adapter has wrapped items.
     */
    public static void setFooterState(int state, FooterRecyclerAdapter adapter) {
        adapter.setFooterState(state);
    }
}
