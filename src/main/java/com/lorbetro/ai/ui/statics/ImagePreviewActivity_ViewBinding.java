/*
 * Connects ImagePreviewActivity's pager, arrow images and counter to views in the layout, and
 * routes clicks on the two arrows and the close button to its onViewClicked method. The
 * constructor looks up each required view, casts it to the field's type and attaches a debouncing
 * listener that passes the clicked view through. unbind nulls the fields, detaches the three
 * listeners, then lets the base binding clear its own part.
 */
package com.lorbetro.ai.ui.statics;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.androidlib.widget.HackyViewPager;

public class ImagePreviewActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
    private ImagePreviewActivity target;

    /**
     * These are kept only so unbind can remove the listeners; the close button has no activity
     * field of its own.
     */
    private View viewImgPreviewLeft;
    private View viewImgPreviewRight;
    private View viewImgPreviewClose;

    @UiThread
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
        // Without an explicit root, views are looked up from the activity's whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.hvpImgPreview = Utils.findRequiredViewAsType(source, R.id.hvp_img_preview, "field 'hvpImgPreview'", HackyViewPager.class);
        // The arrow views are fetched as plain View first, because the same view both fills a
        // field and gets a click listener.
        view = Utils.findRequiredView(source, R.id.iv_img_preview_left, "field 'ivImgPreviewLeft' and method 'onViewClicked'");
        // castView throws with the field name if the view is not an ImageView.
        target.ivImgPreviewLeft = Utils.castView(view, R.id.iv_img_preview_left, "field 'ivImgPreviewLeft'", ImageView.class);
        viewImgPreviewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so onViewClicked can tell the three buttons apart
                // by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_img_preview_right, "field 'ivImgPreviewRight' and method 'onViewClicked'");
        target.ivImgPreviewRight = Utils.castView(view, R.id.iv_img_preview_right, "field 'ivImgPreviewRight'", ImageView.class);
        viewImgPreviewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_img_preview_count, "field 'tvCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_img_preview_close, "method 'onViewClicked'");
        viewImgPreviewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // Clearing target first means a repeated unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hvpImgPreview = null;
        target.ivImgPreviewLeft = null;
        target.ivImgPreviewRight = null;
        target.tvCount = null;

        // Listeners are detached so the views no longer call back into the activity after unbind.
        viewImgPreviewLeft.setOnClickListener(null);
        viewImgPreviewLeft = null;
        viewImgPreviewRight.setOnClickListener(null);
        viewImgPreviewRight = null;
        viewImgPreviewClose.setOnClickListener(null);
        viewImgPreviewClose = null;

        // The parent's fields are cleared last, after this class's own.
        super.unbind();
    }
}
