/*
 * A Dagger component for the photo-commit screen; the ActivityScope annotation matches the
 * presenter's scope, so one presenter per component.
 */
package com.lorbetro.ai.ui.commit;

import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ActivityScope;

import dagger.Component;

/**
 * TakePhotoActivity's component; AppComponent supplies the repositories.
 */
@ActivityScope
@Component(dependencies = {AppComponent.class})
public interface TakePhotoComponent {
    void inject(TakePhotoActivity activity);
}
