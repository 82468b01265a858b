/*
 * Fills RatingDescActivity's three RatingDescView fields from the layout, wires the container's
 * click to onViewClicked, and reverses both in unbind. Lookups run in a fixed order, and the first
 * missing or wrongly typed view throws, leaving any later fields unset.
 */
package com.lorbetro.ai.ui.statics;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.RatingDescView;

public class RatingDescActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private RatingDescActivity target;

  private View containerView;

  @UiThread
  public RatingDescActivity_ViewBinding(RatingDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RatingDescActivity_ViewBinding(final RatingDescActivity target, View source) {
    super(target, source);

    this.target = target;

    // A single local holds the clicked view, so it can be kept in containerView for unbind.
    View view;
    target.rdvRatingDescGood = Utils.findRequiredViewAsType(source, R.id.rdv_rating_desc_good, "field 'rdvRatingDescGood'", RatingDescView.class);
    target.rdvRatingDescExcelent = Utils.findRequiredViewAsType(source, R.id.rdv_rating_desc_excelent, "field 'rdvRatingDescExcelent'", RatingDescView.class);
    target.rdvRatingDescBad = Utils.findRequiredViewAsType(source, R.id.rdv_rating_desc_bad, "field 'rdvRatingDescBad'", RatingDescView.class);
    view = Utils.findRequiredView(source, R.id.ll_rating_desc_container, "method 'onViewClicked'");
    containerView = view;
    // The listener captures target, which is why the constructor parameter is final and why unbind
    // must remove the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RatingDescActivity target = this.target;
    // Guards against a double unbind: target is nulled just below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared through the local copy because this.target is already null.
    target.rdvRatingDescGood = null;
    target.rdvRatingDescExcelent = null;
    target.rdvRatingDescBad = null;

    // Detaching the listener drops its reference to the activity before containerView itself is
    // released.
    containerView.setOnClickListener(null);
    containerView = null;

    super.unbind();
  }
}
