/*
 * Looks up the views of a CategoryViewHolder in its row view and writes them into its fields.
 * unbind() clears them again and may run only once per binding.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

/**
 * CategoryViewHolder ButterKnife 绑定
 */

public class CategoryViewHolder_ViewBinding implements Unbinder {
    private CategoryViewHolder target;

    @UiThread
    public CategoryViewHolder_ViewBinding(CategoryViewHolder target, View source) {
        this.target = target;
        // A required lookup throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error.
        target.tvCategoryName = Utils.findRequiredViewAsType(source,
                R.id.tv_category_name,
                "field 'tvCategoryName'", TextView.class);
        target.ivCategoryLogo = Utils.findRequiredViewAsType(source, R.id.iv_category_logo,
                "field 'ivCategoryLogo'",
                SimpleDraweeView.class);
        // A plain findViewById is used, so a missing split line leaves the field null instead of
        // failing.
        target.viewSplitLine = source.findViewById(R.id.view_split_line);
    }

    @CallSuper
    @Override
    public void unbind() {
        CategoryViewHolder t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind() hit the null check above and throw.
        target = null;
        t.tvCategoryName = null;
        t.ivCategoryLogo = null;
        t.viewSplitLine = null;
    }
}
