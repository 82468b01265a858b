/*
 * Uploads product photos with an upload token, collects the key each upload returns, and once the
 * batch from submitPhotos has no upload in flight and none waiting, commits the barcode, the keys
 * and the user's mobile. The counter pendingUploads tracks uploads in flight, pendingPhotos holds
 * paths waiting for a token or a retry, and allSubmitted marks that the batch has started; the
 * token, upload and commit callbacks read them together to choose between committing, hiding the
 * loading view or waiting. attachView must run first, since the callbacks call the view, and a
 * path uploaded before a token arrives is parked until requestToken succeeds.
 */
package com.lorbetro.ai.ui.commit;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.lorbetro.ai.analytics.PageContext;
import com.lorbetro.ai.analytics.TiceTracker;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.AuthToken;
import com.lorbetro.ai.model.entity.UploadResult;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.ProductRepositoryImpl;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.repository.ProductRepository;
import com.lorbetro.ai.model.repository.UploadRepository;
import com.lorbetro.ai.model.repository.UserLocalStore;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.ai.ui.home.LoginActivity;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

@ModelScope
public class CommitProductPresenter extends RxPresenter implements CommitProductContract.Presenter {
    private UploadRepository uploadModel;
    private ProductRepository commitModel;
    private UserLocalStore userModel;
    private CommitProductContract.View view;

    /**
     * A path is added here when it has no token or its upload fails, so only failed and tokenless
     * paths wait here for retry; a path whose upload is in flight is not here.
     */
    private List<String> pendingPhotos;
    /**
     * Keys returned by successful uploads, in completion order; they are never cleared, so a
     * repeated commit sends the same keys.
     */
    private List<String> uploadedKeys;
    private String token;
    /**
     * Uploads started but not finished: raised before each uploadPhoto call and lowered once when
     * a path is parked without a token, fails or succeeds. For example, three photos submitted
     * with a token go from 0 to 3, and the third success brings it back to 0.
     */
    private int pendingUploads;
    /**
     * Set by the first submitPhotos call and never reset; until then a finished upload never
     * commits, so photos from submitPhoto only upload.
     */
    private boolean allSubmitted;
    /**
     * True after a token request fails; a tokenless uploadPhoto asks for a new token only then, so
     * a fetch already running is not started twice.
     */
    private boolean tokenExpired;
    /**
     * Every path passed to submitPhoto, repeats included; paths from submitPhotos are not added
     * here.
     */
    private List<String> submittedPhotos;

    @Inject
    public CommitProductPresenter(UploadRepositoryImpl uploadModel, ProductRepositoryImpl commitModel,
                                  UserLocalModel userModel) {
        this.uploadModel = uploadModel;
        this.commitModel = commitModel;
        this.userModel = userModel;
        pendingPhotos = new ArrayList<>();
        uploadedKeys = new ArrayList<>();
        submittedPhotos = new ArrayList<>();
    }

    @Override
    public void attachView(@NonNull CommitProductContract.View view) {
        this.view = view;
    }

    @Override
    public void requestToken() {
        // Cleared at the start so uploads parked while this request runs wait for its response
        // instead of starting another request.
        tokenExpired = false;
        uploadModel.fetchUploadToken(new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                handleTokenResponse((Response<AuthToken>) o);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                tokenExpired = true;
                // Nothing can upload without a token: loading is hidden so submit can retry.
                if (allSubmitted && pendingUploads == 0) {
                    view.hideLoading();
                }
            }

            @Override
            public void onSubscribe(org.reactivestreams.Subscription s) {
                super.onSubscribe(s);
                addSubscription(s);
            }

            private void handleTokenResponse(Response<AuthToken> tokenResponse) {
                if (tokenResponse.isSuccessful()) {
                    tokenExpired = false;
                    token = tokenResponse.body().getToken();

                    // 获取到token了，尝试重新提交没有提交的数据
                    if (pendingPhotos.size() != 0) {
                        // The list is copied and cleared first because uploadPhoto adds a path
                        // back to pendingPhotos while it has no token.
                        List<String> tempList = new ArrayList<>();
                        tempList.addAll(pendingPhotos);
                        pendingPhotos.clear();
                        // The counter is raised for the whole batch before any upload starts, so
                        // an early result cannot bring it to zero and commit while later paths are
                        // still unstarted.
                        pendingUploads += tempList.size();

                        for (String path : tempList) {
                            uploadPhoto(path);
                        }
                    }
                } else {
                    // Marked so the next tokenless upload asks for a token again.
                    tokenExpired = true;
                    if (allSubmitted && pendingUploads == 0) {
                        view.hideLoading();
                    }
                }
            }
        });
    }

    @Override
    public void submitPhoto(String photoPath) {
        Logger.debug("提交 " + photoPath);
        submittedPhotos.add(photoPath);

        pendingUploads++;
        uploadPhoto(photoPath);
    }

    private void uploadPhoto(final String photoPath) {
        // if has token, upload immediately; else, save for upload.
        if (StringUtils.isEmpty(token)) {
            pendingPhotos.add(photoPath);
            Logger.debug("没有token，先保存不上传，尝试重新获取token");
            // The path no longer counts as in flight; it is counted again when the token response
            // or a later submit re-uploads it.
            pendingUploads--;
            if (tokenExpired) {
                requestToken();
            }
        } else {
            uploadModel.uploadFile(photoPath, token, new SimpleSubscriber() {
                @Override
                public void onNext(Object o) {
                    handleUploadResult((UploadResult) o);
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);

                    pendingUploads--;
                    pendingPhotos.add(photoPath);
                    // Only this exact message triggers a token refresh. The path waits in
                    // pendingPhotos either way.
                    if ("expired token".equals(t.getMessage())) {
                        Logger.debug("token过期，重新获取token");
                        requestToken();
                    }

                    Logger.e("提交失败:" + photoPath + ", " + t.getMessage() + "," +
                            "photoCountToUpload = " + pendingUploads);
                    // When this was the last upload in flight, loading ends so the user can submit
                    // again, which re-uploads everything in pendingPhotos.
                    if (allSubmitted && pendingUploads == 0) {
                        view.hideLoading();
                    }
                }

                private void handleUploadResult(UploadResult result) {
                    super.onNext(result);

                    pendingUploads--;
                    Logger.debug("提交到后台,key = " + result.getKey());
                    uploadedKeys.add(result.getKey());
                    // Removes one occurrence; the path is there only if it was submitted again
                    // and that upload is waiting.
                    pendingPhotos.remove(photoPath);
                    Logger.debug("剩余:" + pendingPhotos.size() + "," +
                            "photoCountToUpload = " + pendingUploads);

                    // Commits only when the batch has started, nothing is in flight and nothing
                    // waits; if paths still wait, loading is hidden instead so a new submit
                    // retries them.
                    if (allSubmitted && pendingUploads == 0) {
                        if (pendingPhotos.size() == 0) {
                            commitProduct();
                        } else {
                            view.hideLoading();
                        }
                    }
                }
            });
        }
    }

    private void commitProduct() {
        UserInfo user = userModel.getUser();
        // 没有登录，先去登录
        if (user == null) {
            // Loading is hidden before leaving; the collected keys stay, so a later submit with
            // nothing waiting commits again.
            view.hideLoading();
            view.getPresenter().startActivity(new Intent(view.getPresenter(), LoginActivity.class));
            return;
        }
        commitModel.uploadProduct(view.getBarcode(), uploadedKeys,
                user.getMobile(), new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleSubmitResponse((Response<Void>) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Loading is hidden and the failure tracked; the keys stay, so the next
                        // submitPhotos call with nothing pending only repeats this commit.
                        view.hideLoading();

                        // track tice
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("result", "fail_net");
                        map.put("barcode", view.getBarcode());
                        TiceTracker.trackTice((PageContext) view.getPresenter(), map);
                    }

                    private void handleSubmitResponse(Response<Void> response) {
                        super.onNext(response);
                        // isSuccessful means a status from 200 to 299; any other status is tracked
                        // as a failed submit and shown as a toast while loading is hidden.
                        if (response.isSuccessful()) {
                            // track tice
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("result", "success");
                            map.put("barcode", view.getBarcode());
                            TiceTracker.trackTice((PageContext) view.getPresenter(), map);

                            view.showSubmitSuccess();
                        } else {
                            // track tice
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("result", "fail_tost");
                            map.put("barcode", view.getBarcode());
                            TiceTracker.trackTice((PageContext) view.getPresenter(), map);

                            view.hideLoading();
                            view.showToast("提交失败，请重试");
                        }
                    }
                });
    }

    /**
     * 点击提交照片
     */
    @Override
    public void submitPhotos(List<String> photos) {

        // Loading is shown on every call, but the photos argument is read only on the first; later
        // calls work from pendingPhotos alone.
        view.showLoading();
        if (!allSubmitted) {
            allSubmitted = true;
            // As in the token handler, the counter covers the whole list before the first upload
            // so no early result reaches zero.
            pendingUploads += photos.size();
            for (int i = 0; i < photos.size(); i++) {
                String photoPath = photos.get(i);
                uploadPhoto(photoPath);
            }
        } else {
            // An empty pending list with nothing in flight means every upload already succeeded,
            // for example after a failed commit, so only the commit is repeated. Uploads still in
            // flight commit when the last one ends.
            if (pendingUploads == 0 && pendingPhotos.size() == 0) {
                commitProduct();
            } else {
                // When uploads are still in flight but none wait, this list is empty and the last
                // upload to finish commits.
                List<String> tempList = new ArrayList<>();
                tempList.addAll(pendingPhotos);
                pendingPhotos.clear();
                pendingUploads += tempList.size();

                for (String path : tempList) {
                    uploadPhoto(path);
                }
            }
        }
    }

    @Override
    public List<String> getPhotos() {
        // Returns the field itself, so later submitPhoto calls show up in the list the caller
        // holds.
        return submittedPhotos;
    }
}
