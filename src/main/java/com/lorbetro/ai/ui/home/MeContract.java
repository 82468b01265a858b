/*
 * Contract for the "me" screen: an empty fragment view and a presenter that returns the stored
 * user and logs out.
 */
package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.fragment.FragmentView;

public interface MeContract {

    interface MeView extends FragmentView {


    }

    interface Presenter extends BasePresenter<MeView> {
        UserInfo getUserInfo();

        void logout();
    }

}
