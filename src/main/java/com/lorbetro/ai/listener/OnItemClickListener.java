/*
 * Reports a tapped row by position only; the listener resolves the item itself.
 */
package com.lorbetro.ai.listener;

/**
 * A tap on a list row, by its position.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
