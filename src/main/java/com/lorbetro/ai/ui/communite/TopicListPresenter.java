/*
 * Loads a paged topic list for either the user held by the user model or a product, chosen by the
 * topic_list extra in handleIntent. loadTopics dispatches on listType to the user or product
 * search with the current page. Each request uses a TopicCallback that merges the response into
 * topics and updates the view. attachView must come before loading because it creates the list and
 * the callbacks call the view. Calling attachView again starts with an empty list.
 */
package com.lorbetro.ai.ui.communite;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.repository.CommunityRepository;
import com.lorbetro.ai.model.repository.UserLocalStore;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;

import org.reactivestreams.Subscription;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

@ModelScope
public class TopicListPresenter extends RxPresenter implements TopicListContract.Presenter {
    private TopicListContract.View view;
    private CommunityRepository topicRepository;
    private UserLocalStore userModel;
    /**
     * Created in attachView, so getTopics returns null before the first attach. After that the
     * list is only changed in place.
     */
    private List<Topic> topics;

    private int page = 0;
    /**
     * 话题列表的类型
     * 0 - 个人话题
     * 1 - 商品话题
     */
    private int listType;
    /**
     * Taken from the product_id extra. It is used only by product lists and is null when the extra
     * is absent.
     */
    private String productId;

    @Inject
    public TopicListPresenter(CommunityRepositoryImpl topicRepository, UserLocalModel userModel) {
        this.topicRepository = topicRepository;
        this.userModel = userModel;
    }

    @Override
    public void attachView(@NonNull TopicListContract.View view) {
        this.view = view;

        topics = new ArrayList<>();
    }

    @Override
    public List<Topic> getTopics() {
        return topics;
    }

    @Override
    public void handleIntent(Intent intent) {
        // A missing extra gives TYPE_USER. Any value other than the two constants makes loadTopics
        // do nothing.
        listType = intent.getIntExtra("topic_list", TopicListContract.TYPE_USER);
        productId = intent.getStringExtra("product_id");
    }

    @Override
    public int getListType() {
        return listType;
    }

    @Override
    public void loadTopics() {
        switch (getListType()) {
            case TopicListContract.TYPE_USER:
                loadUserTopics();
                break;
            case TopicListContract.TYPE_PRODUCT:
                loadProductTopics();
                break;
            default:
                break;
        }
    }

    private void loadUserTopics() {
        // The user id is read from userModel.getUser() on every load, so a user must be present
        // when a user list loads.
        topicRepository.searchTopicsByUser(userModel.getUser().getId(), page, new TopicCallback());
    }

    private void loadProductTopics() {
        topicRepository.searchTopicsByProduct(productId, page, new TopicCallback());
    }

    @Override
    public void refresh() {
        // refresh does not turn the spinner on itself. TopicCallback turns it off when the request
        // ends.
        page = 0;
        loadTopics();
    }

    @Override
    public void loadMore() {
        // A failed request steps page back, so the next loadMore asks for the same page.
        page++;
        loadTopics();
    }

    @Override
    public Intent getTopicIntent(int position) {
        Intent intent = new Intent();
        // The activity from view.getPresenter() serves as the context, so this needs an attached
        // view.
        intent.setClass(view.getPresenter(), TopicActivity.class);
        intent.putExtra("topic_id", topics.get(position).id);
        intent.putExtra("topic_is_comment", false);
        return intent;
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    /**
     * Reads page when the response arrives, so the page-0 branches follow the page value at that
     * moment.
     */
    private class TopicCallback extends SimpleSubscriber {
        @Override
        public void onNext(Object o) {
            onResponse((Response<List<Topic>>) o);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.setRefreshing(false);
            if (page > 0) page--;
        }

        @Override
        public void onSubscribe(Subscription s) {
            super.onSubscribe(s);
            addSubscription(s);
        }

        public void onResponse(Response<List<Topic>> response) {
            view.setRefreshing(false);
            view.hideLoading();
            if (response.isSuccessful()) {
                List<Topic> topics = response.body();
                // An empty page 0 clears the list and shows the empty view. An empty later page
                // shows state 2 and keeps the existing items.
                if (page == 0 && topics.size() == 0) {
                    TopicListPresenter.this.topics.clear();
                    view.clearList();
                    view.setEmptyVisible(true);
                } else if (topics.size() == 0) {
                    view.showState(2);
                } else {
                    view.setEmptyVisible(false);
                    // Page 0 discards earlier items and redraws the whole list.
                    if (page == 0) {
                        TopicListPresenter.this.topics.clear();
                        TopicListPresenter.this.topics.addAll(response.body());
                        view.clearList();
                        view.notifyDataSetChanged();
                    } else {
                        TopicListPresenter.this.topics.addAll(response.body());
                        // Example: with 15 topics shown and 5 returned, topics becomes 20, so the
                        // insert starts at 20 - 5 = 15 for 5 items.
                        view.notifyItemRangeInserted(TopicListPresenter.this.topics.size() - response.body().size(),
                                response.body().size());
                    }
                    view.showState(0);
                }
            } else {
                // A 404 counts as no results. On page 0 the list is cleared and the empty view
                // shown, and state 2 appears either way.
                if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    if (page == 0) {
                        TopicListPresenter.this.topics.clear();
                        view.clearList();
                        view.setEmptyVisible(true);
                    }
                    view.showState(2);
                } else {
                    // Any other failed status keeps the current items and shows only state 3.
                    view.showState(3);
                }
            }
        }
    }
}
