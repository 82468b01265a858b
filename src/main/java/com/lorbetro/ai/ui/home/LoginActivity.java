/*
 * Login screen for a phone number plus an SMS captcha. Text watchers keep the send-code and
 * sign-in buttons enabled only while their input is usable. A send tap asks the presenter for a
 * captcha, and sign-in checks both fields before calling login. The presenter drives the UI back
 * through showCountdown, openHome and openProfile. A user already logged in goes straight to Home
 * unless the intent carries the relogin extra.
 */
package com.lorbetro.ai.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.me.ProfileActivity;
import com.lorbetro.ai.ui.statics.DaggerStaticsComponent;
import com.lorbetro.androidlib.util.StringUtils;

import javax.inject.Inject;

public class LoginActivity extends LorbetroBaseActivity implements LoginContract.LoginView
{
    @BindView(R.id.et_phone_number_login)
    EditText phoneNumber;
    @BindView(R.id.et_captcha_login)
    EditText captcha;
    @BindView(R.id.sign_in_button)
    Button signInButton;
    @BindView(R.id.tv_send_sms_login)
    TextView tvSendCodes;

    @OnTextChanged(R.id.et_phone_number_login)
    void onPhoneTextChanged(CharSequence s) {
        // Every edit that leaves a valid number resets the countdown and re-enables send. So
        // changing a digit mid-countdown, say with 30s left, restores the get_captcha label at
        // once. An invalid number disables send.
        if (presenter.checkPhone(s.toString())) {
            resetCaptchaButton();
        } else {
            setSendCodeEnabled(false);
        }
    }

    @OnTextChanged(R.id.et_captcha_login)
    void onCaptchaTextChanged(CharSequence s) {
        // A non-empty captcha alone enables sign-in; the phone number is checked again on the tap.
        setSignInEnabled(!StringUtils.isEmpty(s.toString()));
    }

    @Override
    public String getPageName()
    {
        return "todo_login";
    }

    @Override
    public LoginActivity getPresenter()
    {
        return self();
    }

    @Inject
    LoginPresenter presenter;

    @Override
    protected void initView()
    {
        DaggerStaticsComponent.builder()
                .setApplicationComponent(AppContext.getApplicationComponent())
                .build()
                .injectLoginActivity(this);
        // Injection must come first, because presenter is null until injectLoginActivity sets it.
        presenter.attachView(self());
        // A "relogin" extra keeps the login form open even when isLoggedIn is true.
        String reLogin = getIntent().getStringExtra("relogin");
        // Otherwise a logged-in user goes straight to home, and this activity finishes.
        if(presenter.isLoggedIn() && !"relogin".equals(reLogin))
        {
            openHome();
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_login;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState)
    {
        // Both buttons start disabled; the watchers enable them as input arrives.
        setSendCodeEnabled(false);
        setSignInEnabled(false);
    }

    @Override
    protected void loadData()
    {

    }

    @OnClick({R.id.tv_send_sms_login, R.id.sign_in_button})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_send_sms_login:
                // An invalid number makes the tap do nothing; the phone watcher normally has the
                // button disabled in that case anyway.
                if (presenter.checkPhone(getPhoneNumber()))
                {
                    // Stays disabled while the countdown runs; showCountdown(0) enables it again.
                    setSendCodeEnabled(false);
                    presenter.sendCaptcha();
                }
                break;
            case R.id.sign_in_button:
                // The phone is checked again here because captcha text can enable sign-in while
                // the number is invalid.
                if (!presenter.checkPhone(getPhoneNumber()))
                {
                    showCenterToast("手机号码错误");
                } else
                {
                    if (StringUtils.isEmpty(getCaptcha()))
                    {
                        showCenterToast("请输入验证码");
                    } else
                    {
                        presenter.login(getPhoneNumber(), getCaptcha(), 1);
                    }
                }
                break;
            default:
        }
    }

    public LoginActivity self()
    {
        return this;
    }

    private void setSendCodeEnabled(boolean enable)
    {
        tvSendCodes.setEnabled(enable);
        if (enable)
        {
            tvSendCodes.setTextColor(getResources().getColor(R.color.common_47C0B3));
        } else
        {
            tvSendCodes.setTextColor(getResources().getColor(R.color.btn_invalid_bg));
        }
    }

    private void setSignInEnabled(boolean enable)
    {
        signInButton.setEnabled(enable);
        if (enable)
        {
            signInButton.setBackground(getResources().getDrawable(R.drawable.gradient_btn_bg));
        } else
        {
            signInButton.setBackground(getResources().getDrawable(R.drawable.gradient_btn_bg_invalid));

        }
    }

    @Override
    public String getPhoneNumber()
    {
        return phoneNumber.getText().toString();
    }

    @Override
    public String getCaptcha()
    {
        return captcha.getText().toString();
    }

    @Override
    public void openHome()
    {
        // RESULT_OK lets a caller that started this activity for a result see that login went
        // through.
        setResult(RESULT_OK);
        Intent intent = new Intent();
        intent.putExtra("should_refresh", true);
        // Home is singleTask, so a Home already running receives this intent in onNewIntent rather
        // than a second copy starting.
        startActivity(intent.setClass(this, HomeActivity.class));
        this.finish();
    }

    @Override
    public void openProfile()
    {
        // Same steps as openHome, but it opens ProfileActivity and sets no result.
        Intent intent = new Intent();
        intent.putExtra("should_refresh", true);
        startActivity(intent.setClass(this, ProfileActivity.class));
        this.finish();
    }

    /**
     * seconds is what is left of the countdown. For example, 5 shows "重新发送(5s)", and 0 shows
     * "重新发送" and enables the button if the phone number is valid.
     */
    @Override
    public void showCountdown(int seconds)
    {
        String text;
        if (seconds == 0)
        {
            text = "重新发送";
            setSendCodeEnabled(presenter.checkPhone(getPhoneNumber()));
        } else
        {
            text = "重新发送(" + seconds + "s)";
        }
        tvSendCodes.setText(text);
    }

    private void resetCaptchaButton()
    {
        tvSendCodes.setText(getResources().getString(R.string.get_captcha));
        setSendCodeEnabled(true);
        presenter.resetCountdown();
    }

    @Override
    protected void onDestroy()
    {

        super.onDestroy();
        presenter.detachView();
        // The countdown would otherwise tick on into the unbound views.
        presenter.resetCountdown();
    }
}
