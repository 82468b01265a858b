/*
 * A ViewGroup holding one child that it sizes and places to cover itself. While the intercepting
 * flag is set, it takes every touch gesture for itself, so the child gets none. setChild must run
 * before the first measure or layout, because both use the child without a null check.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class TouchDisableView extends ViewGroup {

  private boolean intercepting = false;
  private View child;

  public TouchDisableView(Context context) {
    this(context, null);
  }

  public TouchDisableView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setChild(View child) {
    // Detaching the previous child first keeps this group at one child when setChild is called
    // again.
    if (this.child != null)
      removeView(this.child);
    this.child = child;
    addView(this.child);
  }

  public View getChild() {
    return child;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = getDefaultSize(0, widthMeasureSpec);
    int height = getDefaultSize(0, heightMeasureSpec);
    setMeasuredDimension(width, height);

    // Passing the parent's own size as the child dimension makes getChildMeasureSpec return
    // EXACTLY that size, so a 720x1280 parent measures its child at exactly 720x1280.
    int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, 0, width);
    int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, height);
    child.measure(childWidthSpec, childHeightSpec);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    child.layout(0, 0, right - left, bottom - top);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning true sends the gesture to this group, and a child already mid-gesture receives
    // ACTION_CANCEL.
    return intercepting;
  }

  void setIntercepting(boolean intercepting) {
    this.intercepting = intercepting;
  }

  boolean isIntercepting() {
    return intercepting;
  }
}
