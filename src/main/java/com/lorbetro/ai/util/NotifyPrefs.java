package com.lorbetro.ai.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorbetro.ai.application.AppContext;

/**
 * Badge flags set by push messages (MessagePushResolver) and cleared by the screens they open. The
 * screens name the same flags in their own words: commit = apply test, received/post = reply.
 */
public class NotifyPrefs {
    private final SharedPreferences prefs =
            AppContext.getContext().getSharedPreferences("sp_notify", Context.MODE_PRIVATE);

    private void put(String key, boolean show) {
        prefs.edit().putBoolean(key, show).apply();
    }

    public void setMeBadge(boolean show) {
        put("me_badge", show);
    }

    public void setMyApplyTestBadge(boolean show) {
        put("my_apply_test_badge", show);
    }

    public void setMeTabApplyTestBadge(boolean show) {
        put("me_tab_apply_test_badge", show);
    }

    public void setMyCommentBadge(boolean show) {
        put("my_comment_badge", show);
    }

    public void setMeTabReplyBadge(boolean show) {
        put("me_tab_reply_badge", show);
    }

    public void setCommitBadge(boolean show) {
        setMyApplyTestBadge(show);
    }

    public void setCommitNotify(boolean show) {
        setMeTabApplyTestBadge(show);
    }

    public void setReceivedNotify(boolean show) {
        setMyCommentBadge(show);
    }

    public void setPostNotify(boolean show) {
        setMeTabReplyBadge(show);
    }
}
