/*
 * Declares the injection entry points for the five topic-related activities, and
 * DaggerTopicComponent implements it. The AppComponent dependency supplies the repositories and
 * the user model. The ModelScope annotation lets the ModelScope presenters be cached per component
 * instance.
 */
package com.lorbetro.ai.ui.communite;

import com.lorbetro.ai.injector.ActivityModule;
import com.lorbetro.ai.injector.AppComponent;
import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.ui.me.MyTopicListActivity;

import dagger.Component;

@ModelScope
@Component(modules = {ActivityModule.class}, dependencies = AppComponent.class)
public interface TopicComponent {
  void injectTopicActivity(TopicActivity activity);

  void injectStartNewTopicActivity(StartNewTopicActivity activity);

  void injectTopicListActivity(TopicListActivity activity);

  void injectTopicDetailActivity(TopicDetailActivity activity);

  void injectMyTopicListActivity(MyTopicListActivity activity);
}
