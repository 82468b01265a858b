/*
 * First-run guide screen shown inside a host activity. On each start it goes fullscreen and logs a
 * boot event. If a first-launch time is already stored it moves on at once; otherwise it waits for
 * the next button. Moving on checks the stored user token: without one it opens login and finishes
 * the host, and with one it tells the host HomeActivity that the guide is done.
 */
package com.lorbetro.ai.ui.statics;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.tracker.ActionTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.beans.UserToken;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.ui.base.LorbetroBaseFragment;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.androidlib.util.DeviceUtil;
import com.lorbetro.androidlib.util.Logger;

import javax.inject.Inject;

public class GuideFragment extends LorbetroBaseFragment {

    @Inject
    UserLocalModel userLocalModel;

    @Override
    protected void injectComponent() {
        // Fills userLocalModel, which initViews and the click handler both read, so the injection
        // has to be done before either of them runs.
        ComponentBuilder.builder().applicationComponent(AppContext.getApplicationComponent()).build().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        DeviceUtil.setFullscreen(getHostActivity(), true);
        Logger.debug("userLocalModel.getFirstInitTime() " + userLocalModel.getFirstInitTime());
        // A stored time of 0 means the guide has not been finished yet; any other value skips
        // straight to navigation.
        if (userLocalModel.getFirstInitTime() != 0) {

            navigateAfterBoot();
        }

        // The boot event is tracked whether or not the guide was skipped.
        ActionTracker.track(this, "boot");
        Logger.debug("track boot");
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.tv_next_guide)
    public void onViewClicked() {

        // Storing the current time makes the check in initViews skip the guide on later launches.
        userLocalModel.setFirstInitTime(System.currentTimeMillis());
        navigateAfterBoot();
    }

    private void navigateAfterBoot() {

        UserToken usrInfoToken = userLocalModel.getUserInfoToken();

        Logger.error("usrInfoToken present=" + (usrInfoToken != null));
        // A null token means no stored login, so the user goes to login and the host activity is
        // closed behind them.
        if (usrInfoToken == null) {
            //没登录，跳转到登录页面
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        } else {
            ((HomeActivity) getActivity()).onGuideFinished();
        }
    }

    @Override
    public String getPageName() {
        return "page_guide";
    }
}
