/*
 * Holds one provider or injector per topic screen, created once in initialize from a Builder that
 * carries the AppComponent. Each presenter factory is wrapped in DoubleCheck.provider, so within
 * one component instance every activity of a given type receives the same presenter. TopicActivity
 * and TopicDetailActivity share the one CommentListPresenter provider. The Builder must be given
 * an AppComponent before build, and inject calls are valid on the built component.
 */
package com.lorbetro.ai.ui.communite;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.impl.UploadRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.ui.me.MyTopicListActivity;
import com.lorbetro.ai.ui.me.MyTopicListActivity_MembersInjector;
import com.lorbetro.ai.ui.me.MyTopicListPresenter;
import com.lorbetro.ai.ui.me.MyTopicListPresenter_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires the topic activities to their presenters. Repositories and the user model are pulled
 * from the AppComponent.
 */
public final class DaggerTopicComponent implements TopicComponent {
  /**
   * Calls AppComponent.getCommunityRepository on each get. The comment list, new topic, topic list
   * and my-topic list factories all use it.
   */
  private Provider<CommunityRepositoryImpl> repositoryProvider;

  /**
   * Feeds the comment list, topic list and my-topic list presenter factories.
   */
  private Provider<UserLocalModel> userLocalModelProvider;

  /**
   * Cached provider, so TopicActivity and TopicDetailActivity injected from this component get the
   * same presenter instance.
   */
  private Provider<CommentListPresenter> commentListPresenterProvider;

  private MembersInjector<TopicActivity> topicActivityMembersInjector;

  private Provider<UploadRepositoryImpl> uploadRepositoryProvider;

  private Provider<NewTopicPresenter> newTopicPresenterProvider;

  private MembersInjector<StartNewTopicActivity> newTopicMembersInjector;

  private Provider<TopicListPresenter> topicListPresenterProvider;

  private MembersInjector<TopicListActivity> topicListMembersInjector;

  private MembersInjector<TopicDetailActivity> topicDetailMembersInjector;

  private Provider<MyTopicListPresenter> myTopicListPresenterProvider;

  private MembersInjector<MyTopicListActivity> myTopicListMembersInjector;

  private DaggerTopicComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here. Each create call captures the current field value, so a provider must be
   * assigned before any factory or injector that takes it.
   */
  private void initialize(final Builder builder) {  
    this.repositoryProvider = new RepositoryProvider(builder.component);
    this.userLocalModelProvider = new UserLocalModelProvider(builder.component);
    // With MembersInjectors.noOp, injectMembers returns the presenter unchanged, so only
    // constructor injection applies.
    this.commentListPresenterProvider =
        DoubleCheck.provider(CommentListPresenter_Factory.create(MembersInjectors.<CommentListPresenter>noOp(), repositoryProvider, userLocalModelProvider));
    this.topicActivityMembersInjector = TopicActivity_MembersInjector.create(commentListPresenterProvider);
    this.uploadRepositoryProvider = new UploadRepositoryProvider(builder.component);
    this.newTopicPresenterProvider =
        DoubleCheck.provider(NewTopicPresenter_Factory.create(MembersInjectors.<NewTopicPresenter>noOp(), uploadRepositoryProvider, repositoryProvider));
    this.newTopicMembersInjector = StartNewTopicActivity_MembersInjector.create(newTopicPresenterProvider);
    this.topicListPresenterProvider =
        DoubleCheck.provider(TopicListPresenter_Factory.create(MembersInjectors.<TopicListPresenter>noOp(), repositoryProvider, userLocalModelProvider));
    this.topicListMembersInjector = TopicListActivity_MembersInjector.create(topicListPresenterProvider);
    this.topicDetailMembersInjector = TopicDetailActivity_MembersInjector.create(commentListPresenterProvider);
    this.myTopicListPresenterProvider =
        DoubleCheck.provider(MyTopicListPresenter_Factory.create(MembersInjectors.<MyTopicListPresenter>noOp(), repositoryProvider, userLocalModelProvider));
    this.myTopicListMembersInjector = MyTopicListActivity_MembersInjector.create(myTopicListPresenterProvider);
  }

  @Override
  public void injectTopicActivity(TopicActivity activity) {  
    // Throws NullPointerException for a null activity and otherwise sets its presenter from the
    // cached provider.
    topicActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectStartNewTopicActivity(StartNewTopicActivity activity) {  
    newTopicMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectTopicListActivity(TopicListActivity activity) {  
    topicListMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectTopicDetailActivity(TopicDetailActivity activity) {  
    topicDetailMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectMyTopicListActivity(MyTopicListActivity activity) {
    myTopicListMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    /**
     * The only dependency. It stays null until appComponent is called, and build rejects a null
     * value.
     */
    private AppComponent component;

    private Builder() {  
    }

    public TopicComponent build() {  
      // Only appComponent(...) sets the component. activityModule(...) leaves it unset.
      if (component == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTopicComponent(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder activityModule(ActivityModule module) {  
      // The module is discarded, but it is still null-checked, so passing null throws.
      Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent module) {  
      this.component = Preconditions.checkNotNull(module);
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
      // Preconditions.checkNotNull turns a null repository from the AppComponent into a
      // NullPointerException with this message when the repository is requested.
      return Preconditions.checkNotNull(component.getCommunityRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class UserLocalModelProvider implements Provider<UserLocalModel> {
    private final AppComponent component;

    UserLocalModelProvider(AppComponent component) {  
      this.component = component;
    }

    @Override
    public UserLocalModel get() {  
      // Same null check as RepositoryProvider, applied to the user model on every get.
      return Preconditions.checkNotNull(component.getUserLocalModel(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the upload repository through getUploadRepository.
   */
  private static class UploadRepositoryProvider implements Provider<UploadRepositoryImpl> {
    private final AppComponent component;

    UploadRepositoryProvider(AppComponent component) {  
      this.component = component;
    }

    @Override
    public UploadRepositoryImpl get() {  
      return Preconditions.checkNotNull(component.getUploadRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
