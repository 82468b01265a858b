package com.lorbetro.ai.ui.communite;

import android.support.annotation.NonNull;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.model.entity.TopicSummary;
import com.lorbetro.ai.model.entity.User;
import com.lorbetro.ai.model.impl.CommunityRepositoryImpl;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.model.repository.CommunityRepository;
import com.lorbetro.ai.model.repository.UserLocalStore;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.androidlib.util.Logger;

import org.reactivestreams.Subscription;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Presenter for a paged comment list. It keeps one growing `comments` list that the view reads
 * through getComments(), and it reports each result to the view as a numeric state.
 */
@ModelScope
class CommentListPresenter extends RxPresenter implements TopicContract.Presenter {

    /**
     * Zero-based page index. A page 0 result replaces the list; results for any higher page are
     * appended to it.
     */
    private int page = 0;
    private CommunityRepository commentRepository;
    private String topicId;
    private TopicContract.View view;
    private List<Comment> comments;
    private UserLocalStore userModel;
    private TopicSummary topic;
    /**
     * Set when a request starts and cleared when it succeeds or fails. loadMore() ignores
     * calls while it is set.
     */
    private boolean loading;

    @Inject
    public CommentListPresenter(CommunityRepositoryImpl communityRepository,
                                UserLocalModel userModel) {

        this.commentRepository = communityRepository;
        this.userModel = userModel;
        comments = new ArrayList<>();
    }

    @Override
    public void attachView(@NonNull TopicContract.View view) {
        this.view = view;
    }

    @Override
    public List<Comment> getComments() {
        return comments;
    }

    @Override
    public void loadMore() {

        // Stops the page from being advanced again while a request for the previous one is still
        // pending.
        if (loading) {
            Logger.debug("正在刷新，禁止加载更多");
            return;
        }

        // The page is incremented before the request goes out, so after page 0 the next call asks
        // for page 1; a failed request steps it back.
        page = page + 1;
        loadComments(topicId);
    }

    @Override
    public void loadComments(final String topicId) {

        this.topicId = topicId;
        this.loading = true;

        // The subscription is registered through addSubscription, so it is tracked together with
        // this presenter's other subscriptions.
        commentRepository.fetchComments(topicId, page, new SimpleSubscriber<Response<List<Comment>>>() {
            @Override
            public void onNext(Response<List<Comment>> response) {
                handleResult(response);
            }

            @Override
            public void onError(Throwable e) {
                view.stopRefreshing();
                super.onError(e);
                // Cleared after an error too, so a later loadMore() is not blocked forever.
                loading = false;
                // The failed page is asked for again by the next loadMore().
                if (page > 0) page = page - 1;
            }

            @Override
            public void onSubscribe(Subscription subscription) {
                super.onSubscribe(subscription);
                addSubscription(subscription);
            }

            public void handleResult(Response<List<Comment>> response) {

                // Cleared first, whatever the response status turns out to be.
                loading = false;
                super.onNext(response);
                view.stopRefreshing();
                if (response.isSuccessful()) {

                    List<Comment> list = response.body();
                    // State mapping: an empty page 0 gives state 4 and an empty later page gives
                    // state 2. A non-empty page gives state 4 if it has fewer than 10 items and
                    // state 0 otherwise.
                    if (page == 0 && list.size() == 0) {
                        comments.clear();
                        view.clearComments();
                        view.showState(4);
                    } else if (list.size() == 0) {
                        view.showState(2);
                    } else {
                        // Page 0 replaces the held list and resets the view. A later page appends
                        // and notifies only the inserted range.
                        if (page == 0) {
                            comments.clear();
                            comments.addAll(response.body());
                            view.clearComments();
                        } else {
                            comments.addAll(response.body());
                            // The start index is the list size after appending minus the new
                            // count. With 20 items held and 10 arriving, this calls (20, 10).
                            view.notifyItemRangeInserted(comments.size() - response.body().size(), response.body().size());
                        }

                        if (list.size() < 10) {
                            view.showState(4);
                        } else {
                            view.showState(0);
                        }
                    }

                } else {
                    // A 404 is handled as "no data" rather than as a failure. On page 0 it also
                    // clears the list. Both branches show state 4. Any other failed status shows
                    // state 3.
                    if (response.code() == 404) {
                        if (page == 0) {
                            comments.clear();
                            view.clearComments();
                            view.setRefreshing(false);
                        }
                        if (comments.size() == 0) {
                            view.showState(4);
                        } else {
                            view.showState(4);
                        }
                    } else {
                        view.showState(3);
                    }
                }
                Logger.error("dataListSize=" + comments.size());
            }
        });
    }

    /**
     * Loading is shown until a result or an error arrives. Only the body of a successful response
     * is handed to view.onCommentSent.
     */
    @Override
    public void sendComment(String topicId, String message, String parentId) {
        view.showLoading();
        commentRepository.postComment(topicId, message, parentId, new SimpleSubscriber<Response<Comment>>() {
            @Override
            public void onNext(Response<Comment> response) {
                handleResult(response);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.showToast("评论发表失败");
                view.hideLoading();
            }

            @Override
            public void onSubscribe(Subscription subscription) {
                super.onSubscribe(subscription);
                addSubscription(subscription);
            }

            public void handleResult(Response<Comment> response) {
                super.onNext(response);
                view.hideLoading();
                if (response.isSuccessful()) {
                    Comment comment = response.body();
                    view.onCommentSent(comment);
                }
            }
        });

    }

    /**
     * Requests a topic through the repository's fetchTopic for the given id. A successful body is
     * stored in topic and returned later by getTopic().
     */
    @Override
    public void fetchTopic(String topicId) {
        commentRepository.fetchTopic(topicId, new SimpleSubscriber<Response<TopicSummary>>() {
            @Override
            public void onNext(Response<TopicSummary> response) {
                handleResult(response);
            }

            public void handleResult(Response<TopicSummary> response) {
                super.onNext(response);
                if (response.isSuccessful()) {
                    topic = response.body();
                    view.showTopic(topic);
                }
            }

            @Override
            public void onSubscribe(Subscription subscription) {
                super.onSubscribe(subscription);
                addSubscription(subscription);
            }
        });
    }

    @Override
    public TopicSummary getTopic() {
        return topic;
    }

    public User getUserInfo() {
        return userModel.getUserInfoInToken();
    }

    /**
     * Resets to page 0 so the result replaces the list. It reuses the topicId from the last
     * loadComments call.
     */
    public void refresh() {

        page = 0;
        loadComments(topicId);
    }
}
