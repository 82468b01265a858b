package com.lorbetro.androidlib.widget.footerrecyclerview;

/**
 * Reads and sets the paging state shown in a FooterRecyclerAdapter's footer.
 */
public class FooterRecyclerHelper {

    public static int getFooterState(FooterRecyclerAdapter adapter) {
        return adapter.getState();
    }

    public static void setFooterState(int state, FooterRecyclerAdapter adapter) {
        adapter.setState(state);
    }
}
