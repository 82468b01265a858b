/*
 * Covers what a signed-in user does on the Me tab and in ProfileActivity. Each test seeds its own
 * session with HomeTestSupport.signIn on a fresh mobile, opens HomeActivity on the Me tab, then
 * taps items and reads the intent each tap starts. The profile test edits fields, picks an avatar
 * through a faked gallery result and commits. It then checks both UserLocalModel and TestBackend's
 * recorded users and uploads. setUp does not sign out, so the session comes only from each test's
 * own signIn call.
 */
package com.lorbetro.ai.home;

import static com.lorbetro.ai.home.HomeTestSupport.click;
import static com.lorbetro.ai.home.HomeTestSupport.findText;
import static com.lorbetro.ai.home.HomeTestSupport.newMobile;
import static com.lorbetro.ai.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.communite.TopicListActivity;
import com.lorbetro.ai.ui.feedback.FeedbackActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.me.ProfileActivity;
import com.lorbetro.ai.ui.statics.LocalHTMLActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/** The Me tab of a signed-in user, logout, and editing the profile against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MeProfileTest {

    private UserLocalModel local;

    @Before
    public void setUp() {
        TestBackend.get();
        local = new UserLocalModel(RuntimeEnvironment.getApplication());
    }

    @Test
    public void meTabOpensProfileTopicsAboutAndFeedback() {
        HomeTestSupport.signIn(newMobile());
        HomeActivity home = homeOnMeTab();

        Intent toProfile = startedBy(home, R.id.sdv_head_me);
        assertEquals(ProfileActivity.class.getName(), toProfile.getComponent().getClassName());
        // Opened from the Me tab, the profile screen gets hide_skip, which hides its skip icon, as
        // the profile test checks.
        assertTrue(toProfile.getBooleanExtra("hide_skip", false));

        Intent topics = startedBy(home, R.id.itv_my_talk_me);
        assertEquals(TopicListActivity.class.getName(), topics.getComponent().getClassName());
        // topic_list 0 is the value the Me tab's topics item sends.
        assertEquals(0, topics.getIntExtra("topic_list", -1));

        Intent about = startedBy(home, R.id.itv_about_me);
        assertEquals(LocalHTMLActivity.class.getName(), about.getComponent().getClassName());
        // About opens a bundled HTML asset with a fixed title.
        assertEquals("file:///android_asset/About_Lorbetro.html", about.getStringExtra("local_html_url"));
        assertEquals("关于 Lorbetro", about.getStringExtra("local_html_title"));

        assertEquals(FeedbackActivity.class.getName(), startedBy(home, R.id.itv_feedback_me).getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        HomeTestSupport.signIn(newMobile());
        HomeActivity home = homeOnMeTab();

        assertEquals(LoginActivity.class.getName(), startedBy(home, R.id.btn_logout_me).getComponent().getClassName());
        // Logout finishes Home as well as starting login, and empties every part of the local
        // session: token, user and token info.
        assertTrue(home.isFinishing());
        assertNull(local.getToken());
        assertNull(local.getUser());
        assertNull(local.getUserInfoInToken());
    }

    @Test
    public void profileSavesNameBirthdayAndUploadedAvatarThenAnUnchangedSaveSendsNothing() throws IOException {
        UserInfo user = HomeTestSupport.signIn(newMobile());
        HomeActivity home = homeOnMeTab();
        Intent toProfile = startedBy(home, R.id.sdv_head_me);
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, toProfile).setup().get();
        EditText name = profile.findViewById(R.id.et_name_profile);
        assertEquals(user.getUsername(), name.getText().toString());
        assertEquals(View.GONE, profile.findViewById(R.id.iv_skip_profile).getVisibility());

        // Rules checked before anything is sent.
        name.setText("abc");
        click(profile.findViewById(R.id.tv_commit_profile));
        assertEquals("请输入4到16位用户名", ShadowToast.getTextOfLatestToast());
        // Eight characters, counting the two spaces, pass the name rule, so the next check, the
        // missing birthday, is the one reported.
        name.setText("新的 昵称 ab");
        click(profile.findViewById(R.id.tv_commit_profile));
        assertEquals("请选择生日", ShadowToast.getTextOfLatestToast());

        click(profile.findViewById(R.id.tv_gender_profile));
        // Gender is picked in a dialog; tapping its man option writes the label back to the
        // profile screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_man_gender_dialog));
        assertEquals("男", ((TextView) profile.findViewById(R.id.tv_gender_profile)).getText().toString());

        click(profile.findViewById(R.id.tv_birthday_profile));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May; the label then shows 1990-5-7 with no
        // zero padding.
        date.updateDate(1990, 4, 7);
        // Confirms the dialog as its positive button would.
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1990-5-7", ((TextView) profile.findViewById(R.id.tv_birthday_profile)).getText().toString());

        // Avatar from the gallery, as the device's picker hands it back.
        click(profile.findViewById(R.id.sdv_avatar_profile));
        // The avatar chooser's option is found by its label in the window's view tree and tapped
        // directly, without the debounce reset or looper idling of click.
        findText(profile.getWindow().getDecorView(), "从相册选择").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A small file in the cache directory serves as the picked image, giving the upload
        // something to send.
        File photo = new File(profile.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Delivers the picker's result to the activity as a file URI, the way a gallery app
        // returns it.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        click(profile.findViewById(R.id.tv_commit_profile));
        // The commit finishes the activity only after the backend answers, so the test polls for
        // it.
        waitFor(profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        UserInfo saved = local.getUser();
        assertEquals("新的 昵称 ab", saved.getUsername());
        assertEquals("1990-5-7", saved.getBirthday());
        assertEquals(UserInfo.GENDER_MAN, saved.getGender());
        // The avatar value saved locally names a file TestBackend received, and the server's user
        // record holds the same value.
        assertNotNull(TestBackend.get().uploadedFile(saved.getAvatar()));
        assertEquals(saved.getAvatar(), serverUser(saved.getId()).get("avatar"));

        // Saving again with nothing changed sends nothing and reports no change.
        ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class, toProfile).setup().get();
        click(again.findViewById(R.id.tv_commit_profile));
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        // The result code, not the toast, is what tells this save apart from one that changed
        // something.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void firstTimeProfileCanBeSkippedToHome() {
        HomeTestSupport.signIn(newMobile());
        // Built without the hide_skip extra, as after a first login, so the skip icon is offered.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();

        click(profile.findViewById(R.id.iv_skip_profile));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }

    /**
     * click already idles the looper, so the Me tab is shown when this returns.
     */
    private HomeActivity homeOnMeTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.ll_tab_mine));
        return home;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so consecutive calls each see only
     * what their own tap started; the result is null if the tap started nothing.
     */
    private static Intent startedBy(HomeActivity home, int id) {
        click(home.findViewById(id));
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Linear search of TestBackend's users, each a map, for the one whose id entry equals id; null
     * if none matches.
     */
    private static Map<?, ?> serverUser(String id) {
        for (Object u : TestBackend.get().users()) {
            if (id.equals(((Map<?, ?>) u).get("id"))) return (Map<?, ?>) u;
        }
        return null;
    }
}
