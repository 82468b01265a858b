/*
 * Passes the tapped Comment itself, and the listener decides what to do with it.
 */
package com.lorbetro.ai.callback;

import com.lorbetro.ai.model.entity.Comment;

/**
 * Hands on the comment that was tapped.
 */
public interface CommentClickCallback {

    void onCommentClick(Comment comment);
}
