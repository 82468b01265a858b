/*
 * Public-field record of one topic comment, as delivered by fetchComments and postComment. The
 * nested CommentSnapshot repeats every field except reference, so a quoted comment carries no
 * quote of its own and nesting stops at one level.
 */
package com.lorbetro.ai.model.entity;

/**
 * Description: 评论
 * <p>
 */
public class Comment {
    public String id;
    public String topic_id;
    public String pid;
    public String user_id;
    public String avatar;
    public String content;
    public CommentSnapshot reference;
    public String username;
    public String create_time;

    public static class CommentSnapshot {
        public String id;
        public String topic_id;
        public String pid;
        public String user_id;
        public String avatar;
        public String content;
        public String username;
        public String create_time;
    }
}
