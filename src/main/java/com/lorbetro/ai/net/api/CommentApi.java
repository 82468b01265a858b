/*
 * Retrofit service for a topic's comments: both calls use topic/{topic_id}/comments and differ
 * only in method, the POST sending CommentRequest as a JSON body through the Gson converter.
 */
package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.model.entity.CommentRequest;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.Response;
import retrofit2.http.Body;

public interface CommentApi {
    @GET("topic/{topic_id}/comments")
    Flowable<Response<Comment>> getComments(@Path("topic_id") String topicId);

    @POST("topic/{topic_id}/comments")
    Flowable<Response<Comment>> postComment(@Path("topic_id") String topicId, @Body CommentRequest request);

}
