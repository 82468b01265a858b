/*
 * Loads topics page by page and keeps them in one list that the view reads through getItems.
 * loadData asks for page 0, and loadMore asks for the page after the last one received. Each
 * request carries a TopicCallback that remembers its page, so the reply knows whether to replace
 * the list or append to it. attachView must run before any load, because it creates the list and
 * every reply calls the view.
 */
package com.lorbetro.ai.ui.me;

import android.content.Context;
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
import com.lorbetro.ai.ui.communite.TopicActivity;

import org.reactivestreams.Subscription;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Pages the user's topics (type 0) or one product's topics (type 1) into one list, as the extras
 * "topic_list" and "product_id" say. Page 0 replaces the list and later pages append to it.
 */
@ModelScope
public class MyTopicListPresenter extends RxPresenter implements MyTopicListContract.Presenter {
    private MyTopicListContract.MyTopicListView view;
    private CommunityRepository repository;
    private UserLocalStore userModel;
    /**
     * attachView creates this list anew. getItems hands out this same object, so the view sees
     * every clear and addAll made here.
     */
    private List<Topic> items;
    private int type;
    private String productId;
    /**
     * The last page received; loadMore asks for the one after it.
     */
    private int page = 0;

    @Inject
    public MyTopicListPresenter(CommunityRepositoryImpl repository, UserLocalModel userModel) {
        this.repository = repository;
        this.userModel = userModel;
    }

    @Override
    public void attachView(@NonNull MyTopicListContract.MyTopicListView view) {
        this.view = view;
        items = new ArrayList<>();
    }

    @Override
    public void initFromIntent(Intent intent) {
        // A missing extra gives 0, the user's own topics. productId is read only when type is 1.
        type = intent.getIntExtra("topic_list", 0);
        productId = intent.getStringExtra("product_id");
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public List<Topic> getItems() {
        return items;
    }

    @Override
    public Intent getItemIntent(int position) {
        // The view hands out its context as Object, so it is cast here. The position indexes items
        // as the list stands now.
        Intent intent = new Intent((Context) view.getActivityContext(), TopicActivity.class);
        intent.putExtra("topic_id", items.get(position).id);
        intent.putExtra("topic_is_comment", false);
        return intent;
    }

    @Override
    public void loadData() {
        // Only a fresh load shows the refresh indicator, but every reply hides it, including a
        // loadMore reply.
        view.showRefresh(true);
        fetch(0);
    }

    @Override
    public void loadMore() {
        // page moves only when a later page brings topics, so after an empty or failed page the
        // next call asks for the same number again. With page 2 loaded, this asks for 3, and if 3
        // comes back empty, page stays 2.
        fetch(page + 1);
    }

    private void fetch(int requestedPage) {
        if (type == 1) {
            repository.searchTopicsByProduct(productId, requestedPage, new TopicCallback(requestedPage));
        } else {
            // The user's own topics need a signed-in user.
            repository.searchTopicsByUser(userModel.getUser().getId(), requestedPage, new TopicCallback(requestedPage));
        }
    }

    private class TopicCallback extends SimpleSubscriber<Response<List<Topic>>> {
        private final int requestedPage;

        TopicCallback(int requestedPage) {
            this.requestedPage = requestedPage;
        }

        @Override
        public void onSubscribe(Subscription s) {
            super.onSubscribe(s);
            addSubscription(s);
        }

        @Override
        public void onNext(Response<List<Topic>> response) {
            view.showRefresh(false);
            if (response.isSuccessful()) {
                List<Topic> result = response.body();
                // Page 0 throws away all earlier pages and resets the counter, so a refresh after
                // several loadMore calls starts over.
                if (requestedPage == 0) {
                    page = 0;
                    items.clear();
                    items.addAll(result);
                    view.onDataChanged();
                    view.scrollToTop();
                    view.showEmptyState(result.isEmpty());
                } else if (!result.isEmpty()) {
                    page = requestedPage;
                    items.addAll(result);
                    // The new rows start where the old list ended. With 20 items and a page of 10,
                    // the list then holds 30 and the view is told of 10 rows starting at 20.
                    view.onItemsInserted(items.size() - result.size(), result.size());
                }
                // A short page is the last one.
                view.setFooterState(result.size() < 10 ? 2 : 0);
            } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                // A 404 counts as no data.
                if (requestedPage == 0) {
                    items.clear();
                    view.onDataChanged();
                    view.showEmptyState(true);
                }
                view.setFooterState(2);
            } else {
                // Other error codes leave the list and page as they are and only show the failure
                // footer.
                view.setFooterState(3);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showRefresh(false);
            view.setFooterState(3);
        }
    }
}
