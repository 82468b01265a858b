/*
 * Empty marker interface that every view handed to a Presenter implements.
 */
package com.lorbetro.androidlib.ui;

public interface BaseView {
}
