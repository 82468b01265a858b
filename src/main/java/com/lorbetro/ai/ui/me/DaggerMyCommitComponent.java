/*
 * Assembles MyCommitActivity's dependencies from a required AppComponent, which is set through the
 * builder's applicationComponent method before build. initialize links three providers: one that
 * asks AppComponent for the product repository, a DoubleCheck-cached presenter provider built on
 * it, and the activity injector that reads the cached provider. All activities injected by one
 * component therefore share one presenter.
 */
package com.lorbetro.ai.ui.me;

import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.model.impl.ProductRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires MyCommitActivity to its presenter; the repository is pulled from the AppComponent.
 */
public final class DaggerMyCommitComponent implements MyCommitComponent {
  private Provider<ProductRepositoryImpl> repositoryProvider;

  private Provider<MyCommitPresenter> presenterProvider;

  private MembersInjector<MyCommitActivity> activityMembersInjector;

  private DaggerMyCommitComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each provider is built on the one before it, so they must be created in this order:
    // repository, presenter, injector.
    this.repositoryProvider = new RepositoryProvider(builder.component);
    this.presenterProvider =
        DoubleCheck.provider(MyCommitPresenter_Factory.create(MembersInjectors.<MyCommitPresenter>noOp(), repositoryProvider));
    this.activityMembersInjector = MyCommitActivity_MembersInjector.create(presenterProvider);
  }

  @Override
  public void inject(MyCommitActivity activity) {
    activityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private AppComponent component;

    private Builder() {
    }

    public MyCommitComponent build() {
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyCommitComponent(this);
    }

    public Builder applicationComponent(AppComponent component) {
      // A null is rejected at once, so build only has to check for a missing call.
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  private static class RepositoryProvider implements Provider<ProductRepositoryImpl> {
    private final AppComponent component;

    RepositoryProvider(AppComponent component) {
      this.component = component;
    }

    @Override
    public ProductRepositoryImpl get() {
      // A null repository from AppComponent throws a NullPointerException with this message
      // instead of reaching the presenter.
      return Preconditions.checkNotNull(component.getProductRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
