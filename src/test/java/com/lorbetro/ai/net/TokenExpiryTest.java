/*
 * Checks that a saved token the backend rejects moves the user from the profile screen to
 * LoginActivity with a relogin extra, and that the profile screen finishes. The test saves a user
 * and a forged token locally, then hands the token to ApiClient. It reroutes RxJava's io scheduler
 * onto one thread that holds every task until the activity has been set up, so the 401 answer is
 * handled only after the screen exists. Afterwards it pumps the main looper until a started
 * activity shows up.
 */
package com.lorbetro.ai.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.google.gson.Gson;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.testing.TestBackend;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.ai.ui.me.ProfileActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A token the backend no longer accepts: the screen's first authenticated request answers 401 and the user lands on login. */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    /** A JWT-shaped token whose payload names a user, but which the backend never issued. */
    static LoginToken staleToken(String uid) {
        // The payload is only the uid as JSON, Base64 URL-safe with no line breaks. The uid 90001
        // matches the user saved in the test.
        String payload = Base64.encodeToString(("{\"uid\":\"" + uid + "\"}").getBytes(),
                Base64.URL_SAFE | Base64.NO_WRAP);
        // Gson fills the LoginToken from JSON field names rather than through a constructor. The
        // access token joins a fixed header, the payload and a fixed signature part with dots, so
        // it has the three-part JWT shape without being one the backend issued.
        return new Gson().fromJson("{\"access_token\":\"eyWuuKaoJkTMEjF1JxO8." + payload + ".c2ln\",\"is_first\":0}",
                LoginToken.class);
    }

    @Test
    public void expiredTokenOpensLoginWithRelogin() throws Exception {
        // Called only for its side effect; the returned backend is not used.
        TestBackend.get();
        UserLocalModel userModel = new UserLocalModel(AppContext.getContext());
        LoginToken stale = staleToken("90001");
        // The user and the token both go into local storage before the network client is touched,
        // so the session is in place when the screen starts.
        userModel.saveUser(new UserInfo("", "", "2", "90001", "13900009001", "stale"));
        userModel.saveToken(stale);
        // The client is built before setAuth is handed the stale token.
        ApiClient.getRetrofit();
        ApiClient.setAuth(stale);

        // The app's background requests wait until the screen is on display, as on a device, where the
        // screen is up long before a network answer comes back.
        CountDownLatch shown = new CountDownLatch(1);
        ExecutorService network = Executors.newSingleThreadExecutor();
        // Every io scheduler becomes one backed by the single-thread executor. Each task first
        // blocks on the latch, so tasks run one at a time in the order they were submitted, and
        // none runs before setup has returned.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(r -> network.execute(() -> {
            try {
                shown.await();
            } catch (InterruptedException e) {
                // An interrupted wait drops the task instead of running it.
                return;
            }
            r.run();
        })));
        ProfileActivity activity;
        // The finally block opens the latch even if setup throws, so the network thread cannot
        // wait forever. shutdown still lets queued tasks run. reset puts RxJava's default
        // schedulers back for later tests.
        try {
            // MeFragment opens the profile this way; the profile asks for an upload token at once.
            Intent intent = new Intent(AppContext.getContext(), ProfileActivity.class).putExtra("hide_skip", true);
            // setup() drives the activity through create, start and resume while the network
            // thread is still held at the latch.
            ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
            activity = controller.get();
        } finally {
            shown.countDown();
            network.shutdown();
            RxJavaPlugins.reset();
        }

        Intent next = null;
        // Polls at most 250 times with 20 ms sleeps, about 5 s. Each round idles the main looper
        // so that work posted from the network thread gets delivered before the started-activity
        // queue is read.
        for (int i = 0; i < 250 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        assertNotNull("no screen was started after the 401", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The extra is stored under the key "relogin" with the value "relogin".
        assertEquals("relogin", next.getStringExtra("relogin"));
        assertTrue(activity.isFinishing());
    }
}
