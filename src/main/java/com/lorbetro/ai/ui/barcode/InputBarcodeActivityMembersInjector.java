/*
 * Sets InputBarcodeActivity.presenter from the presenter provider. injectMembers rejects a null
 * activity with NullPointerException, while the static injectPresenter makes the same assignment
 * without that check.
 */
package com.lorbetro.ai.ui.barcode;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputBarcodeActivityMembersInjector implements MembersInjector<InputBarcodeActivity> {
    private final Provider<BarcodePresenter> presenterProvider;

    public InputBarcodeActivityMembersInjector(Provider<BarcodePresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(InputBarcodeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // With the DoubleCheck provider from BarcodeComponentImpl, repeat calls on one component
        // yield the same presenter.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<InputBarcodeActivity> create(Provider<BarcodePresenter> presenterProvider) {
        return new InputBarcodeActivityMembersInjector(presenterProvider);
    }

    public static void injectPresenter(InputBarcodeActivity instance, Provider<BarcodePresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
