/*
 * Assigns ivImageActivity from the layout and clears it on unbind. findRequiredViewAsType throws
 * if iv_image_activity is missing or is not an ImageView.
 */
package com.lorbetro.ai.ui.statics;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class ImageActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private ImageActivity target;

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageActivity_ViewBinding(ImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivImageActivity = Utils.findRequiredViewAsType(source, R.id.iv_image_activity, "field 'ivImageActivity'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so it can be nulled first, which makes a repeated unbind hit
    // the IllegalStateException.
    ImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view so the activity no longer holds a reference to it after unbinding.
    target.ivImageActivity = null;

    super.unbind();
  }
}
