/*
 * Pairs the commit screen's view, which reports success and supplies the barcode, with a presenter
 * that fetches an upload token, submits single or batched photos and lists submitted ones.
 */
package com.lorbetro.ai.ui.commit;

import com.lorbetro.androidlib.ui.activity.ActivityView;
import com.lorbetro.ai.ui.base.BasePresenter;

import java.util.List;

public interface CommitProductContract {

    interface View extends ActivityView<CommitProductActivity> {
        void showSubmitSuccess();

        String getBarcode();
    }

    interface Presenter extends BasePresenter<CommitProductContract.View> {
        void requestToken();

        void submitPhoto(String path);

        void submitPhotos(List<String> paths);

        List<String> getPhotos();
    }
}
