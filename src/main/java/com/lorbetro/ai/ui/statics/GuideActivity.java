/*
 * Acts as a routing screen: once injected in prepare, it decides straight away in initViews
 * whether to open LoginActivity or HomeActivity. The choice depends on whether UserLocalModel
 * returns a user from the token. It then finishes itself. The next button runs the same routing,
 * so the screen is normally passed straight through.
 */
package com.lorbetro.ai.ui.statics;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.entity.User;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.androidlib.util.Logger;

import javax.inject.Inject;

public class GuideActivity extends LorbetroBaseActivity{

    @Inject
    UserLocalModel userLocalModel;

    @Override
    protected void prepare() {
        // Builds a fresh component on each call. userLocalModel stays null until this runs, and
        // navigateNext dereferences it.
        DaggerStaticsComponent.builder().setApplicationComponent(AppContext.getApplicationComponent()).build().injectGuideActivity(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        navigateNext();
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getPageName() {
        return "page_guide";
    }

    @OnClick(R.id.tv_next_guide)
    public void onViewClicked() {
        navigateNext();
    }

    private void navigateNext(){
        User usrInfoToken = userLocalModel.getUserInfoInToken();
        Logger.e("usrInfoToken=" + usrInfoToken);
        //需要登录
        if (usrInfoToken == null) {
            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this,HomeActivity.class);
            startActivity(intent);
        }
        // finish() removes this screen, so pressing Back on the login or home screen does not
        // return here.
        finish();
    }

}
