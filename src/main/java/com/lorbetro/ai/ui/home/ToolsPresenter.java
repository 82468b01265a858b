/*
 * Presenter for the tools screen. Apart from the members inherited from RxPresenter, its one
 * behaviour is keeping the attached view.
 */
package com.lorbetro.ai.ui.home;

import android.support.annotation.NonNull;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.ui.base.RxPresenter;

import javax.inject.Inject;

@ModelScope public class ToolsPresenter extends RxPresenter implements ToolsContract.Presenter {

    private ToolsContract.ToolsView view;

    @Inject
    public ToolsPresenter() {
    }

    /**
     * Only stores the view.
     */
    @Override public void attachView(@NonNull ToolsContract.ToolsView view) {
        this.view = view;
    }

}
