/*
 * Binds the test-library row views optionally: each id is looked up in the source view, and when
 * it is absent the field is left null rather than failing.
 */
package com.lorbetro.ai.ui.adapters.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;

public class TestItemViewHoder_ViewBinding implements Unbinder {
  private TestItemViewHoder target;

  @UiThread
  public TestItemViewHoder_ViewBinding(TestItemViewHoder target, View source) {
    this.target = target;

    // The typed optional lookups cast found views to TextView or ImageView, so a view that is
    // present under the id but of another type still raises an exception.
    target.tvLibItemTitle = Utils.findOptionalViewAsType(source, R.id.tv_lib_item_title, "field 'tvLibItemTitle'", TextView.class);
    target.tvLibItemRemark = Utils.findOptionalViewAsType(source, R.id.tv_lib_item_remark, "field 'tvLibItemRemark'", TextView.class);
    target.ivArrow = Utils.findOptionalViewAsType(source, R.id.iv_lib_item_arrow, "field 'ivArrow'", ImageView.class);
    // The plain View fields need no cast, so a direct findViewById is enough, and it returns null
    // when the id is absent.
    target.vDot = source.findViewById(R.id.v_lib_item_dot);
    target.vLineUp = source.findViewById(R.id.v_lib_item_line_up);
    target.vLineDown = source.findViewById(R.id.v_lib_item_line_down);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestItemViewHoder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLibItemTitle = null;
    target.tvLibItemRemark = null;
    target.ivArrow = null;
    target.vDot = null;
    target.vLineUp = null;
    target.vLineDown = null;
  }
}
