/*
 * Connects IngredientsActivity's annotated fields to the views in its layout, sends clicks on the
 * detail text to onViewClicked, and undoes all of it in unbind. The constructor looks each view up
 * once by id, and each lookup fails if the view is absent or has the wrong type. Only the
 * clickable view is kept here, so that its listener can be cleared later.
 */
package com.lorbetro.ai.ui.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class IngredientsActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
    private IngredientsActivity target;

    private View detailView;

    @UiThread
    public IngredientsActivity_ViewBinding(IngredientsActivity target) {
        // With no source view given, lookups run over the window's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IngredientsActivity_ViewBinding(final IngredientsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_data_detail, "field 'tvDataDetail' and method 'onViewClicked'");
        target.tvDataDetail = Utils.castView(view, R.id.tv_data_detail, "field 'tvDataDetail'", TextView.class);
        detailView = view;
        // The debouncing listener drops further clicks until the current one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDataRating = Utils.findRequiredViewAsType(source, R.id.tv_data_rating, "field 'tvDataRating'", TextView.class);
        target.tvDataName = Utils.findRequiredViewAsType(source, R.id.tv_data_name, "field 'tvDataName'", TextView.class);
        target.ingredientsContainer = Utils.findRequiredViewAsType(source, R.id.ll_ingredients_container, "field 'ingredientsContainer'", LinearLayout.class);
        target.fbLayout = Utils.findRequiredViewAsType(source, R.id.fb_data_series, "field 'fbLayout'", FlexboxLayout.class);
    }

    @Override
    public void unbind() {
        IngredientsActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDataDetail = null;
        target.tvDataRating = null;
        target.tvDataName = null;
        target.ingredientsContainer = null;
        target.fbLayout = null;

        detailView.setOnClickListener(null);
        detailView = null;

        super.unbind();
    }
}
