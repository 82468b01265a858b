/*
 * Loads the received and posted comment lists through CommunityRepository.fetchMyComments, sending
 * a type string and a page number. Each request gets a CommentCallback that remembers both. The
 * callback writes into the matching list, moves that list's page counter, and then tells the view
 * which rows changed and which footer state to show. attachView must run before start or any
 * refresh, because it creates the lists the callbacks fill.
 */
package com.lorbetro.ai.ui.me;

import android.support.annotation.NonNull;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.beans.CommentBean;
import com.lorbetro.ai.model.entity.Comment;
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

/**
 * Pages the comments the user received and those the user posted into two lists. Page 0 replaces
 * a list and later pages append to it.
 */
@ModelScope
public class MyCommentPresenter extends RxPresenter implements MyCommentContract.Presenter {
    /**
     * Sent to the repository as the type, then matched again by the callback to pick a list.
     */
    private static final String RECEIVED = "received";
    private static final String POSTED = "posted";

    private MyCommentContract.MyCommentView view;
    private CommunityRepository repository;
    private List<Comment> receivedComments;
    private List<Comment> postComments;
    /**
     * The last page received of each list; loading more asks for the one after it.
     */
    private int receivedPage = 0;
    private int postPage = 0;

    @Inject
    public MyCommentPresenter(CommunityRepositoryImpl repository) {
        this.repository = repository;
    }

    @Override
    public void attachView(@NonNull MyCommentContract.MyCommentView view) {
        this.view = view;
        // New lists on each attach, so a re-attached view starts empty rather than seeing old
        // rows.
        receivedComments = new ArrayList<>();
        postComments = new ArrayList<>();
    }

    @Override
    public List<Comment> getReceivedComments() {
        return receivedComments;
    }

    @Override
    public List<Comment> getPostComments() {
        return postComments;
    }

    @Override
    public void start() {
        view.setReceivedRefreshing(true);
        refreshReceived();
        refreshPost();
    }

    @Override
    public void refreshReceived() {
        repository.fetchMyComments(RECEIVED, 0, new CommentCallback(RECEIVED, 0));
    }

    @Override
    public void refreshPost() {
        repository.fetchMyComments(POSTED, 0, new CommentCallback(POSTED, 0));
    }

    @Override
    public void loadMoreReceived() {
        // The counter advances only when a non-empty page arrives, so after an empty or failed
        // page the next call asks for the same page again. Example: receivedPage 2 asks for 3; if
        // page 3 brings 4 comments, receivedPage becomes 3.
        repository.fetchMyComments(RECEIVED, receivedPage + 1, new CommentCallback(RECEIVED, receivedPage + 1));
    }

    @Override
    public void loadMorePost() {
        repository.fetchMyComments(POSTED, postPage + 1, new CommentCallback(POSTED, postPage + 1));
    }

    private class CommentCallback extends SimpleSubscriber<Response<List<CommentBean>>> {
        private final boolean received;
        private final int requestedPage;

        CommentCallback(String type, int requestedPage) {
            // Any type other than RECEIVED is treated as the posted list.
            this.received = RECEIVED.equals(type);
            this.requestedPage = requestedPage;
        }

        @Override
        public void onSubscribe(Subscription s) {
            super.onSubscribe(s);
            addSubscription(s);
        }

        @Override
        public void onNext(Response<List<CommentBean>> response) {
            view.setReceivedRefreshing(false);
            List<Comment> comments = received ? receivedComments : postComments;
            // A failed answer yields an empty result, and the next check lets only a 404 go on
            // with it.
            List<CommentBean> result = response.isSuccessful() ? response.body() : new ArrayList<CommentBean>();
            if (!response.isSuccessful() && response.code() != HttpURLConnection.HTTP_NOT_FOUND) {
                // Other failures set footer state 3 and leave the list and page counter unchanged.
                setFooterState(3);
                return;
            }
            // A 404 counts as no data.
            if (requestedPage == 0) {
                // Page 0 replaces the list and resets the counter, whatever page the list had
                // reached.
                comments.clear();
                comments.addAll(result);
                if (received) {
                    receivedPage = 0;
                    view.notifyReceivedDataChanged();
                    view.showReceivedEmpty(result.isEmpty());
                } else {
                    postPage = 0;
                    view.notifyPostDataChanged();
                    view.showPostEmpty(result.isEmpty());
                }
            } else if (!result.isEmpty()) {
                comments.addAll(result);
                if (received) {
                    receivedPage = requestedPage;
                    // The inserted range starts at the old size: 20 comments plus 7 new gives
                    // start 20, count 7. An empty later page changes nothing.
                    view.onReceivedItemsInserted(comments.size() - result.size(), result.size());
                } else {
                    postPage = requestedPage;
                    view.onPostItemsInserted(comments.size() - result.size(), result.size());
                }
            }
            // A short page is the last one.
            setFooterState(result.size() < 10 ? 2 : 0);
        }

        @Override
        public void onError(Throwable e) {
            // Treated like a non-404 failure: footer state 3 and the data untouched, so a retry
            // asks for the same page.
            super.onError(e);
            view.setReceivedRefreshing(false);
            setFooterState(3);
        }

        private void setFooterState(int state) {
            // Each callback reports to the footer of the list it was made for.
            if (received) {
                view.setReceivedFooterState(state);
            } else {
                view.setPostFooterState(state);
            }
        }
    }
}
