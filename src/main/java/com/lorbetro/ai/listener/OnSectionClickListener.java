/*
 * Passes the section's search keyword and a caller-chosen source tag to the listener.
 */
package com.lorbetro.ai.listener;

/**
 * A tap on a category section: the keyword it searches for, and where it came from.
 */
public interface OnSectionClickListener {

    void onSectionClick(String keyword, String from);
}
