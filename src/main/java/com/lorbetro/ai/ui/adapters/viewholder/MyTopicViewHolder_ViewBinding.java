/*
 * Fills the nine nullable fields of a MyTopicViewHolder with optional, type-checked lookups, so
 * one holder class can bind layouts that contain only some of these ids. unbind() clears the
 * fields again. The holder stays in target until unbind(), which may run once; a second call
 * throws IllegalStateException.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

/**
 * MyTopicViewHolder ButterKnife 绑定
 */

public class MyTopicViewHolder_ViewBinding implements Unbinder {
    private MyTopicViewHolder target;

    @UiThread
    public MyTopicViewHolder_ViewBinding(MyTopicViewHolder target, View source) {
        this.target = target;
        // An optional lookup gives null when the id is absent. It still throws if a view with that
        // id is of a different class than the one requested.
        target.llLook = Utils.findOptionalViewAsType(source, R.id.ll_look_item_community,
                "field 'llLook'", LinearLayout.class);
        target.llComment = Utils.findOptionalViewAsType(source,
                R.id.ll_comment_item_community, "field 'llComment'", LinearLayout.class);
        target.tvCommunityContent = Utils.findOptionalViewAsType(source,
                R.id.tv_community_content_item_community,
                "field 'tvCommunityContent'", TextView.class);
        target.ivCommunityImg = Utils.findOptionalViewAsType(source, R.id.iv_community_img,
                "field 'ivCommunityImg'", SimpleDraweeView.class);
        target.rlContent = Utils.findOptionalViewAsType(source, R.id.rl_content_item_community,
                "field 'rlContent'", RelativeLayout.class);
        target.tvTime = Utils.findOptionalViewAsType(source, R.id.tv_time_item_community,
                "field 'tvTime'", TextView.class);
        target.tvLook = Utils.findOptionalViewAsType(source, R.id.tv_look_item_community,
                "field 'tvLook'", TextView.class);
        target.tvComment = Utils.findOptionalViewAsType(source, R.id.tv_comment_item_community,
                "field 'tvComment'", TextView.class);
        target.tvProductLabel = Utils.findOptionalViewAsType(source,
                R.id.tv_product_community_item,
                "field 'tvProductLabel'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MyTopicViewHolder t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first turns any repeated unbind() into the exception above.
        target = null;
        // All nine fields are reset, including rlContent, which has no getter on the holder.
        t.llLook = null;
        t.llComment = null;
        t.tvCommunityContent = null;
        t.ivCommunityImg = null;
        t.rlContent = null;
        t.tvTime = null;
        t.tvLook = null;
        t.tvComment = null;
        t.tvProductLabel = null;
    }
}
