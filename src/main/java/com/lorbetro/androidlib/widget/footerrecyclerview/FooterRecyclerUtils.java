/*
 * Offers the footer state accessors under two sets of names, each forwarding unchanged to
 * FooterRecyclerHelper. Every pair reads and writes the same adapter field.
 */
package com.lorbetro.androidlib.widget.footerrecyclerview;

/**
 * The paging state of a FooterRecyclerAdapter, as FooterRecyclerHelper gives it.
 */
public class FooterRecyclerUtils {

    public static int getFooterState(FooterRecyclerAdapter adapter) {
        return FooterRecyclerHelper.getFooterState(adapter);
    }

    public static void setFooterState(int state, FooterRecyclerAdapter adapter) {
        FooterRecyclerHelper.setFooterState(state, adapter);
    }

    /**
     * The same call as getFooterState under a shorter name; setState likewise matches
     * setFooterState.
     */
    public static int getState(FooterRecyclerAdapter adapter) {
        return FooterRecyclerHelper.getFooterState(adapter);
    }

    public static void setState(int state, FooterRecyclerAdapter adapter) {
        FooterRecyclerHelper.setFooterState(state, adapter);
    }
}
