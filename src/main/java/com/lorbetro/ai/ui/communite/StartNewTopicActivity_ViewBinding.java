/*
 * Binds StartNewTopicActivity's text field, preview, counter, publish button and photo container
 * to views under a root view, and routes events to the activity. Text changes go to onTextChanged.
 * Clicks on the delete, publish and select-image views all go to the one onViewClicked, which
 * switches on the view id. Each view that got a listener is kept in a field so unbind() can detach
 * it, and unbind() clears this class's bindings before calling the base unbind.
 */
package com.lorbetro.ai.ui.communite;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity_ViewBinding;

/**
 * Binds StartNewTopicActivity's views; the base binding handles those of LorbetroBaseActivity.
 */
public class StartNewTopicActivity_ViewBinding extends LorbetroBaseActivity_ViewBinding {
  private StartNewTopicActivity target;
  
  private View etContentView;
  
  private TextWatcher textWatcher;
  
  private View ivDeleteView;
  
  private View tvPublishView;
  
  private View selectImgView;
  
  @UiThread
  public StartNewTopicActivity_ViewBinding(StartNewTopicActivity activity) {
    // The activity form uses the window's decor view as the lookup root, so ids are searched
    // across the whole window hierarchy.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public StartNewTopicActivity_ViewBinding(final StartNewTopicActivity target, View source) {
    // The base class binds LorbetroBaseActivity's own views first, using the same root.
    super(target, source);
    
    this.target = target;
    
    View view;
    view = Utils.findRequiredView(source, R.id.et_content_create_topic, "field 'etContentCreateTopic' and method 'onTextChanged'");
    target.etContentCreateTopic = Utils.castView(view, R.id.et_content_create_topic, "field 'etContentCreateTopic'", EditText.class);
    etContentView = view;
    // Only onTextChanged is forwarded, with the full current text; the other two callbacks do
    // nothing. The activity therefore sees every edit, including text set from code.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onTextChanged(s);
      }
      
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      
      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    target.sdvImg = Utils.findRequiredViewAsType(source, R.id.sdv_preview_community_img, "field 'sdvImg'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_community, "field 'ivDeleteImg' and method 'onViewClicked'");
    target.ivDeleteImg = Utils.castView(view, R.id.iv_delete_community, "field 'ivDeleteImg'", ImageView.class);
    ivDeleteView = view;
    // Delete, publish and select-image share one handler; the view passed in lets onViewClicked
    // tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_count_create_topic, "field 'tvTextCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_publish_create_topic, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish_create_topic, "field 'tvPublish'", TextView.class);
    tvPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flPhotoContainer = Utils.findRequiredViewAsType(source, R.id.fl_container_photo_start_topic, "field 'flPhotoContainer'", FrameLayout.class);
    // The select-image view has no field on the activity; it is looked up only to attach the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_select_img_create_topic, "method 'onViewClicked'");
    selectImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
  
  @Override
  public void unbind() {
    StartNewTopicActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.etContentCreateTopic = null;
    target.sdvImg = null;
    target.ivDeleteImg = null;
    target.tvTextCount = null;
    target.tvPublish = null;
    target.flPhotoContainer = null;
    
    ((TextView) etContentView).removeTextChangedListener(textWatcher);
    // Dropped only after removeTextChangedListener, which needs this reference to find the watcher
    // on the EditText.
    textWatcher = null;
    etContentView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvPublishView.setOnClickListener(null);
    tvPublishView = null;
    selectImgView.setOnClickListener(null);
    selectImgView = null;
    
    // Base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
