/*
 * Loads community topics page by page from the repository into a list that the view reads through
 * getTopics. refresh resets to page 0 and loadMore advances the page, and both go through
 * loadTopics. loadTopics' subscriber registers its subscription with the presenter, then merges
 * the response into the list and updates the view. A page-0 result replaces the list and a later
 * page is appended. An empty or 404 result shows the empty view or a state code. attachView must
 * be called before any load or getTopicIntent, because both the callbacks and that method call the
 * view.
 */
package com.lorbetro.ai.ui.communite;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.repository.CommunityRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;

import org.reactivestreams.Subscription;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

@ModelScope
public class CommunityPresenter extends RxPresenter implements CommunityContract.Presenter {
    private CommunityContract.View view;
    /**
     * Zero-based page index sent to fetchTopics. refresh sets it to 0, loadMore adds one and
     * onError steps it back.
     */
    private int page = 0;
    /**
     * Backing list handed out by getTopics. It is only changed in place with clear and addAll and
     * never replaced, so a holder of that reference sees every update.
     */
    private ArrayList<Topic> topics = new ArrayList<>();

    private CommunityRepository model;

    @Inject
    public CommunityPresenter(CommunityRepositoryImpl model) {
        this.model = model;
    }

    @Override
    public void attachView(@NonNull CommunityContract.View view) {
        this.view = view;
    }

    @Override
    public List<Topic> getTopics() {
        return topics;
    }

    /**
     * position indexes the getTopics list, so an out-of-range position throws from ArrayList.get.
     * The view's context must be available because it becomes the intent's context.
     */
    @Override
    public Intent getTopicIntent(int position) {
        Intent intent = new Intent(view.getContextSafe(), TopicActivity.class);
        intent.putExtra("topic_id", topics.get(position).id);
        intent.putExtra("topic_is_comment", false);
        return intent;
    }

    @Override
    public void loadTopics() {
        // The page is kept as it was when the request is made, so a refresh or loadMore in between
        // does not change how the result is applied.
        final int requestPage = page;
        model.fetchTopics(page, new SimpleSubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((Response<List<Topic>>) o);
            }

            @Override
            public void onError(Throwable e) {
                // The spinner is cleared, and a failed loadMore steps page back so the next one
                // asks for the same page again.
                super.onError(e);
                view.setRefreshing(false);
                if (page > 0) page--;
            }

            @Override
            public void onSubscribe(Subscription s) {
                super.onSubscribe(s);
                addSubscription(s);
            }

            public void handleResponse(Response<List<Topic>> response) {
                view.setRefreshing(false);
                view.hideLoading();
                if (response.isSuccessful()) {
                    List<Topic> topics = response.body();
                    // An empty page 0 clears the list and shows the empty view. An empty later page
                    // shows state 2 and keeps the existing items.
                    if (requestPage == 0 && topics.size() == 0) {
                        CommunityPresenter.this.topics.clear();
                        view.clearList();
                        view.setEmptyVisible(true);
                    } else if (topics.size() == 0) {
                        view.showState(2);
                    } else {
                        view.setEmptyVisible(false);
                        // A page-0 result discards the items of every earlier page, then the
                        // adapter redraws the whole list.
                        if (requestPage == 0) {
                            CommunityPresenter.this.topics.clear();
                            CommunityPresenter.this.topics.addAll(response.body());
                            view.clearList();
                            view.notifyDataSetChanged();
                        } else {
                            CommunityPresenter.this.topics.addAll(response.body());
                            // Example: with 20 items shown and 10 returned, the list grows to 30,
                            // so the inserted range starts at 30 - 10 = 20 and covers 10 items.
                            view.notifyItemRangeInserted(CommunityPresenter.this.topics.size() - response.body().size(),
                                    response.body().size());
                        }
                        view.showState(0);
                    }
                } else {
                    // A 404 is treated like an empty result. On page 0 the list and view are
                    // cleared and the empty view is shown, and state 2 follows in both cases. Any
                    // other failure status keeps the items and only shows state 3.
                    if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                        if (requestPage == 0) {
                            CommunityPresenter.this.topics.clear();
                            view.clearList();
                            view.setEmptyVisible(true);
                        }
                        view.showState(2);
                    } else {
                        view.showState(3);
                    }
                }
            }
        });
    }

    @Override
    public void loadMore() {
        page++;
        loadTopics();
    }

    @Override
    public void refresh() {
        // The spinner turned on here is turned off by handleResponse or onError, which run for
        // every load, including those started by loadMore.
        view.setRefreshing(true);
        page = 0;
        loadTopics();
    }
}
