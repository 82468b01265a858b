/*
 * Builds the barcode screens' injection graph by hand. The Builder demands an AppComponent,
 * build() creates the component, and initialize wires the providers. The repository comes from
 * AppComponent through ModelProvider and feeds a BarcodePresenter factory wrapped in DoubleCheck.
 * Both activity injectors read that one provider, so a single component hands the same presenter
 * to InputBarcodeActivity and ScannerActivity. ScanRecommendActivity skips the graph and gets a
 * freshly constructed presenter.
 */
package com.lorbetro.ai.ui.barcode;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.model.impl.IngredientRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BarcodeComponentImpl implements BarcodeComponent {
    private Provider<IngredientRepositoryImpl> modelProvider;

    /**
     * Memoized by DoubleCheck, so every get() on one component returns the first presenter it
     * built.
     */
    private Provider<BarcodePresenter> presenterProvider;

    private MembersInjector<InputBarcodeActivity> inputBarcodeInjector;

    private MembersInjector<ScannerActivity> scannerInjector;

    private BarcodeComponentImpl(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // ModelProvider calls getIngredientRepository() on each get(). The DoubleCheck below means it is
        // called once per component.
        this.modelProvider = new ModelProvider(builder.appComponent);

        // The members injector is a no-op because BarcodePresenter receives its repository only
        // through its constructor.
        this.presenterProvider =
                DoubleCheck.provider(
                        BarcodePresenterFactory.create(
                                MembersInjectors.<BarcodePresenter>noOp(),
                                modelProvider));

        this.inputBarcodeInjector = InputBarcodeActivityMembersInjector.create(presenterProvider);

        this.scannerInjector = ScannerActivityMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(InputBarcodeActivity inputBarcodeActivity) {
        inputBarcodeInjector.injectMembers(inputBarcodeActivity);
    }

    @Override
    public void inject(ScannerActivity scannerActivity) {
        scannerInjector.injectMembers(scannerActivity);
    }

    @Override
    public void inject(ScanRecommendActivity scanRecommendActivity) {
        // Rejects null the same way the activity injectors do, before the field is touched.
        if (scanRecommendActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Built with new on each call, so two inject calls give two separate
        // ScanRecommendPresenter instances.
        scanRecommendActivity.presenter = new ScanRecommendPresenter();
    }

    private static class ModelProvider implements Provider<IngredientRepositoryImpl> {
        private final AppComponent appComponent;

        ModelProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IngredientRepositoryImpl get() {
            // A null repository from AppComponent fails here with NullPointerException instead of
            // reaching the presenter.
            return Preconditions.checkNotNull(
                    appComponent.getIngredientRepository(),
                    "Cannot return null from a non-@Nullable component method");
        }
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public BarcodeComponent build() {
            // appComponent(...) must be called before build().
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new BarcodeComponentImpl(this);
        }

        /**
         * Null-checks the module but stores nothing; no provider in this component reads it.
         */
        @Deprecated
        public Builder activityModule(ActivityModule activityModule) {
            Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            // Null is rejected at once, so build() throws only when this was never called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
