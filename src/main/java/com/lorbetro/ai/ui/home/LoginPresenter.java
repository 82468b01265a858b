/*
 * Drives the phone-and-verification-code login: it sends the code, runs the countdown, submits the
 * login and, on success, stores the token, fetches the user and opens profile or home. attachView
 * must run first, because it stores the view and creates the VerifyCodeTimer that sendCaptcha,
 * resetCountdown and LoginCallback use. The login and user-fetch subscriptions are registered with
 * addSubscription. Each login result shown here ends in hideLoading, followed by a toast or a
 * navigation.
 */
package com.lorbetro.ai.ui.home;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.lorbetro.ai.analytics.LoginTracker;
import com.lorbetro.ai.analytics.PageContext;
import com.lorbetro.ai.analytics.UserPropertyTracker;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.LoginRecord;
import com.lorbetro.ai.model.entity.User;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.impl.UserRemoteRepositoryImpl;
import com.lorbetro.ai.net.ApiClient;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;

import org.reactivestreams.Subscription;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

@ModelScope public class LoginPresenter extends RxPresenter implements LoginContract.LoginPresenter {

    private static final int STATE_NONE = 0;
    private VerifyCodeTimer countDownTimer;
    private LoginContract.LoginView view;
    private UserRemoteRepositoryImpl loginModel;
    private UserLocalModel userModel;
    private String captcha;
    private LoginCallback callback;

    LoginRecord model = new LoginRecord();

    /**
     * login sets this before the request, and LoginTracker.trackLogin reads it after the user
     * fetch succeeds.
     */
    private LoginContract.LoginPlatForm platform = null;
    @Inject
    public LoginPresenter(UserRemoteRepositoryImpl loginModel, UserLocalModel userModel) {
        this.loginModel = loginModel;
        this.userModel = userModel;
    }

    /**
     * Only the presence of a stored token is tested here.
     */
    @Override public boolean isLoggedIn() {
        return userModel.getToken() != null;
    }

    /**
     * platform is set first so the tracker sees it when the response arrives. The LoginCallback
     * constructor copies captcha into the presenter field.
     */
    @Override public void login(String phone, String captcha, int scene) {
        platform = LoginContract.LoginPlatForm.Lorbetro;
        loginModel.login(phone, captcha, scene, new LoginCallback(phone, captcha));
        view.showLoading();
    }


    @Override public void attachView(@NonNull LoginContract.LoginView view) {
        this.view = view;
        noRequest = true;
        // A new 61 s timer ticking every 1 s is created on every attach; a running one is stopped.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new VerifyCodeTimer(61 * 1000, 1000);

    }

    /**
     * On success, the token payload is parsed with Gson into a User only to get its uid. The token
     * is saved and passed to ApiClient.setAuth before fetchUser is called. On failure, the body,
     * code and error body are logged and the phone-or-code error toast is shown.
     */
    private void handleLoginResponse(Response<LoginToken> resp) {
        if (resp.isSuccessful()) {
            LoginToken token = resp.body();
            User user = new Gson().fromJson(userModel.parseTokenPayload(token), User.class);
            userModel.saveToken(token);
            ApiClient.setAuth(token);

            loginModel.fetchUser(user.getUid(), new SimpleSubscriber() {
                @Override public void onSubscribe(Subscription s) {
                    super.onSubscribe(s);
                    addSubscription(s);
                }

                @Override public void onNext(Object infoResponse) {
                    handleUserResponse((Response) infoResponse);
                }

                @Override public void onError(Throwable e) {
                    super.onError(e);
                    onUserFetchFailed();
                }

                public void handleUserResponse(Response<UserInfo> resp) {
                    // Without the user the login is not complete: the stored token is dropped.
                    if (!resp.isSuccessful()) {
                        onUserFetchFailed();
                        return;
                    }
                    userModel.saveUser(resp.body());
                    UserPropertyTracker.registerUserProperties((Activity) view.getPresenter());
                    LoginTracker.trackLogin((PageContext)view.getPresenter(), platform);

                    view.hideLoading();
                    // is_first == 1 (a new user) goes on to the profile; any other value goes home.
                    if(token.getIs_first() == 1) {
                        view.openProfile();
                    }else {
                        view.openHome();
                    }
                }
            });
        } else {
            try {
                // errorBody().string() can throw IOException. Catching it here lets hideLoading
                // and the toast still run.
                Logger.e("body"+String.valueOf(resp.body())+"code"+resp.code()+"errorBody"+resp.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            view.hideLoading();
            view.showCenterToast("手机号或验证码错误");
        }
    }
    /**
     * Reached from both the user-fetch error callback and a non-successful user response. clearAll
     * wipes the local data saved just before; then loading ends with the network error toast.
     */
    private void onUserFetchFailed() {
        userModel.clearAll();
        view.hideLoading();
        view.showNetErrorToast();
    }

    /**
     * Only the trimmed length is tested, not the characters. " 12345678901 " passes with length
     * 11, while a 10-character string fails.
     */
    @Override public boolean checkPhone(String phone) {
        return !StringUtils.isEmpty(phone) && phone.trim().length() == 11;
    }

    /**
     * The countdown starts before the request and is not cancelled if sending fails. The timer
     * from attachView must already exist.
     */
    @Override public void sendCaptcha() {
        countDownTimer.start();
        loginModel.sendCaptcha(view.getPhoneNumber(), new SimpleSubscriber() {
            @Override public void onNext(Object resp) {
                handleCaptchaResponse((Response) resp);
            }

            public void handleCaptchaResponse(Response<Void> resp) {
                if (resp.isSuccessful()) {
                    view.hideLoading();
                    view.showCenterToast("验证码已发送");
                } else {
                    view.hideLoading();
                    view.showCenterToast("验证码发送失败");
                }
            }
        });
    }
    /**
     * Login subscriber: it registers its subscription with the presenter, and on error it shows
     * the network toast and ends loading.
     */
    public class LoginCallback extends SimpleSubscriber{
        public LoginCallback(String phone) {
            this(phone, "YOUR_DEFAULT_PASSWORD");
        }
        public LoginCallback(String phone, String captcha) {
            LoginPresenter.this.captcha = captcha;
        }

        @Override public void onSubscribe(Subscription s) {
            super.onSubscribe(s);
            addSubscription(s);
        }

        @Override public void onError(Throwable e) {
            super.onError(e);
            view.showNetErrorToast();
            view.hideLoading();
        }
        @Override public void onNext(Object resp) { onLoginResponse((Response) resp);}

        public void onLoginResponse(Response<LoginToken> resp) {
            handleLoginResponse(resp);
            // Cancelled after either login branch, so the countdown stops on any login response.
            // An onError does not cancel it.
            countDownTimer.cancel();
        }
    }
    //验证码倒计时，每1秒刷新一次
    public class VerifyCodeTimer extends CountDownTimer {

        private int totalSeconds;
        private int intervalSeconds;
        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            // Whole seconds by integer division: 61000 ms gives 61 and 1000 ms gives 1.
            this.totalSeconds = (int)(millisInFuture / 1000);
            this.intervalSeconds = (int)(countDownInterval / 1000);
        }

        /**
         * With 61000 ms left it shows 61 - 1 = 60, and with 2000 ms left it shows 1. onFinish then
         * shows 0.
         */
        @Override public void onTick(long millisUntilFinished) {
            //减去 intervalSeconds，第一次应该是从60开始
            view.showCountdown((int)(millisUntilFinished / 1000 - intervalSeconds));
        }

        @Override public void onFinish() {
            view.showCountdown(0);
        }
    }
    /**
     * CountDownTimer.cancel does not call onFinish, so the shown value is not reset to 0 here.
     */
    @Override public void resetCountdown() {
        countDownTimer.cancel();
    }


}
