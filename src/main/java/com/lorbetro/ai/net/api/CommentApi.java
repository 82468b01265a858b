package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.model.entity.CommentRequest;

import io.reactivex.i;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.s;
import retrofit2.l;

public interface CommentApi {
    /**
     * TopicApi.getTopicComments uses the same path but adds offset and limit and returns a list.
     */
    @f(a = "topic/{topic_id}/comments")
    i<l<Comment>> getComments(@s(a = "topic_id") String topicId);

    @o(a = "topic/{topic_id}/comments")
    i<l<Comment>> postComment(@s(a = "topic_id") String topicId, @retrofit2.b.a CommentRequest request);

}
