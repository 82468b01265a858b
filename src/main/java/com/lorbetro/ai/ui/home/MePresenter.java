/*
 * Presenter for the "me" screen. It reads the stored user from the local user store, and logout
 * clears that store and returns to LoginActivity.
 */
package com.lorbetro.ai.ui.home;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.lorbetro.ai.analytics.UserPropertyTracker;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.repository.UserLocalStore;
import com.lorbetro.ai.ui.base.RxPresenter;

import javax.inject.Inject;

@ModelScope public class MePresenter extends RxPresenter implements MeContract.Presenter {

    private MeContract.MeView view;
    private UserLocalStore userModel;

    @Inject
    public MePresenter(UserLocalModel userModel) {
        this.userModel = userModel;
    }

    @Override public void attachView(@NonNull MeContract.MeView view) {
        this.view = view;
    }

    @Override public UserInfo getUserInfo() {
        return userModel.getUser();
    }

    /**
     * Order: local data is cleared and user analytics properties are unregistered first. Then
     * LoginActivity is started and the current activity is finished, so the user lands on login.
     */
    @Override public void logout() {
        userModel.clearAll();
        UserPropertyTracker.unregisterUserProperties(view.getBaseActivity());
        view.getBaseActivity().startActivity(new Intent(view.getBaseActivity(), LoginActivity.class));
        view.getBaseActivity().finish();
    }
}
