/*
 * Runs the app component's repositories against TestBackend in the order a user meets them. The
 * steps are: send a captcha, log in, store the token, fetch the user, get an upload token and
 * upload a file. Each call reports to a Result subscriber, whose await drives the main looper
 * until an answer lands. Order matters, because the fetch needs the uid saved with the token and
 * the upload needs the token the previous call returned.
 */
package com.lorbetro.ai.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.model.entity.AuthToken;
import com.lorbetro.ai.model.entity.LoginToken;
import com.lorbetro.ai.model.entity.UploadResult;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.testing.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import retrofit2.Response;

/**
 * The app's repositories against the backend stand-in: log in, keep the token as the login screen does, and the
 * next requests carry it; the answers reach the subscribers, and an upload's key arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class StoredTokenRequestTest {

    /**
     * Keeps only the last value or error it is given; await is the only way the test reads them.
     */
    static class Result<T> extends SimpleSubscriber<T> {
        T value;
        Throwable error;

        @Override
        public void onNext(T t) {
            value = t;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }

        T await() throws InterruptedException {
            // Polls at most 250 times with 20 ms sleeps, about five seconds, idling the main
            // looper each pass so callbacks posted there can run.
            for (int i = 0; i < 250 && value == null && error == null; i++) {
                ShadowLooper.idleMainLooper();
                if (value == null && error == null) Thread.sleep(20);
            }
            // An error fails the test at once with the cause attached, instead of waiting out the
            // loop.
            if (error != null) throw new AssertionError(error);
            assertNotNull("no answer reached the subscriber", value);
            return value;
        }
    }

    @Test
    public void storedTokenIsSentAndAnswersReachTheSubscriber() throws Exception {
        TestBackend.get();
        AppComponent app = AppContext.getApplicationComponent();
        String mobile = "13900009002";

        Result<Response<Void>> captcha = new Result<>();
        app.getUserRemoteRepository().sendCaptcha(mobile, captcha);
        assertTrue(captcha.await().isSuccessful());

        Result<Response<LoginToken>> login = new Result<>();
        app.getUserRemoteRepository().login(mobile, "9002", 1, login);
        LoginToken token = login.await().body();
        // What LoginPresenter does with the answer.
        app.getUserLocalModel().saveToken(token);
        // ApiClient's auth is what lets the following requests carry the token.
        ApiClient.setAuth(token);
        // The uid comes from the user info saved with the token, so this depends on the saveToken
        // call above.
        String uid = app.getUserLocalModel().getUserInfoInToken().getUid();

        Result<Response<UserInfo>> user = new Result<>();
        app.getUserRemoteRepository().fetchUser(uid, user);
        assertEquals(200, user.await().code());
        assertEquals(mobile, user.value.body().getMobile());

        Result<Response<AuthToken>> uploadToken = new Result<>();
        app.getUploadRepository().fetchUploadToken(uploadToken);
        assertEquals(200, uploadToken.await().code());

        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        Result<UploadResult> upload = new Result<>();
        // The upload uses the token returned by the previous call and the temp file's path.
        app.getUploadRepository().uploadFile(photo.getPath(), uploadToken.value.body().getToken(), upload);
        // The result's key fetches the stored bytes back from TestBackend, proving the file
        // content arrived unchanged.
        assertArrayEquals(bytes, TestBackend.get().uploadedFile(upload.await().getKey()));
    }
}
