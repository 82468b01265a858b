/*
 * Binds the home layout to HomeActivity. It fills the tab bar's row, image, text and container
 * fields and routes taps on the three tab rows to onViewClicked. unbind clears every field and
 * listener.
 */
package com.lorbetro.ai.ui.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

public class HomeActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private HomeActivity target;

  private View llTabCommunityView;
  private View llTabMineView;
  private View llTabToolsView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The one-argument form binds against the activity's whole window, so each id is looked up
    // from the decor view down.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_tab_community, "field 'llTabCommunity' and method 'onViewClicked'");
    target.llTabCommunity = Utils.castView(view, R.id.ll_tab_community, "field 'llTabCommunity'", LinearLayout.class);
    llTabCommunityView = view;
    // The community and me rows each get both a field and a click listener; debouncing drops a
    // second tap that comes too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tab_mine, "field 'llTabMine' and method 'onViewClicked'");
    target.llTabMine = Utils.castView(view, R.id.ll_tab_mine, "field 'llTabMine'", LinearLayout.class);
    llTabMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are looked up and cast in one step and get no listener, since only the rows
    // handle taps.
    target.ivTabCommunity = Utils.findRequiredViewAsType(source, R.id.iv_tab_community, "field 'ivTabCommunity'", ImageView.class);
    target.ivTabMine = Utils.findRequiredViewAsType(source, R.id.iv_tab_mine, "field 'ivTabMine'", ImageView.class);
    target.ivTabTool = Utils.findRequiredViewAsType(source, R.id.iv_tab_tool, "field 'ivTabTool'", ImageView.class);
    target.tvTabCommunity = Utils.findRequiredViewAsType(source, R.id.tv_tab_community, "field 'tvTabCommunity'", TextView.class);
    target.tvTabTool = Utils.findRequiredViewAsType(source, R.id.tv_tab_tool, "field 'tvTabTool'", TextView.class);
    target.tvTabMine = Utils.findRequiredViewAsType(source, R.id.tv_tab_mine, "field 'tvTabMine'", TextView.class);
    target.flFragmentContainerHome = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container_home, "field 'flFragmentContainerHome'", FrameLayout.class);
    // The tools row gets only a listener. HomeActivity has no field for it, so nothing is assigned
    // here and unbind has no field to clear.
    view = Utils.findRequiredView(source, R.id.ll_tab_tools, "method 'onViewClicked'");
    llTabToolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTabCommunity = null;
    target.llTabMine = null;
    target.ivTabCommunity = null;
    target.ivTabMine = null;
    target.ivTabTool = null;
    target.tvTabCommunity = null;
    target.tvTabTool = null;
    target.tvTabMine = null;
    target.flFragmentContainerHome = null;

    // Listeners are removed from the kept views so a late tap cannot reach an activity that is
    // gone.
    llTabCommunityView.setOnClickListener(null);
    llTabCommunityView = null;
    llTabMineView.setOnClickListener(null);
    llTabMineView = null;
    llTabToolsView.setOnClickListener(null);
    llTabToolsView = null;

    super.unbind();
  }
}
