/*
 * Tells a listener a click happened, passing nothing about what was clicked.
 */
package com.lorbetro.ai.callback;

public interface ClickCallback {

    void onClick();
}
