/*
 * View holder for a test-library list row whose six child views are all marked nullable, so one
 * holder class can serve layouts that omit some of them.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;

public class TestItemViewHoder extends RecyclerView.ViewHolder {

    @Nullable
    @BindView(R.id.tv_lib_item_title)
    public TextView tvLibItemTitle;
    @Nullable
    @BindView(R.id.tv_lib_item_remark)
    public TextView tvLibItemRemark;
    @Nullable
    @BindView(R.id.iv_lib_item_arrow)
    public ImageView ivArrow;
    @Nullable
    @BindView(R.id.v_lib_item_dot)
    public View vDot;
    @Nullable
    @BindView(R.id.v_lib_item_line_up)
    public View vLineUp;
    @Nullable
    @BindView(R.id.v_lib_item_line_down)
    public View vLineDown;

    public TestItemViewHoder(View itemView) {
        super(itemView);
        // After binding, callers must null-check each field before use, since an absent id leaves
        // its field null.
        ButterKnife.bind(this, itemView);
    }

}
