/*
 * Builds TakePhotoPresenter from the three repositories the AppComponent provides. The builder
 * requires the AppComponent before build. The presenter provider is wrapped in DoubleCheck, so
 * each component instance creates one presenter and hands the same one to every inject call. The
 * repositories are fetched from the AppComponent only when the presenter is first needed, not when
 * the component is built.
 */
package com.lorbetro.ai.ui.commit;

import com.lorbetro.ai.injector.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component for TakePhotoActivity, in the form Dagger generates: one presenter per component,
 * built from the AppComponent's repositories.
 */
public final class DaggerTakePhotoComponent implements TakePhotoComponent {
  private Provider<TakePhotoPresenter> presenterProvider;

  private DaggerTakePhotoComponent(final Builder builder) {
    // DoubleCheck.provider caches the first result thread-safely, so a second inject on the same
    // component gets the same presenter.
    this.presenterProvider =
        DoubleCheck.provider(
            new Provider<TakePhotoPresenter>() {
              @Override
              public TakePhotoPresenter get() {
                // Each repository is checked for null as it is fetched; a null from the
                // AppComponent throws NullPointerException with the message given here.
                return new TakePhotoPresenter(
                    Preconditions.checkNotNull(builder.applicationComponent.getUploadRepository(),
                        "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(builder.applicationComponent.getProductRepository(),
                        "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(builder.applicationComponent.getUserLocalModel(),
                        "Cannot return null from a non-@Nullable component method"));
              }
            });
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(TakePhotoActivity activity) {
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter field is set directly, so it has to be accessible from this package.
    activity.presenter = presenterProvider.get();
  }

  public static final class Builder {
    private AppComponent applicationComponent;

    private Builder() {}

    public TakePhotoComponent build() {
      // build throws IllegalStateException when no AppComponent was given. The setter below
      // rejects null at once.
      if (applicationComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTakePhotoComponent(this);
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
