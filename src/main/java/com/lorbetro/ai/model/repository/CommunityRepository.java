package com.lorbetro.ai.model.repository;

import com.lorbetro.ai.model.entity.Comment;
import com.lorbetro.ai.model.entity.Topic;
import com.lorbetro.ai.model.entity.TopicDraft;
import com.lorbetro.ai.model.entity.TopicSummary;
import com.lorbetro.ai.net.SimpleSubscriber;

import java.util.List;

import retrofit2.Response;

/**
 * Description: Topic repository gateway
 * <p>
 */
public interface CommunityRepository {

    /**
     * page is zero-based with 10 topics per page, so page 1 starts at the 11th topic.
     */
    void fetchTopics(int page, SimpleSubscriber<Response<List<Topic>>> subscriber);

    /**
     * 获取帖子详情
     *
     * @param topicId 主题帖ID
     */
    void fetchTopic(String topicId, SimpleSubscriber<Response<TopicSummary>> subscriber);

    /**
     * Uses the same paging as fetchTopics, applied to one topic's comments.
     */
    void fetchComments(String topicId, int page, SimpleSubscriber<Response<List<Comment>>> subscriber);

    /**
     * 发布新评论
     *
     * @param topicId  主题帖ID
     * @param content  评论内容
     * @param parentId 上一条评论ID
     * @param subscriber subscription
     */
    void postComment(String topicId, String content, String parentId,
            SimpleSubscriber<Response<Comment>> subscriber);

    /**
     * 发布主题帖
     *
     * @param draft        帖子
     * @param subscriber subscription
     */
    void createTopic(TopicDraft draft, SimpleSubscriber<Response<Void>> subscriber);

    /**
     * Like createTopic, but productId is sent alongside the draft.
     */
    void createProductTopic(String productId, TopicDraft draft, SimpleSubscriber<Response<Void>> subscriber);

    /**
     * 搜索主题帖
     *
     * @param uid      用户ID
     * @param page     页码
     * @param subscriber subscription
     */
    void searchTopicsByUser(String uid, int page, SimpleSubscriber<Response<List<Topic>>> subscriber);

    /**
     * Like searchTopicsByUser, except the implementation sends a product id and no user id.
     */
    void searchTopicsByProduct(String productId, int page, SimpleSubscriber<Response<List<Topic>>> subscriber);

    /**
     * The logged-in user's comments, newest first: type "received" or "posted"; page is zero-based
     * with 10 per page.
     */
    void fetchMyComments(String type, int page,
            SimpleSubscriber<Response<List<com.lorbetro.ai.model.beans.CommentBean>>> subscriber);
}
