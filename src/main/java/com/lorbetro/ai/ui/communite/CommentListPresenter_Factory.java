/*
 * Supplies CommentListPresenter instances to the dependency graph. Each get() call takes a
 * repository and a user store from their providers, builds a new presenter with them, and then
 * runs the members injector over it before returning it. create() is the static entry point that
 * wires the three collaborators in.
 */
package com.lorbetro.ai.ui.communite;

import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CommentListPresenter_Factory implements Factory<CommentListPresenter> {
    private final MembersInjector<CommentListPresenter> membersInjector;
    private final Provider<CommunityRepositoryImpl> commentRepositoryProvider;
    private final Provider<UserLocalModel> userModelProvider;

    public CommentListPresenter_Factory(
            MembersInjector<CommentListPresenter> membersInjector,
            Provider<CommunityRepositoryImpl> commentRepositoryProvider,
            Provider<UserLocalModel> userModelProvider) {
        // These checks run only when the JVM has assertions enabled; otherwise a null argument is
        // stored as it is.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert commentRepositoryProvider != null;
        this.commentRepositoryProvider = commentRepositoryProvider;
        assert userModelProvider != null;
        this.userModelProvider = userModelProvider;
    }

    @Override
    public CommentListPresenter get() {
        // Constructor injection happens first, so members injection works on a fully constructed
        // presenter.
        return MembersInjectors.injectMembers(
                membersInjector,
                new CommentListPresenter(commentRepositoryProvider.get(), userModelProvider.get()));
    }

    public static Factory<CommentListPresenter> create(
            MembersInjector<CommentListPresenter> membersInjector,
            Provider<CommunityRepositoryImpl> commentRepositoryProvider,
            Provider<UserLocalModel> userModelProvider) {
        return new CommentListPresenter_Factory(
                membersInjector, commentRepositoryProvider, userModelProvider);
    }
}
