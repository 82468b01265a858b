/*
 * Retrofit service for topics and their comments. Several calls share a path and differ only by
 * HTTP method or query, so the server tells them apart by the parameters sent.
 */
package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.model.entity.CommentRequest;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.model.entity.TopicDraft;
import com.lorbetro.ai.model.entity.TopicSummary;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.Response;
import retrofit2.http.Body;

public interface TopicApi {

    /**
     * The logged-in user's comments, newest first: type "received" (on the user's topics or
     * replying to the user's comments) or "posted".
     */
    @GET("comments")
    Flowable<Response<List<com.lorbetro.ai.model.beans.CommentBean>>> getMyComments(@Query("type") String type,
            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Shares GET topic with searchTopics; this form sends only the paging parameters.
     */
    @GET("topic")
    Flowable<Response<List<Topic>>> getTopics(@Query("offset") int offset, @Query("limit") int limit);

    @GET("topic/{topic_id}")
    Flowable<Response<TopicSummary>> getTopic(@Path("topic_id") String id);

    @GET("topic/{topic_id}/comments")
    Flowable<Response<List<Comment>>> getTopicComments(@Path("topic_id") String id, @Query("offset") int offset, @Query("limit") int limit);

    @POST("topic/{topic_id}/comments")
    Flowable<Response<Comment>> postTopicComment(@Path("topic_id") String id, @Body CommentRequest commentRequest);

    /**
     * Same POST topic as createTopic, with product_id added to the query string.
     */
    @POST("topic")
    Flowable<Response<Void>> createProductTopic(@Query("product_id") String productId, @Body TopicDraft draft);

    @POST("topic")
    Flowable<Response<Void>> createTopic(@Body TopicDraft draft);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for uid or
     * product_id filters on the other one only.
     */
    @GET("topic")
    Flowable<Response<List<Topic>>> searchTopics(@Query("uid") String uid, @Query("product_id") String productId,
                                   @Query("offset") int offset, @Query("limit") int limit);
}
