/*
 * Backs the profile edit screen: it shows the locally stored user, fetches an upload token ahead
 * of time, and saves edits by uploading a new avatar image first when one was picked and then
 * sending the user to the remote repository. updateProfile drives the save. An unchanged user
 * stops early; otherwise saveUser runs directly, or after uploadAvatar returns an upload key. The
 * token field is shared by loadProfile and uploadAvatar, and uploadAvatar fetches a new token when
 * the field is null or NO_TOKEN. Each subscription is passed to addSubscription, and attachView
 * must come before any call that touches the view.
 */
package com.lorbetro.ai.ui.me;

import android.support.annotation.NonNull;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.AuthToken;
import com.lorbetro.ai.model.entity.UploadResult;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.impl.UserRemoteRepositoryImpl;
import com.lorbetro.ai.model.repository.UploadRepository;
import com.lorbetro.ai.model.repository.UserLocalStore;
import com.lorbetro.ai.model.repository.UserRemoteRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.androidlib.util.StringUtils;

import org.reactivestreams.Subscription;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * 我的信息 页面presenter 实现
 */
@ModelScope
public class ProfileEditPresenter extends RxPresenter implements ProfileContract.Presenter {

    /** 用户信息 */
    private UserLocalStore localModel;
    /**
     * Used by saveUser to send the edited user; a successful response body then replaces the
     * locally stored user.
     */
    private UserRemoteRepository remoteModel;
    /** 图片上传 */
    private UploadRepository uploadModel;
    private ProfileContract.ProfileView view;
    /** 上传的token */
    private String token;
    /**
     * Set when a token fetch fails or returns a non-2xx response; uploadAvatar treats it like null
     * and fetches a new token before uploading.
     */
    private static final String NO_TOKEN = "-1";

    @Inject
    public ProfileEditPresenter(UserLocalModel localModel
            , UserRemoteRepositoryImpl remoteModel
            , UploadRepositoryImpl uploadModel) {
        this.localModel = localModel;
        this.remoteModel = remoteModel;
        this.uploadModel = uploadModel;
    }

    @Override
    public void attachView(@NonNull ProfileContract.ProfileView view) {
        this.view = view;
    }

    @Override
    public void refresh() {
        // Shows what the local store holds now, with no network call.
        view.showProfile(localModel.getUser());
    }

    @Override
    public void loadProfile() {
        // Fills token ahead of an avatar upload so uploadAvatar can skip the fetch. If token is
        // still null or NO_TOKEN when the upload starts, uploadAvatar fetches it itself.
        uploadModel.fetchUploadToken(new SimpleSubscriber<Response<AuthToken>>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                token = NO_TOKEN;
            }

            @Override
            public void onSubscribe(Subscription s) {
                super.onSubscribe(s);
                addSubscription(s);
            }

            @Override
            public void onNext(Response<AuthToken> authTokenResponse) {
                if (authTokenResponse.isSuccessful()) {
                    token = authTokenResponse.body().getToken();
                } else {
                    token = NO_TOKEN;
                }
            }
        });
    }

    @Override
    public void updateProfile(final UserInfo info) {
        view.showLoading();
        // When equals reports that the edit matches the stored user, nothing is sent.
        // onSaveResult(false) is the same value saveUser reports when no new avatar was uploaded.
        if (info.equals(localModel.getUser())) {
            view.showToast("更改成功");        // 内容没有改变，不提交任何数据
            view.onSaveResult(false);
            view.hideLoading();
            return;
        }

        // An empty headToUpdatePath means no new image was picked, so avatar is set to null and
        // the user is saved without an upload.
        if (StringUtils.isEmpty(info.getHeadToUpdatePath())) {
            info.setAvatar(null);     // 头像没有变化
            saveUser(info);
        } else {
            // 先提交图片，然后在后台获取上传图片返回的key
            uploadAvatar(info.getHeadToUpdatePath(), new SimpleSubscriber<UploadResult>() {
                @Override
                public void onSubscribe(Subscription s) {
                    super.onSubscribe(s);
                    addSubscription(s);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // An upload failure only hides the loading indicator; saveUser is not reached,
                    // so nothing is saved.
                    view.hideLoading();
                }

                @Override
                public void onNext(UploadResult uploadResult) {
                    // The upload key becomes the avatar value. headToUpdatePath is still set at
                    // this point, so saveUser reports changed as true.
                    info.setAvatar(uploadResult.getKey());
                    saveUser(info);
                }
            });
        }
    }

    /**
     * changed is read before headToUpdatePath is nulled, so it records whether a new avatar path
     * was present, and onSaveResult receives it. The path is nulled before the request goes out. A
     * successful response is stored locally as the new user.
     */
    private void saveUser(final UserInfo info) {
        final boolean changed = !StringUtils.isEmpty(info.getHeadToUpdatePath());
        info.setHeadToUpdatePath(null);
        remoteModel.updateUser(info, new SimpleSubscriber<Response<UserInfo>>() {
            @Override
            public void onNext(Response<UserInfo> userInfoResponse) {
                view.hideLoading();
                // A non-2xx response hides the loading indicator and shows the network error
                // toast; local data stays as it was.
                if (userInfoResponse.isSuccessful()) {
                    localModel.saveUser(userInfoResponse.body());
                    view.onSaveResult(changed);
                } else {
                    view.showNetErrorToast();
                }
            }

            @Override
            public void onSubscribe(Subscription s) {
                super.onSubscribe(s);
                addSubscription(s);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                view.showNetErrorToast();
                view.hideLoading();
            }
        });
    }

    /**
     * Uploads the file at path with the shared token and forwards the result or the error to
     * callback. With no usable token it first fetches one and stores it for later uploads, then
     * uploads. A failed or non-2xx token fetch shows the network error toast and sends an error to
     * callback, so updateProfile's handler hides the loading indicator.
     */
    private void uploadAvatar(final String path, final SimpleSubscriber<UploadResult> callback) {
        if (token == null || token.equals(NO_TOKEN)) {
            uploadModel.fetchUploadToken(new SimpleSubscriber<Response<AuthToken>>() {
                @Override
                public void onSubscribe(Subscription s) {
                    super.onSubscribe(s);
                    addSubscription(s);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    view.showNetErrorToast();
                    callback.onError(t);
                }

                @Override
                public void onNext(Response<AuthToken> authTokenResponse) {
                    if (authTokenResponse.isSuccessful()) {
                        token = authTokenResponse.body().getToken();
                        uploadModel.uploadFile(path, token, new SimpleSubscriber<UploadResult>() {
                            @Override
                            public void onError(Throwable t) {
                                callback.onError(t);
                            }

                            @Override
                            public void onNext(UploadResult uploadResult) {
                                callback.onNext(uploadResult);
                            }
                        });
                    } else {
                        view.showNetErrorToast();
                        // The unsuccessful token response becomes a Throwable so callback sees one
                        // error path for every failure.
                        callback.onError(new Throwable("获取token失败"));
                    }
                }
            });
        } else {
            uploadModel.uploadFile(path, token, new SimpleSubscriber<UploadResult>() {
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                }

                @Override
                public void onNext(UploadResult uploadResult) {
                    callback.onNext(uploadResult);
                }
            });
        }
    }

}
