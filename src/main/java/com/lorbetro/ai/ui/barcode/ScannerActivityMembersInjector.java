/*
 * Sets ScannerActivity.presenter from the presenter provider. injectMembers rejects a null
 * activity with NullPointerException, while the static injectPresenter makes the same assignment
 * without that check.
 */
package com.lorbetro.ai.ui.barcode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScannerActivityMembersInjector implements MembersInjector<ScannerActivity> {
    private final Provider<BarcodePresenter> presenterProvider;

    public ScannerActivityMembersInjector(Provider<BarcodePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(ScannerActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // With the DoubleCheck provider from BarcodeComponentImpl, this presenter is the same one
        // the input screen would get from that component.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<ScannerActivity> create(Provider<BarcodePresenter> presenterProvider) {
        return new ScannerActivityMembersInjector(presenterProvider);
    }

    public static void injectPresenter(ScannerActivity instance, Provider<BarcodePresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
