package com.lorbetro.ai.callback;

import com.lorbetro.ai.model.entity.Comment;

/**
 * Hands on the comment that was tapped.
 */
public interface UserCallback {

    void onUserLoaded(Comment comment);
}
