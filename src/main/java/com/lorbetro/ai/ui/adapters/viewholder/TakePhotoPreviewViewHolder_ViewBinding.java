/*
 * Sets the preview image and delete icon fields of a TakePhotoPreviewViewHolder from its item
 * view, and nulls them on unbind.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;

public class TakePhotoPreviewViewHolder_ViewBinding implements Unbinder {
  private TakePhotoPreviewViewHolder target;

  @UiThread
  public TakePhotoPreviewViewHolder_ViewBinding(TakePhotoPreviewViewHolder target, View source) {
    this.target = target;

    // Both lookups are required and typed, so a missing id or a view of another class throws
    // during binding.
    target.sdvPreviewCmtPdctItem = Utils.findRequiredViewAsType(source, R.id.sdv_preview_cmt_pdct_item, "field 'sdvPreviewCmtPdctItem'", SimpleDraweeView.class);
    target.ivDeleteCmtPdctItem = Utils.findRequiredViewAsType(source, R.id.iv_delete_cmt_pdct_item, "field 'ivDeleteCmtPdctItem'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoPreviewViewHolder target = this.target;
    // Only one unbind per binding is allowed. target is cleared next, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvPreviewCmtPdctItem = null;
    target.ivDeleteCmtPdctItem = null;
  }
}
