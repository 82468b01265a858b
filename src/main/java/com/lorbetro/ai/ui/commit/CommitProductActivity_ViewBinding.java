/*
 * Extends the base binding so the toolbar fields are bound first, then binds this screen's header
 * image.
 */
package com.lorbetro.ai.ui.commit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class CommitProductActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private CommitProductActivity activity;

  @UiThread
  public CommitProductActivity_ViewBinding(CommitProductActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CommitProductActivity_ViewBinding(CommitProductActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // This binding is required, so a layout without iv_head_commit makes it throw instead of
    // leaving the field null.
    activity.ivHeadCommit = Utils.findRequiredViewAsType(source, R.id.iv_head_commit, "field 'ivHeadCommit'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommitProductActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.ivHeadCommit = null;

    // This class's own field is cleared first; the base unbind then nulls the toolbar fields and
    // clears its own activity reference.
    super.unbind();
  }
}
