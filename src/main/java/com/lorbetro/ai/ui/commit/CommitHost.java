/*
 * Callbacks the photo fragment makes on its host activity: step, photo handoff, barcode,
 * navigation and initial paths.
 */
package com.lorbetro.ai.ui.commit;

import com.lorbetro.ai.config.AppConfig;

import java.util.List;

public interface CommitHost {
    void setStep(AppConfig.Step step);

    void setPhoto(String path);

    void setPhotos(List<String> paths);

    String getBarcode();

    void onNextStep();

    List<String> getPhotoPaths();

    void onPhotosTaken();
}
