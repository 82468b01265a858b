/*
 * Contract for presenters that are bound to a BaseView through attach and released through
 * detachView.
 */
package com.lorbetro.androidlib.ui;

import android.support.annotation.NonNull;

public interface Presenter<T extends BaseView> {

    void detachView();

    void attach(@NonNull T view);

}
