/*
 * The contract between the photo-commit screen and its presenter. The presenter reports upload
 * progress and asks for a refresh of the photo-count controls.
 */
package com.lorbetro.ai.ui.commit;

import com.lorbetro.androidlib.ui.BaseView;

public interface CommitContract {

    interface CommitView extends BaseView {
        /**
         * The activity behind the view.
         */
        Object getTarget();

        /**
         * 0 to 100 while committing; -1 hides the progress.
         */
        void showUploadProgress(int progress);

        /**
         * Updates the controls that depend on the number of photos.
         */
        void refreshState();
    }
}
