/*
 * Assigns GalleryActivity's pager and thumbnail-list fields from the views with ids vp_gallery and
 * rcv_gallery, after the base binding runs, and clears them again on unbind.
 */
package com.lorbetro.ai.ui.commit;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class GalleryActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private GalleryActivity target;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Uses the window's decor view as the root searched for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if a view is missing or of another type, so the layout must contain both.
    target.vpGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'vpGallery'", ViewPager.class);
    target.rcvGallery = Utils.findRequiredViewAsType(source, R.id.rcv_gallery, "field 'rcvGallery'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    // A second unbind throws; target is cleared first so the fields are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGallery = null;
    target.rcvGallery = null;

    super.unbind();
  }
}
