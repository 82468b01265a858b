/*
 * Links TakePhotoActivity's bound fields and its click handler to views in the layout. The
 * constructor finds each required view, casts it into the matching activity field, and for the
 * four clickable views keeps a reference and installs a debouncing listener that forwards to
 * onViewClicked. unbind reverses this in order: it clears the target, nulls every field, removes
 * those listeners, then lets the base class unbind.
 */
package com.lorbetro.ai.ui.commit;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class TakePhotoActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private TakePhotoActivity target;

  /**
   * Kept only so unbind can detach the click listeners set on these views.
   */
  private View surfaceView;
  private View commitView;
  private View albumView;
  private View takePhotoView;

  @UiThread
  public TakePhotoActivity_ViewBinding(TakePhotoActivity target) {
    // Binds against the window's decor view, so every id is searched within the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoActivity_ViewBinding(final TakePhotoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing, naming both the
    // field and the handler that need it.
    view = Utils.findRequiredView(source, R.id.sv_take_photo, "field 'svTakePhoto' and method 'onViewClicked'");
    target.svTakePhoto = Utils.castView(view, R.id.sv_take_photo, "field 'svTakePhoto'", SurfaceView.class);
    surfaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcvTakePhoto = Utils.findRequiredViewAsType(source, R.id.rcv_take_photo, "field 'rcvTakePhoto'", RecyclerView.class);
    target.sdvTemp = Utils.findRequiredViewAsType(source, R.id.sdv_temp_take_photo, "field 'sdvTemp'", SimpleDraweeView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_take_photo_hint, "field 'tvHint'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_take_photo_count, "field 'tvCount'", TextView.class);
    target.flRcvHint = Utils.findRequiredViewAsType(source, R.id.fl_take_photo_rcv_hint, "field 'flRcvHint'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_take_photo_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_take_photo_commit, "field 'tvCommit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_take_photo_album, "field 'tvAlbum' and method 'onViewClicked'");
    target.tvAlbum = Utils.castView(view, R.id.tv_take_photo_album, "field 'tvAlbum'", TextView.class);
    albumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto' and method 'onViewClicked'");
    target.ivTakePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'ivTakePhoto'", ImageView.class);
    takePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TakePhotoActivity target = this.target;
    // target is cleared on the next line, so a second call fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svTakePhoto = null;
    target.rcvTakePhoto = null;
    target.sdvTemp = null;
    target.tvHint = null;
    target.tvCount = null;
    target.flRcvHint = null;
    target.tvCommit = null;
    target.tvAlbum = null;
    target.ivTakePhoto = null;

    surfaceView.setOnClickListener(null);
    surfaceView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;

    // The base class unbinds last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
