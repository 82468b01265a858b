/*
 * Manages the photo list for the commit screen and runs the commit in a fixed order. First it
 * fetches an upload token. Then it uploads the photos one at a time, each upload starting only
 * when the last one has finished, and records each returned key. Finally it sends the barcode, the
 * keys and the user's mobile number to the backend. Progress goes to the view at each step, and
 * any failure sends -1 and a toast. The view must be attached before any other call, because the
 * methods reach the activity through view.getTarget(). attachView also reads the barcode from the
 * activity intent.
 */
package com.lorbetro.ai.ui.commit;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.lorbetro.ai.injector.scope.ActivityScope;
import com.lorbetro.ai.model.beans.GalleryItem;
import com.lorbetro.ai.model.entity.AuthToken;
import com.lorbetro.ai.model.entity.UploadResult;
import com.lorbetro.ai.model.entity.UserInfo;
import com.lorbetro.ai.model.impl.ProductRepositoryImpl;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.BasePresenter;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.home.LoginActivity;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Holds the photos of TakePhotoActivity and commits them: the photos are uploaded one after the
 * other through Qiniu, then the application goes to the backend with their keys, as
 * CommitProductPresenter does. Uploads take progress to 90, the stored application to 100.
 */
@ActivityScope
public class TakePhotoPresenter extends RxPresenter implements BasePresenter<CommitContract.CommitView> {
    private final UploadRepositoryImpl uploadModel;
    private final ProductRepositoryImpl commitModel;
    private final UserLocalModel userModel;
    private CommitContract.CommitView view;
    /**
     * The photos are held in one list that is never replaced, so the adapter given getPhotos()
     * always shows the current photos.
     */
    private final List<GalleryItem> photos = new ArrayList<>();
    /**
     * Filled in upload order, so its order matches the photo order; commit clears it before each
     * try.
     */
    private final List<String> uploadedKeys = new ArrayList<>();
    private String barcode;

    @Inject
    public TakePhotoPresenter(UploadRepositoryImpl uploadModel, ProductRepositoryImpl commitModel,
                              UserLocalModel userModel) {
        this.uploadModel = uploadModel;
        this.commitModel = commitModel;
        this.userModel = userModel;
    }

    @Override
    public void attachView(@NonNull CommitContract.CommitView view) {
        this.view = view;
        // The barcode comes from the "barcode" intent extra, which is null if the activity was
        // started without one.
        barcode = activity().getIntent().getStringExtra("barcode");
    }

    private LorbetroBaseActivity activity() {
        return (LorbetroBaseActivity) view.getTarget();
    }

    /**
     * The live list, which the activity's adapter shows.
     */
    public List<GalleryItem> getPhotos() {
        // Callers get the same list object; setPhotos clears and refills it instead of replacing
        // it, so the adapter keeps working.
        return photos;
    }

    public String getBarcode() {
        return barcode;
    }

    public void addPhoto(GalleryItem item) {
        photos.add(item);
        view.refreshState();
    }

    public void setPhotos(List<GalleryItem> items) {
        // Clearing and then adding keeps the list the same object; refreshState then updates the
        // controls that depend on the count.
        photos.clear();
        photos.addAll(items);
        view.refreshState();
    }

    /**
     * Where the screen goes once the application is stored.
     */
    public Intent[] getNextIntents() {
        // Returns one intent, to HomeActivity, built from the activity.
        return new Intent[]{new Intent(activity(), HomeActivity.class)};
    }

    public void commit() {
        final UserInfo user = userModel.getUser();
        // 没有登录，先去登录
        if (user == null) {
            // With no stored user, the login screen opens and nothing is uploaded; the user has to
            // commit again after logging in.
            activity().startActivity(new Intent(activity(), LoginActivity.class));
            return;
        }
        // Keys from an earlier failed try are dropped so they are not sent again.
        uploadedKeys.clear();
        view.showUploadProgress(0);
        uploadModel.fetchUploadToken(new SimpleSubscriber<Response<AuthToken>>() {
            @Override
            public void onSubscribe(Subscription s) {
                super.onSubscribe(s);
                // The token request is registered with RxPresenter through addSubscription.
                addSubscription(s);
            }

            @Override
            public void onNext(Response<AuthToken> response) {
                if (response.isSuccessful()) {
                    // The upload starts at index 0 with the fetched token and the user's mobile
                    // number.
                    upload(0, response.body().getToken(), user.getMobile());
                } else {
                    // A response that is not successful is treated like an error.
                    fail();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                fail();
            }
        });
    }

    private void upload(final int index, final String token, final String mobile) {
        // The recursion stops once every photo is uploaded. With no photos, apply runs at once and
        // progress goes straight from 0 to the final step.
        if (index == photos.size()) {
            apply(mobile);
            return;
        }
        uploadModel.uploadFile(photos.get(index).getPath(), token, new SimpleSubscriber<UploadResult>() {
            @Override
            public void onNext(UploadResult result) {
                uploadedKeys.add(result.getKey());
                // Uploads cover 0 to 90 in equal integer steps. With 3 photos the values are 30,
                // 60 and 90; with 7, the first is 1*90/7 = 12.
                view.showUploadProgress((index + 1) * 90 / photos.size());
                // The next upload starts only from this callback, so the uploads run one at a time
                // and in list order.
                upload(index + 1, token, mobile);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // One failed photo stops the chain; the keys already uploaded stay in uploadedKeys
                // until the next commit clears them.
                fail();
            }
        });
    }

    private void apply(String mobile) {
        // The backend receives the barcode, the keys in photo order and the mobile number.
        commitModel.uploadProduct(barcode, uploadedKeys, mobile, new SimpleSubscriber<Response<Void>>() {
            @Override
            public void onSubscribe(Subscription s) {
                super.onSubscribe(s);
                addSubscription(s);
            }

            @Override
            public void onNext(Response<Void> response) {
                if (response.isSuccessful()) {
                    // 100 is the only signal of success; the view decides what happens next.
                    view.showUploadProgress(100);
                } else {
                    fail();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                fail();
            }
        });
    }

    private void fail() {
        // -1 hides the progress before the toast is shown.
        view.showUploadProgress(-1);
        activity().showToast("提交失败，请重试");
    }
}
