/*
 * Dagger members injector that fills the commit activity's presenter field from the provider it
 * was built with.
 */
package com.lorbetro.ai.ui.commit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommitProductActivityMembersInjector implements MembersInjector<CommitProductActivity> {
    private final Provider<CommitProductPresenter> provider;

    public CommitProductActivityMembersInjector(Provider<CommitProductPresenter> provider) {
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<CommitProductActivity> create(Provider<CommitProductPresenter> provider) {
        return new CommitProductActivityMembersInjector(provider);
    }

    @Override
    public void injectMembers(CommitProductActivity instance) {
        // A null activity fails with a NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each call asks the provider again; whether that yields a new presenter depends on
            // the provider's scope.
            instance.presenter = this.provider.get();
        }
    }

    /**
     * Static form that sets the same field from the given provider, without the null check.
     */
    public static void injectPresenter(CommitProductActivity instance, Provider<CommitProductPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
