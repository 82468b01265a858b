/*
 * Assembles MyCommentActivity's dependencies from a required AppComponent:
 * builder().appComponent(...).build() creates the component. initialize chains a repository
 * provider into a cached presenter provider, and that into the activity injector; inject then sets
 * the activity's presenter. Because the presenter provider is wrapped in DoubleCheck, every
 * activity injected through one component instance shares one presenter, while a new component
 * makes a new one.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires MyCommentActivity to its presenter; the repository is pulled from the AppComponent.
 */
public final class DaggerMyCommentComponent implements MyCommentComponent {
  private Provider<CommunityRepositoryImpl> repositoryProvider;

  private Provider<MyCommentPresenter> presenterProvider;

  private MembersInjector<MyCommentActivity> activityMembersInjector;

  private DaggerMyCommentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.repositoryProvider = new RepositoryProvider(builder.component);
    // The injector is noOp because the presenter gets everything through its constructor. The
    // repository is fetched from AppComponent only when the presenter is first built.
    this.presenterProvider =
        DoubleCheck.provider(MyCommentPresenter_Factory.create(MembersInjectors.<MyCommentPresenter>noOp(), repositoryProvider));
    this.activityMembersInjector = MyCommentActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MyCommentActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent component;

    private Builder() {
    }

    public MyCommentComponent build() {
      // appComponent must be called first; without it, build fails here instead of later at
      // injection.
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyCommentComponent(this);
    }

    public Builder appComponent(AppComponent component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  private static class RepositoryProvider implements Provider<CommunityRepositoryImpl> {
    private final AppComponent component;

    RepositoryProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public CommunityRepositoryImpl get() {
      return Preconditions.checkNotNull(component.getCommunityRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
