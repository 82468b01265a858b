package com.lorbetro.ai.ui.home;

import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.androidlib.ui.activity.ActivityView;

/**
 * Pairs the login screen's presenter with the view it drives.
 */
public interface LoginContract {

    interface LoginPresenter extends BasePresenter<LoginView> {

        /**
         * 校验手机号码是否合法
         *
         * @param phoneNumber 输入的手机号
         * @return 是否是合法的手机号
         */
        boolean checkPhone(String phoneNumber);

        void sendCaptcha();

        void resetCountdown();

        /**
         * 登录
         *
         * @param phoneNumber 电话号码
         * @param captcha     验证码
         * @param flag        登录方式
         */
        void login(String phoneNumber, String captcha, int flag);

        boolean isLoggedIn();
    }

    /**
     * Implemented by the login activity; it exposes the entered phone number and code to the
     * presenter.
     */
    interface LoginView extends ActivityView<LoginActivity> {

        /**
         * 获取电话号码
         *
         * @return 电话号码
         */
        String getPhoneNumber();

        /**
         * 获取验证码
         *
         * @return 验证码
         */
        String getCaptcha();


        /**
         * Takes the seconds left in the countdown; 0 ends it.
         */
        void showCountdown(int seconds);

        void openHome();

        void openProfile();


    }

    /**
     * 登录方法
     */
    enum LoginPlatForm {
        //常规登录
        Lorbetro,
        //微信登录
        WeChat,
        //QQ登录
        QQ,
        //微博登录
        WeiBo
    }
}
