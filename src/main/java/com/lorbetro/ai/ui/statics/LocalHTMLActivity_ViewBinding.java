/*
 * Looks up webview_html as a MyWebView and stores it in the activity's field, and unbind nulls
 * that field. A missing or wrongly typed view throws during construction.
 */
package com.lorbetro.ai.ui.statics;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;
import com.lorbetro.ai.ui.view.MyWebView;

public class LocalHTMLActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private LocalHTMLActivity target;

  @UiThread
  public LocalHTMLActivity_ViewBinding(LocalHTMLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocalHTMLActivity_ViewBinding(LocalHTMLActivity target, View source) {
    super(target, source);

    this.target = target;

    target.webviewHtml = Utils.findRequiredViewAsType(source, R.id.webview_html, "field 'webviewHtml'", MyWebView.class);
  }

  @Override
  public void unbind() {
    LocalHTMLActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling here, before the rest of unbind, means a second call fails on the check above.
    this.target = null;

    target.webviewHtml = null;

    super.unbind();
  }
}
