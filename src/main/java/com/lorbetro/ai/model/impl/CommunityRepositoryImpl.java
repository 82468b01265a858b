/*
 * Forwards every topic and comment operation to TopicApi and returns nothing itself. Each call
 * starts as soon as the method runs, does its network work on the IO scheduler, and delivers the
 * Response to the given SimpleSubscriber on the main thread. Paged methods share one rule: the
 * page number times 10 becomes the offset and 10 is the size, so the caller keeps the page
 * counter.
 */
package com.lorbetro.ai.model.impl;

import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.model.entity.CommentRequest;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.model.entity.TopicDraft;
import com.lorbetro.ai.model.entity.TopicSummary;
import com.lorbetro.ai.model.repository.CommunityRepository;
import com.lorbetro.ai.net.SimpleSubscriber;
import com.lorbetro.ai.net.api.TopicApi;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class CommunityRepositoryImpl implements CommunityRepository {
    /**
     * Final, so the API set at construction is used for every call.
     */
    private final TopicApi service;

    public CommunityRepositoryImpl(TopicApi service) {
        this.service = service;
    }

    @Override
    public void fetchMyComments(String type, int page,
            SimpleSubscriber<Response<List<com.lorbetro.ai.model.beans.CommentBean>>> subscriber) {
        // Page 2 sends offset 20 and size 10; type is passed through unchecked.
        service.getMyComments(type, 10 * page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void postComment(String topicId, String content, String parentId,
            SimpleSubscriber<Response<Comment>> subscriber) {
        // Wraps content and parentId in a CommentRequest body, while the topic id goes as a
        // separate argument.
        service.postTopicComment(topicId, new CommentRequest(content, parentId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchTopics(int page, SimpleSubscriber<Response<List<Topic>>> subscriber) {
        // Page 0 asks for offset 0, and page 1 for offset 10.
        service.getTopics(10 * page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchComments(String topicId, int page, SimpleSubscriber<Response<List<Comment>>> subscriber) {
        // Same paging as fetchTopics, limited to one topic id.
        service.getTopicComments(topicId, 10 * page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchTopic(String topicId, SimpleSubscriber<Response<TopicSummary>> subscriber) {
        // A single topic, delivered as a TopicSummary rather than a Topic, so its counts are
        // strings.
        service.getTopic(topicId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void createTopic(TopicDraft draft, SimpleSubscriber<Response<Void>> subscriber) {
        // The draft is sent as given, and the Response type carries no body.
        service.createTopic(draft)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void searchTopicsByUser(String uid, int page, SimpleSubscriber<Response<List<Topic>>> subscriber) {
        // The user search sends null for the product id; searchTopicsByProduct does the reverse, so
        // each call sets exactly one of the two.
        service.searchTopics(uid, null, page * 10, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void searchTopicsByProduct(String productId, int page, SimpleSubscriber<Response<List<Topic>>> subscriber) {
        // Mirror of searchTopicsByUser: the user id is null, the product id is set, and the offset
        // is the same page times 10.
        service.searchTopics(null, productId, page * 10, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void createProductTopic(String productId, TopicDraft draft, SimpleSubscriber<Response<Void>> subscriber) {
        // Same draft body as createTopic, attached to the given product id.
        service.createProductTopic(productId, draft)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
