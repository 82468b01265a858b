package com.lorbetro.ai.util;

import android.content.Context;
=======
import android.content.SharedPreferences;
>>>>>>> push

import com.lorbetro.ai.application.AppContext;

/**
<<<<<<< HEAD
 * The notification and badge flags that push messages set and the "mine" screens clear, kept in
 * their own preferences file.
 */
public class NotifyPrefs {

    private void put(String key, boolean value) {
        AppContext.getContext().getSharedPreferences("sp_notify", Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }

    public void setCommitNotify(boolean value) {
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
 * Badge flags set by push messages (MessagePushResolver) and cleared by the screens they open. The
 * screens name the same flags in their own words: commit = apply test, received/post = reply.
    private final SharedPreferences prefs =
            AppContext.getContext().getSharedPreferences("sp_notify", Context.MODE_PRIVATE);
    private void put(String key, boolean show) {
        prefs.edit().putBoolean(key, show).apply();
    public void setMeBadge(boolean show) {
        put("me_badge", show);
    public void setMyApplyTestBadge(boolean show) {
        put("my_apply_test_badge", show);
    public void setMeTabApplyTestBadge(boolean show) {
        put("me_tab_apply_test_badge", show);
    public void setMyCommentBadge(boolean show) {
        put("my_comment_badge", show);
    public void setMeTabReplyBadge(boolean show) {
        put("me_tab_reply_badge", show);
    public void setCommitBadge(boolean show) {
        setMyApplyTestBadge(show);
    public void setCommitNotify(boolean show) {
        setMeTabApplyTestBadge(show);
    public void setReceivedNotify(boolean show) {
        setMyCommentBadge(show);
    public void setPostNotify(boolean show) {
        setMeTabReplyBadge(show);
    }
}
