/*
 * Declares the Dagger component, scoped by ModelScope and depending on AppComponent, that injects
 * members into the barcode input, scanner and scan-recommend activities.
 */
package com.lorbetro.ai.ui.barcode;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ModelScope;

import dagger.Component;

@ModelScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface BarcodeComponent {
    void inject(InputBarcodeActivity inputBarcodeActivity);

    void inject(ScannerActivity scannerActivity);

    void inject(ScanRecommendActivity scanRecommendActivity);
}
