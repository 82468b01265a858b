/*
 * Binds the three child views of RatingDescView to its fields by id, and clears them again. The
 * constructor looks up each id under source and casts it to the field's type, failing if a view is
 * missing or has the wrong class. unbind nulls the fields and may run only once per binding.
 */
package com.lorbetro.ai.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class RatingDescView_ViewBinding implements Unbinder
{
    private RatingDescView target;

    @UiThread
    public RatingDescView_ViewBinding(RatingDescView target)
    {
        // Using the target as its own source searches the view's own children.
        this(target, target);
    }

    @UiThread
    public RatingDescView_ViewBinding(RatingDescView target, View source)
    {
        this.target = target;

        target.ivRatingDesc = Utils.findRequiredViewAsType(source, R.id.iv_rating_desc, "field 'ivRatingDesc'", ImageView.class);
        target.tvRatingDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_rating_desc_title, "field 'tvRatingDescTitle'", TextView.class);
        target.tvRatingDescDetail = Utils.findRequiredViewAsType(source, R.id.tv_rating_desc_detail, "field 'tvRatingDescDetail'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        RatingDescView target = this.target;
        // Clearing target first makes a second unbind throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRatingDesc = null;
        target.tvRatingDescTitle = null;
        target.tvRatingDescDetail = null;
    }
}
