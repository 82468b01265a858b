/*
 * Creates presenters: each get() constructs a new FeedbackPresenter and runs the given members
 * injector on it before returning it. Any caching comes from a wrapper such as DoubleCheck in the
 * component.
 */
package com.lorbetro.ai.ui.feedback;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FeedbackPresenterFactory implements Factory<FeedbackPresenter> {
  private final MembersInjector<FeedbackPresenter> membersInjector;

  public FeedbackPresenterFactory(MembersInjector<FeedbackPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public FeedbackPresenter get() {
    return createPresenter();
  }

  public FeedbackPresenter createPresenter() {
    return MembersInjectors.injectMembers(membersInjector, new FeedbackPresenter());
  }

  public static Factory<FeedbackPresenter> create(MembersInjector<FeedbackPresenter> membersInjector) {
    return new FeedbackPresenterFactory(membersInjector);
  }
}
