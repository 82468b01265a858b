/*
 * Body for posting a comment; CommunityRepositoryImpl.postComment builds one from the content and
 * the parent comment id.
 */
package com.lorbetro.ai.model.entity;

/**
 * Description: 发布评论请求
 * <p>
 */
public class CommentRequest {
    public String content;
    public String parent_id;

    public CommentRequest(String content, String parentId) {
        this.content = content;
        this.parent_id = parentId;
    }
}
