/*
 * Binds the photo fragment's views by id when its layout is inflated and routes taps on four of
 * them to onViewClicked. Each required view is looked up and cast to its field type, throwing with
 * the field description if the id is missing or has another type; the four clickable views are
 * also kept here so unbind can detach their listeners. unbind must run once, after which the
 * fragment's view fields are null, and a second call throws.
 */
package com.lorbetro.ai.ui.commit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class TakeProductPhotoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private TakeProductPhotoFragment target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View viewTakePhoto;
    private View viewNext;
    private View viewReTakePhoto;
    private View viewCommit;

    @UiThread
    public TakeProductPhotoFragment_ViewBinding(final TakeProductPhotoFragment target, View
            source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_take_photo_cmt_pdct, "field " +
                "'tvTakePhotoCmtPdct' and method 'onViewClicked'");
        target.tvTakePhotoCmtPdct = Utils.castView(view, R.id.tv_take_photo_cmt_pdct, "field " +
                "'tvTakePhotoCmtPdct'", TextView.class);
        viewTakePhoto = view;
        // DebouncingOnClickListener drops taps that arrive while an earlier one is still being
        // handled, so a quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_re_take_photo_cmt_pdct, "field " +
                "'tvReTakePhotoCmtPdct' and method 'onViewClicked'");
        target.tvReTakePhotoCmtPdct = Utils.castView(view, R.id.tv_re_take_photo_cmt_pdct, "field " +
                "'tvReTakePhotoCmtPdct'", TextView.class);
        viewReTakePhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container, grid and preview take no clicks, so they are bound straight by type
        // without a stored view.
        target.llContainerNextCmtPdct = Utils.findRequiredViewAsType(source, R.id
                .ll_container_next_cmt_pdct, "field 'llContainerNextCmtPdct'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_commit_cmt_pdct, "field 'tvCommit' and"
                + " method 'onViewClicked'");
        target.tvCommit = Utils.castView(view, R.id.tv_commit_cmt_pdct, "field 'tvCommit'", TextView
                .class);
        viewCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rcvThumbCmtPdct = Utils.findRequiredViewAsType(source, R.id
                .rcv_step3_imgs_cmt_pdct, "field 'rcvThumbCmtPdct'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_next_cmt_pdct, "field 'tvNextCmtPdct' " +
                "and method 'onViewClicked'");
        target.tvNextCmtPdct = Utils.castView(view, R.id.tv_next_cmt_pdct, "field " +
                "'tvNextCmtPdct'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sdvPreview = Utils.findRequiredViewAsType(source, R.id.sdv_preview_cmt_pdct,
                "field 'sdvPreview'", SimpleDraweeView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TakeProductPhotoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields so a repeated call fails at the check above.
        this.target = null;

        target.tvTakePhotoCmtPdct = null;
        target.tvReTakePhotoCmtPdct = null;
        target.llContainerNextCmtPdct = null;
        target.tvCommit = null;
        target.rcvThumbCmtPdct = null;
        target.tvNextCmtPdct = null;
        target.sdvPreview = null;

        // Listeners are removed so the released views no longer call into the fragment.
        viewTakePhoto.setOnClickListener(null);
        viewTakePhoto = null;
        viewReTakePhoto.setOnClickListener(null);
        viewReTakePhoto = null;
        viewCommit.setOnClickListener(null);
        viewCommit = null;
        viewNext.setOnClickListener(null);
        viewNext = null;
    }
}
