package com.lorbetro.ai.callback;

import com.lorbetro.ai.model.entity.Comment;

/**
 * Tells the listener which quoted comment was tapped (CommentAdapter).
 */
public interface ErrorCallback {
    void onError(Comment.CommentSnapshot snapshot);
}
