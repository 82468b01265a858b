package com.lorbetro.ai.net.api;

import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.model.entity.CommentRequest;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.model.entity.TopicDraft;
import com.lorbetro.ai.model.entity.TopicSummary;

import io.reactivex.i;

import java.util.List;

import retrofit2.b.f;
import retrofit2.b.o;
import retrofit2.b.s;
import retrofit2.b.t;
import retrofit2.l;

public interface TopicApi {

    /**
     * searchTopics uses the same GET "topic" path, adding uid and product_id filters to offset and
     * limit.
     */
    @f(a = "topic")
    i<l<List<Topic>>> getTopics(@t(a = "offset") int offset, @t(a = "limit") int limit);

    @f(a = "topic/{topic_id}")
    i<l<TopicSummary>> getTopic(@s(a = "topic_id") String id);

    /**
     * Same path as CommentApi.getComments, but this one takes offset and limit and returns a list.
     */
    @f(a = "topic/{topic_id}/comments")
    i<l<List<Comment>>> getTopicComments(@s(a = "topic_id") String id, @t(a = "offset") int offset, @t(a = "limit") int limit);

    @o(a = "topic/{topic_id}/comments")
    i<l<Comment>> postTopicComment(@s(a = "topic_id") String id, @retrofit2.b.a CommentRequest commentRequest);

    /**
     * createProductTopic and createTopic both post to "topic"; only the product_id query value
     * tells them apart.
     */
    @o(a = "topic")
    i<l<Void>> createProductTopic(@t(a = "product_id") String productId, @retrofit2.b.a TopicDraft draft);

    @o(a = "topic")
    i<l<Void>> createTopic(@retrofit2.b.a TopicDraft draft);

    @f(a = "topic")
    i<l<List<Topic>>> searchTopics(@t(a = "uid") String uid, @t(a = "product_id") String productId,
                                   @t(a = "offset") int offset, @t(a = "limit") int limit);
}
