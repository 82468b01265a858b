/*
 * Drives LoginActivity against TestBackend: typing a number, asking for the SMS code, typing the
 * code and signing in, then checking which screen starts and what UserLocalModel holds. setUp
 * clears ApiClient's auth and keeps a UserLocalModel for reading the stored session. Each test
 * draws a fresh mobile, so users from earlier tests never turn a login into a repeat one. The
 * private sendCode and signIn helpers hold the shared steps, and every wait goes through
 * HomeTestSupport's looper polling because the backend answers asynchronously.
 */
package com.lorbetro.ai.home;

import static com.lorbetro.ai.home.HomeTestSupport.newMobile;
import static com.lorbetro.ai.home.HomeTestSupport.waitFor;
import static com.lorbetro.ai.home.HomeTestSupport.waitForStarted;
import static com.lorbetro.ai.home.HomeTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.me.ProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Login by phone and SMS code against the backend stand-in, reached from the Me tab with no user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private UserLocalModel local;

    @Before
    public void setUp() {
        // Makes sure TestBackend is running before any activity sends a request.
        TestBackend.get();
        HomeTestSupport.signedOut();
        local = new UserLocalModel(RuntimeEnvironment.getApplication());
    }

    @Test
    public void newUserSignsInBySmsAndGoesToProfileThenReturningUserGoesHome() {
        // Me tab with nobody signed in: the avatar leads to login.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.ll_tab_mine));
        ShadowLooper.idleMainLooper();
        click(home.findViewById(R.id.sdv_head_me));
        // Read right after the tap with no wait, because reaching login needs no backend answer.
        Intent toLogin = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        String mobile = newMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // A mobile never seen before makes this a first login, which leads to ProfileActivity
        // rather than Home.
        Intent next = signIn(login, mobile);
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNotNull(local.getToken());
        assertEquals(mobile, local.getUser().getMobile());
        // The stored user's id matches the uid inside the stored token, so the user fetched after
        // login belongs to that token.
        assertEquals(local.getUserInfoInToken().getUid(), local.getUser().getId());

        // The same mobile again (a token-expired relogin) is no longer a first login.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("relogin", "relogin")).setup().get();
        assertEquals(HomeActivity.class.getName(), signIn(again, mobile).getComponent().getClassName());
    }

    @Test
    public void storedTokenGoesStraightHomeUnlessRelogin() {
        HomeTestSupport.signIn(newMobile());

        // With a session already stored, LoginActivity starts Home and finishes during setup,
        // before any input.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());

        LoginActivity relogin = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("relogin", "relogin")).setup().get();
        // With the relogin extra it starts nothing and stays open for a new sign-in.
        assertNull(shadowOf(relogin).getNextStartedActivity());
        assertFalse(relogin.isFinishing());
    }

    @Test
    public void wrongCodeIsRefusedAndNothingIsStored() {
        String mobile = newMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        sendCode(login, mobile);
        ((EditText) login.findViewById(R.id.et_captcha_login)).setText("0000");
        click(login.findViewById(R.id.sign_in_button));

        // The refusal comes back asynchronously, so the test waits for its toast before asserting.
        waitFor(() -> "手机号或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号或验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(local.getToken());
        assertNull(local.getUser());
    }

    @Test
    public void phoneNumberMustHaveElevenDigits() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.et_phone_number_login);

        // Ten digits: the send button stays disabled, and signing in is refused with a toast.
        phone.setText("1380013800");
        assertFalse(login.findViewById(R.id.tv_send_sms_login).isEnabled());
        ((EditText) login.findViewById(R.id.et_captcha_login)).setText("8000");
        click(login.findViewById(R.id.sign_in_button));
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());

        // At eleven digits the send button enables as soon as the text changes.
        phone.setText("13800138000");
        assertTrue(login.findViewById(R.id.tv_send_sms_login).isEnabled());
    }

    @Test
    public void sendCodeCountsDownThenAllowsAResend() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView send = login.findViewById(R.id.tv_send_sms_login);
        sendCode(login, newMobile());

        // One second in, the label shows the remaining seconds and the button is still disabled.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(send.getText().toString(), send.getText().toString().matches("重新发送\\(\\d+s\\)"));
        assertFalse(send.isEnabled());
        // 61 more seconds is enough for the countdown to end and restore the plain label.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void leavingLoginMidCountdownStopsIt() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        sendCode(login.get(), newMobile());
        // No assertion follows; the test passes if idling past the countdown after destroy throws
        // nothing.
        login.pause().stop().destroy();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
    }

    /** "Send code" starts the countdown and the SMS request; the code is then typed and sent. */
    private Intent signIn(LoginActivity login, String mobile) {
        sendCode(login, mobile);
        ((EditText) login.findViewById(R.id.et_captcha_login)).setText(mobile.substring(7));
        click(login.findViewById(R.id.sign_in_button));
        // Returns the next activity that login starts, or null if none starts within five seconds.
        return waitForStarted(login);
    }

    private void sendCode(LoginActivity login, String mobile) {
        ((EditText) login.findViewById(R.id.et_phone_number_login)).setText(mobile);
        click(login.findViewById(R.id.tv_send_sms_login));
        // The button disables at the tap, before the backend answers.
        assertFalse(login.findViewById(R.id.tv_send_sms_login).isEnabled());
        // Waits for the toast that confirms the code request succeeded.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
    }
}
