/*
 * Runs the "me" tab: on creation it builds a HomeComponent to inject its MePresenter and attaches
 * itself as the presenter's view, loads the user's avatar, and routes taps on the avatar and menu
 * items to login, profile, topic list, about page, feedback or logout. Login state is read from
 * the presenter on each tap: a null user sends avatar and topic taps to LoginActivity. Returning
 * from the profile screen with RESULT_OK reloads the avatar, and the view is detached in
 * onDestroy.
 */
package com.lorbetro.ai.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.ui.base.LorbetroBaseFragment;
import com.lorbetro.ai.ui.communite.TopicListActivity;
import com.lorbetro.ai.ui.feedback.FeedbackActivity;
import com.lorbetro.ai.ui.me.ProfileActivity;
import com.lorbetro.ai.ui.statics.LocalHTMLActivity;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.ui.activity.BaseActivity;
import com.lorbetro.androidlib.util.Logger;

import javax.inject.Inject;

/**
 * 「我的」Fragment
 */
public class MeFragment extends LorbetroBaseFragment implements MeContract.MeView {

    public static final String SHOULD_REFRESH_KEY = "should_refresh";
    /**
     * Request code for the profile screen; onActivityResult reloads the avatar only for this code.
     */
    private static final int REQUEST_PROFILE = 0;

    //region dependency injection
    @Inject
    MePresenter presenter;
    @BindView(R.id.sdv_head_me)
    SimpleDraweeView sdvHeadMe;
    //endregion

    @Override
    public BaseActivity getBaseActivity() {
        return super.getHostActivity();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    protected void injectDependencies() {
        // A fresh component is built for this fragment, so the presenter cache inside it serves
        // only this fragment.
        HomeComponentImpl.builder()
                .appComponent(AppContext.getApplicationComponent())
                .build()
                .injectMeFragment(this);
        // attachView must follow injection, since the presenter field is null until
        // injectMeFragment fills it.
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadAvatar();
    }

    void loadAvatar() {
        // With no user logged in there is no avatar to load. A failed image load falls back to the
        // bundled placeholder.
        UserInfo user = presenter.getUserInfo();
        // The target size is the user_avatar_size dimension converted to whole pixels.
        ImageLoader.loadImageWithListener(sdvHeadMe, user == null ? null : user.getAvatar(),
                getResources().getDimensionPixelSize(R.dimen.user_avatar_size),
                new BaseControllerListener() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        ImageLoader.loadResource(sdvHeadMe, R.mipmap.gerenziliao_touxiang);
                        Logger.log("头像加载失败");
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    protected void lazyLoad() {
        // NOTHING TO DO
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and a cancelled profile screen, leave the avatar as it
        // was.
        if (requestCode == REQUEST_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                loadAvatar();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches after super.onDestroy, undoing the attachView from injectDependencies.
        presenter.detachView();
    }

    @OnClick({R.id.sdv_head_me, R.id.itv_my_talk_me, R.id.itv_about_me, R.id.itv_feedback_me, R.id.btn_logout_me})
    public void onViewClicked(View view) {
        // One Intent is reused by whichever branch runs; only its target class and extras change
        // per case.
        Intent intent = new Intent();
        switch (view.getId()) {
            //打开注册个人信息页面
            case R.id.sdv_head_me:
                // 未登录，则去登录界面
                if (presenter.getUserInfo() == null) {
                    // The break inside the if skips the profile launch, so a user who is not
                    // logged in only sees LoginActivity.
                    startActivity(intent.setClass(getActivity(), LoginActivity.class));
                    break;
                }
                intent.setClass(getActivity(), ProfileActivity.class);
                intent.putExtra("hide_skip", true);
                // Started for a result under REQUEST_PROFILE, so finishing the profile screen with
                // RESULT_OK triggers the avatar reload.
                startActivityForResult(intent, REQUEST_PROFILE);
                break;
            //我的话题
            case R.id.itv_my_talk_me:
                // Like the avatar tap, this needs a logged-in user; otherwise LoginActivity opens
                // and the topic list is skipped.
                if (presenter.getUserInfo() == null) {
                    startActivity(intent.setClass(getActivity(), LoginActivity.class));
                    break;
                }
                intent.setClass(getActivity(), TopicListActivity.class);
                intent.putExtra("topic_list", 0);

                startActivity(intent);
                break;
            //关于及用户协议
            case R.id.itv_about_me:
                EventTracker.trackClick(this, "btn_about_bangbang");

                intent.setClass(getActivity(), LocalHTMLActivity.class);
                intent.putExtra("local_html_url", "file:///android_asset/About_Lorbetro.html");
                intent.putExtra("local_html_title", "关于");
                // Both puts use the same key, so this resource string replaces the literal title
                // put just before.
                intent.putExtra("local_html_title", getString(R.string.about_lorbetro));
                startActivity(intent);
                break;
            //意见反馈
            case R.id.itv_feedback_me:
                EventTracker.trackClick(this, "btn_feedback");
                intent.setClass(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            // 注销（其实是退出登录）
            case R.id.btn_logout_me:
                // Logout is left entirely to the presenter; this fragment neither reloads the
                // avatar nor leaves the screen here.
                presenter.logout();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "todo_me";
    }

}
