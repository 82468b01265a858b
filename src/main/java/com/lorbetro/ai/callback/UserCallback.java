package com.lorbetro.ai.callback;

import com.lorbetro.ai.model.entity.Comment;

/**
 * Tells the listener which comment row was tapped (CommentAdapter).
 */
public interface UserCallback {
    void onUserLoaded(Comment comment);
}
