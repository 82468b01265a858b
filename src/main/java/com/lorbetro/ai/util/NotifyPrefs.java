/*
 * Each setter writes one boolean under its own key through put; nothing in this class reads the
 * flags back.
 */
package com.lorbetro.ai.util;

import android.content.Context;

import com.lorbetro.ai.application.AppContext;

/**
 * The notification and badge flags that push messages set and the "mine" screens clear, kept in
 * their own preferences file.
 */
public class NotifyPrefs {

    /**
     * The preferences are looked up on every write. apply updates them in memory at once and
     * writes the file in the background, so callers never wait on disk.
     */
    private void put(String key, boolean value) {
        AppContext.getContext().getSharedPreferences("sp_notify", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }

    public void setCommitNotify(boolean value) {
        // Keys are plain strings, so a reader elsewhere must use the same key and the file
        // "sp_notify" to see the value.
        put("commit_notify", value);
    }

    public void setCommitBadge(boolean value) {
        put("commit_badge", value);
    }

    public void setReceivedNotify(boolean value) {
        put("received_notify", value);
    }

    public void setPostNotify(boolean value) {
        put("post_notify", value);
    }

    public void setMyApplyTestBadge(boolean value) {
        put("my_apply_test_badge", value);
    }

    public void setMeBadge(boolean value) {
        put("me_badge", value);
    }

    public void setMeTabApplyTestBadge(boolean value) {
        put("me_tab_apply_test_badge", value);
    }

    public void setMyCommentBadge(boolean value) {
        put("my_comment_badge", value);
    }

    public void setMeTabReplyBadge(boolean value) {
        put("me_tab_reply_badge", value);
    }
}
