/*
 * Passes only the item position; the listener looks up the data itself.
 */
package com.lorbetro.ai.callback;

/**
 * Tells which item (position) of a list was acted on.
 */
public interface ItemClickCallback {

    void onItemClick(int position);
}
