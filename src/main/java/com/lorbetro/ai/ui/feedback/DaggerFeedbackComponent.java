/*
 * Builds the injection graph for the feedback screen. The builder insists on an AppComponent,
 * initialize wires a cached presenter provider into a members injector, and injectMembers hands
 * the activity that presenter. Each component instance holds one presenter, so an activity that
 * builds its own component gets its own presenter.
 */
package com.lorbetro.ai.ui.feedback;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeedbackComponent implements FeedbackComponent {
  private MembersInjector<FeedbackActivity> membersInjector;

  private Provider<FeedbackPresenter> presenterProvider;

  private DaggerFeedbackComponent(FeedbackComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static FeedbackComponentBuilder builder() {
    return new FeedbackComponentBuilder();
  }

  private void initialize(final FeedbackComponentBuilder builder) {
    // DoubleCheck wraps the factory, so the first get() builds the presenter and later calls
    // return that same instance. The no-op injector means no presenter fields are set after
    // construction.
    this.presenterProvider = DoubleCheck.provider(FeedbackPresenterFactory.create(MembersInjectors.<FeedbackPresenter>noOp()));
    this.membersInjector =
        FeedbackActivityMembersInjector.create(presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity activity) {
    membersInjector.injectMembers(activity);
  }

  public static final class FeedbackComponentBuilder {
    private AppComponent appComponent;

    private FeedbackComponentBuilder() {}

    public FeedbackComponent build() {
      // The AppComponent is checked here but never read by initialize, so this only catches a
      // missing setAppComponent call.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackComponent(this);
    }

    /** @deprecated The module instance is not used by this component; it is only checked for null. */
    @Deprecated
    public FeedbackComponentBuilder setActivityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    public FeedbackComponentBuilder setAppComponent(AppComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
