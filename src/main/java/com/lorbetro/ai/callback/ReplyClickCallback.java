/*
 * Passes the quoted comment's snapshot, not a full Comment, to the listener.
 */
package com.lorbetro.ai.callback;

import com.lorbetro.ai.model.entity.Comment;

/**
 * Hands on the quoted comment that was tapped.
 */
public interface ReplyClickCallback {

    void onReplyClick(Comment.CommentSnapshot snapshot);
}
