/*
 * Pairs the profile screen's view and presenter roles. The presenter loads, refreshes and saves a
 * UserInfo, and it answers through showProfile with loaded data and through onSaveResult with a
 * save outcome.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

public interface ProfileContract {
    interface ProfileView  extends ActivityView<ProfileActivity> {
        void showProfile(UserInfo info);

        void onSaveResult(boolean result);
    }
    interface Presenter extends BasePresenter<ProfileContract.ProfileView> {
        void updateProfile(UserInfo info);

        void loadProfile();

        void refresh();
    }
}
