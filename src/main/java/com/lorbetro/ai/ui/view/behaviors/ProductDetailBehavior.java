/*
 * Collapses and restores a product header (the RelativeLayout child of a CoordinatorLayout) as its
 * sibling RecyclerView scrolls. On the first nested scroll, bindViews finds the header's views,
 * records their starting positions and sizes once, and adds a scroll listener and a touch listener
 * to the list. Nested scrolls, flings and the adapter's scroll-to-top callback all call
 * animateExpanded. It runs a 400 ms ValueAnimator between 0 and 1 and passes each frame to
 * applyExpandProgress. The flags expanded, canExpand, pendingCollapse and scrollDown are shared by
 * all these paths, and setCanExpand also switches the list's top padding.
 */
package com.lorbetro.ai.ui.view.behaviors;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.ui.adapters.FollowerAdapter;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.DeviceUtil;
import com.lorbetro.androidlib.util.Logger;

/**
 * @description: 产品详情页面的滑动处理自定义Behaviors
 */
public class ProductDetailBehavior extends CoordinatorLayout.Behavior {

    /* 该标志为是否可以进入展开状态的标志，为True才可以处于展开状态 */
    private boolean canExpand = false;
    /* 展开状态的标志，为True表示处于展开状态 */
    private boolean expanded;
    private boolean unusedFlag = false;
    /**
     * Y of the previous ACTION_MOVE seen by the touch listener; 0 means no move recorded yet, and
     * bindViews resets it at every nested scroll start.
     */
    private float lastTouchY = 0;

    /**
     * Height left visible at full progress: applyExpandProgress moves the header up by
     * parentHeight minus this value.
     */
    private float headerOffset = DensityUtil.dp2px(65f);
    private float parentHeight;
    private View infoView;
    private ImageView libRatingIcon;
    private SimpleDraweeView productImage;
    private LinearLayout bottomInfoContainer;
    private ImageView tucaoIcon;
    private TextView tucaoText;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextView titleView;
    /**
     * Top padding the list had at first capture; setCanExpand(true) restores it.
     */
    private int initialPaddingTop;
    private View footerView;
    /**
     * Set when a downward drag ends while the list can still scroll up; the scroll listener turns
     * it into setCanExpand(true) once scrolling stops with item 0 first visible, and
     * setCanExpand(false) clears it.
     */
    private boolean pendingCollapse;
    /**
     * Guards the one-time capture in bindViews, so the start values come from the unexpanded
     * layout and the listeners are added only once.
     */
    private boolean initialized;
    /**
     * Direction of the last changed move in the touch listener (true for finger moving down), read
     * again on ACTION_UP.
     */
    private boolean scrollDown = false;
    /**
     * Latest animator, kept so the next animateExpanded call can cancel it.
     */
    private ValueAnimator expandAnimator;

    private float[] tucaoIconSize;
    /**
     * Width and height pairs; only the width of this target is read, to right-align the icon.
     */
    private float[] tucaoIconTargetSize = {DensityUtil.dp2px(20f), DensityUtil.dp2px(20f)};
    private float tucaoIconTargetX;
    private float tucaoIconX;
    private float tucaoIconY;
    private float tucaoIconMinY = DensityUtil.dp2px(25f);
    /**
     * Negative height of the bottom info container, used as its target Y so it ends fully above
     * the header's top.
     */
    private float bottomInfoCollapsedY;
    private float bottomInfoY;
    private float libRatingMinY = DensityUtil.dp2px(25f);
    private float[] libRatingSize;
    private float[] libRatingMinSize = {DensityUtil.dp2px(66f), DensityUtil.dp2px(20f)};
    private float libRatingTargetX;
    private float libRatingY;
    private float libRatingX;
    private float titleMinY = DensityUtil.dp2px(15f);
    private float titleMinX = DensityUtil.dp2px(60f);
    private float unusedSpacing = DensityUtil.dp2px(10f);
    private float productImageMinY = DensityUtil.dp2px(14f);
    private float productImageY;
    private float productImageMinX = DensityUtil.dp2px(13f);
    private float productImageX;
    private float productImageMinSize = DensityUtil.dp2px(35f);
    private float productImageHeight;
    private float productImageTopMargin;
    private float titleTargetWidth = DensityUtil.dp2px(118f);
    private float titleWidth;
    private int titleMinTextSize;
    private float titleTextSize;
    private float titleX;
    private float titleY;
    private float footerY;
    private float footerTargetY = DensityUtil.dp2px(64f);
    private float tucaoTextTargetX;
    private float tucaoTextX;
    private float tucaoTextY;
    private float tucaoTextMinY = DensityUtil.dp2px(8f);
    private float infoViewTargetX;
    private float infoViewHeight;
    private float infoViewX;
    private float infoViewY;
    private float infoViewMinY = DensityUtil.dp2px(12f);
    private float infoViewMinHeight = DensityUtil.dp2px(41f);

    /**
     * Two-argument constructor that CoordinatorLayout uses when the behavior is declared in layout
     * XML.
     */
    public ProductDetailBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast means this behavior only works on a RelativeLayout; any other child type throws
        // ClassCastException.
        return dependsOnRecycler(parent, (RelativeLayout) child, dependency);
    }

    /**
     * 依赖于RecyclerView
     */
    public boolean dependsOnRecycler(CoordinatorLayout parent, RelativeLayout child, View dependency) {
        // Every RecyclerView sibling counts as a dependency, so onDependentViewChanged runs for
        // it.
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Runs again on each dependency change and re-registers the scroll-to-top listener; the
        // adapter must be a FollowerAdapter.
        return setupAdapterListener(parent, (RelativeLayout) child, dependency);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        // Casts the child and forwards to handleNestedPreFling.
        return handleNestedPreFling(coordinatorLayout, (RelativeLayout) child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Casts the child and forwards to handleNestedScroll.
        handleNestedScroll(coordinatorLayout, (RelativeLayout) child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onStartNestedScroll(final CoordinatorLayout parent, final View child, final View target, View directTargetChild, int nestedScrollAxes) {
        // bindViews always returns true, so every nested scroll on any axis is accepted and this
        // behavior sees the later scroll and fling events.
        return bindViews(parent, (RelativeLayout) child, target, directTargetChild, nestedScrollAxes);
    }

    /**
     * Looks up the header views again on each scroll start, so the fields match the current child;
     * the directTargetChild must be a RecyclerView with a LinearLayoutManager.
     */
    public boolean bindViews(final CoordinatorLayout parent, final RelativeLayout child, View target, View directTargetChild, int nestedScrollAxes) {
        productImage = (SimpleDraweeView) child.findViewById(R.id.sdv_product_detail_img);
        libRatingIcon = (ImageView) child.findViewById(R.id.iv_product_detail_lib_rating);
        recyclerView = ((RecyclerView) directTargetChild);
        titleView = (TextView) child.findViewById(R.id.tv_product_detail_title);
        tucaoIcon = (ImageView) child.findViewById(R.id.iv_product_detail_tucao);
        bottomInfoContainer = (LinearLayout) child.findViewById(R.id.ll_product_detail_bottom_info_container);
        tucaoText = (TextView) child.findViewById(R.id.tv_product_detail_tucao);

        layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        lastTouchY = 0;
        // All start values are read here once, at the first nested scroll, while the header is
        // still in its unexpanded layout; they are the progress-0 endpoints for every frame.
        if (!initialized) {
            initialPaddingTop = recyclerView.getPaddingTop();
            parentHeight = child.getHeight();
            productImageHeight = productImage.getHeight();
            productImageX = productImage.getX();
            productImageY = productImage.getY();
            productImageTopMargin = ((RelativeLayout.LayoutParams) productImage.getLayoutParams()).topMargin;
            titleX = titleView.getX();
            titleY = titleView.getY();
            titleWidth = ((RelativeLayout.LayoutParams) titleView.getLayoutParams()).width;
            titleMinTextSize = DensityUtil.sp2px(AppContext.getContext(), 12f);

            titleTextSize = titleView.getTextSize();

            libRatingX = libRatingIcon.getX();
            libRatingY = libRatingIcon.getY();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) libRatingIcon.getLayoutParams();
            // Right-aligns the compact rating icon: screen width minus 100dp minus its 66dp
            // compact width; at 1080 px wide and density 3 that is 1080 - 300 - 198 = 582.
            libRatingTargetX = DeviceUtil.getScreenWidth(AppContext.getContext()) - DensityUtil.dp2px(100f) - libRatingMinSize[0];
            libRatingSize = new float[]{params.width, params.height};

            infoViewX = infoView.getX();
            infoViewY = infoView.getY();
            RelativeLayout.LayoutParams infoViewParams = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
            infoViewTargetX = DeviceUtil.getScreenWidth(AppContext.getContext()) - DensityUtil.dp2px(83f) - infoViewParams.width;
            infoViewHeight = infoViewParams.height;

            bottomInfoY = bottomInfoContainer.getY();
            // Negative so the container ends one full height above its parent.
            bottomInfoCollapsedY = -bottomInfoContainer.getHeight();

            tucaoIconX = tucaoIcon.getX();
            tucaoIconY = tucaoIcon.getY();

            tucaoIconTargetX = DeviceUtil.getScreenWidth(AppContext.getContext()) - DensityUtil.dp2px(49f) - tucaoIconTargetSize[0];

            tucaoTextX = tucaoText.getX();
            tucaoTextY = tucaoText.getY();

            // Text width is measured once with the current text; later text changes do not move
            // this target.
            float textWidth = tucaoText.getPaint().measureText(tucaoText.getText().toString());
            tucaoTextTargetX = DeviceUtil.getScreenWidth(AppContext.getContext()) - textWidth - DensityUtil.dp2px(15f);
            footerY = footerView.getY();
            initialized = true;

            // Finishes a deferred pendingCollapse: when scrolling comes to rest with the first
            // item visible, collapse is allowed again.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Logger.debug("滚动完了，检查下状态");
                        if (pendingCollapse && layoutManager.findFirstVisibleItemPosition() == 0) {
                            setCanExpand(true);
                        }
                    }
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            // Only acts while expanded and decides when a collapse is allowed.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                /*
                    展开状态下根据触摸滑动方向处理
                 */
                    if (expanded) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                  /* 上一次按下的位置为0表明是第一次按下 */
                            if (lastTouchY == 0) {
                                Logger.debug("oldY == 0");
                                     /* 记录触摸位置 */
                                lastTouchY = event.getY();
                                return false;
                            } else if (event.getY() == lastTouchY) {
                                return false;
                            } else {
                                // Positive distance means the finger moved down; equal positions
                                // were already filtered out above.
                                float distance = event.getY() - lastTouchY; // 0会被当做上滑
                                lastTouchY = event.getY();
                                // An upward drag blocks collapse and applies the larger top
                                // padding from setCanExpand(false).
                                if (distance <= 0) {
                                    setCanExpand(false);
                                    scrollDown = false;
                                    return false;
                                }
                                Logger.debug("向下滑 " + event.getAction());
                                scrollDown = true;
                                /* 不可展开且无法继续向下滚动时，消费该事件 */
                                if (!canExpand && !recyclerView.canScrollVertically(1)) {
                                    Logger.debug("滚动到指定位置，吃掉");
                                    return true;
                                }

                            }
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            Logger.debug("expandable = " + canExpand + ",scrollDown =" + scrollDown +
                                    ",recyclerView.canScrollVertically(1) =" + recyclerView.canScrollVertically(-1));
                        }
                        // On release after a downward drag with collapse still blocked: at the
                        // list top collapse is allowed at once and the release is consumed;
                        // otherwise the decision waits for the scroll listener.
                        if (!canExpand && event.getAction() == MotionEvent.ACTION_UP && scrollDown) {
                            Logger.debug("scrollY = " + recyclerView.getScrollY());
                            if (!recyclerView.canScrollVertically(-1)) {
                                setCanExpand(true);
                                return true;
                            } else {// 往下滑动，未到顶，等滚动停止后再处理
                                pendingCollapse = true;
                            }
                        } else {
                            Logger.debug("正常滚动，忽略");
                        }
                    }
                    // False leaves the event to the RecyclerView's own handling.
                    return false;
                }
            });
        }

        return true;
    }

    /**
     * A positive dyConsumed means the list scrolled toward its end.
     */
    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, RelativeLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        Logger.debug("dyConsumed " + dyConsumed);
        updateStateByScroll(dyConsumed, child, target);

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    /**
     * Positive velocityY flings toward the list end, which expands while more content remains. A
     * negative fling collapses only at the list top and with canExpand set. The super result is
     * returned, so the fling itself is not consumed.
     */
    public boolean handleNestedPreFling(CoordinatorLayout coordinatorLayout, RelativeLayout child, View target, float velocityX, float velocityY) {
 /* Handle fling here */
        if (!expanded && velocityY > 0 && recyclerView.canScrollVertically(1)) {
            animateExpanded(true, child, target);

        } else if (expanded && velocityY < 0 && !recyclerView.canScrollVertically(-1) && canExpand) {
            animateExpanded(false, child, target);
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    /**
     * 根据滚动状态更新展开状态
     */
    private void updateStateByScroll(int dyConsumed, final RelativeLayout child, final View target) {
        // Expands once item 3 or later is first visible while scrolling toward the end. Because
        // animateExpanded sets expanded at once, the third check below cannot fire a second
        // animation in the same call.
        if (layoutManager.findFirstVisibleItemPosition() >= 3 && !expanded && dyConsumed > 0 && recyclerView.canScrollVertically(1)) {
            animateExpanded(true, child, target);
        }
        // Collapses at item 0 on a step toward the top, or a zero step, only if canExpand is set.
        if (layoutManager.findFirstVisibleItemPosition() == 0 && expanded && dyConsumed <= 0 &&
                recyclerView.canScrollVertically(-1) && canExpand) {
            animateExpanded(false, child, target);
        }

        // Steps over 20 px use a looser rule: expand from item 1 onward, collapse anywhere when
        // canExpand. For example, dyConsumed 15 with item 2 first visible fails both the item-3
        // rule and the 20 px rule, so nothing changes.
        if (layoutManager.findFirstVisibleItemPosition() >= 1 && !expanded
                && dyConsumed > 0 && recyclerView.canScrollVertically(1) && Math.abs(dyConsumed) > 20) {
            animateExpanded(true, child, target);
        } else if (expanded && dyConsumed < 0 && Math.abs(dyConsumed) > 20 && canExpand) {
            animateExpanded(false, child, target);
        }
    }


    private void animateExpanded(final boolean expand, final RelativeLayout child, final View target) {
        // Set before the animation starts, so the other paths see the new state during the 400 ms
        // run.
        this.expanded = expand;
        int start, end;
        // The title style switches at the start: left-aligned, normal weight when expanded;
        // centered bold when collapsed.
        if (expand) {
            start = 0;
            end = 1;
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            titleView.setTypeface(null, Typeface.NORMAL);

        } else {
            start = 1;
            end = 0;

            titleView.setGravity(Gravity.CENTER);
            titleView.setTypeface(null, Typeface.BOLD);
        }
        // A running animation in the other direction stops here, so only one drives the views.
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        // Each run covers the full range from its start endpoint, even when a cancelled run had
        // stopped midway.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        expandAnimator = valueAnimator;
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float progress = (float) animation.getAnimatedValue();
                applyExpandProgress(progress, child);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After expanding, the list gets the larger top padding from setCanExpand(false).
                // A collapse through the touch paths is only allowed once canExpand is true again.
                // An expand cancelled by a collapse (expanded is false by then) changes nothing.
                if (expand && expanded) {
                    setCanExpand(false);
                }
            }
        });

        // The update listener redraws every frame through applyExpandProgress; the end listener
        // above runs after the last frame.
        valueAnimator.start();
    }

    /**
     * Each view moves by linear interpolation, start + (target - start) * progress. Y values also
     * add bottomY, which cancels the header's own upward shift, so the targets hold relative to
     * the parent's top.
     */
    private void applyExpandProgress(float progress, RelativeLayout child) {
        // For example, parentHeight 600 px and headerOffset 130 px at progress 0.5 give -0.5 * 470
        // = -235, so bottomY is 235.
        float newOffset = -progress * (parentHeight - headerOffset);


        float bottomY = Math.abs(newOffset);
        child.setY(newOffset);

        // At progress 1 the footer's Y is footerTargetY plus the header's shift.
        footerView.setY(footerY + bottomY - (footerY - footerTargetY) * progress);


        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) productImage.getLayoutParams();
        // Width and height both use productImageHeight, so the image stays square. With 300 px
        // shrinking to 105 px, progress 0.5 gives 300 - 195 * 0.5 = 202.
        imgParams.height = (int) (productImageHeight - (productImageHeight - productImageMinSize) * progress);
        imgParams.width = (int) (productImageHeight - (productImageHeight - productImageMinSize) * progress);

        productImage.setLayoutParams(imgParams);
        productImage.setX(productImageX - (productImageX - productImageMinX) * progress);
        productImage.setY(productImageY + bottomY - (productImageY - productImageMinY) * progress);


        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.width = (int) (titleWidth - (titleWidth - titleTargetWidth) * progress);
        // setTextSize takes sp by default, so the pixel size is converted first. The size moves
        // from the captured text size to titleMinTextSize (12sp in px).
        titleView.setTextSize(DensityUtil.px2sp(AppContext.getContext(), titleTextSize - (titleTextSize - titleMinTextSize) * progress));
        titleView.setX(titleX - (titleX - titleMinX) * progress);
        titleView.setY(titleY + bottomY - (titleY - titleMinY) * progress);

        RelativeLayout.LayoutParams libRatingParams = (RelativeLayout.LayoutParams) libRatingIcon.getLayoutParams();
        libRatingParams.width = (int) (libRatingSize[0] - (libRatingSize[0] - libRatingMinSize[0]) * progress);
        libRatingParams.height = (int) (libRatingSize[1] - (libRatingSize[1] - libRatingMinSize[1]) * progress);
        // Icons and info move right toward their screen-right targets, while Y moves toward the
        // small top margins.
        libRatingIcon.setX(libRatingX + (libRatingTargetX - libRatingX) * progress);
        libRatingIcon.setY(libRatingY + bottomY - (libRatingY - libRatingMinY) * progress);

        RelativeLayout.LayoutParams infoViewParams = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
        infoViewParams.height = (int) (infoViewHeight - (infoViewHeight - infoViewMinHeight) * progress);
        infoView.setX(infoViewX + (infoViewTargetX - infoViewX) * progress);
        infoView.setY(infoViewY + bottomY - (infoViewY - infoViewMinY) * progress);

        // The container slides up to its negative height and ends above the header's top.
        bottomInfoContainer.setY(bottomInfoY + bottomY - (bottomInfoY - bottomInfoCollapsedY) * progress);

        tucaoIcon.setX(tucaoIconX + (tucaoIconTargetX - tucaoIconX) * progress);
        tucaoIcon.setY(tucaoIconY + bottomY - (tucaoIconY - tucaoIconMinY) * progress);

        tucaoText.setX(tucaoTextX + (tucaoTextTargetX - tucaoTextX) * progress);
        // Text keeps its start Y plus the shift and moves toward tucaoTextMinY.
        tucaoText.setY(bottomY + tucaoTextY - (tucaoTextY - tucaoTextMinY) * progress);
    }

    /**
     * 设置是否可以展开，并调整列表顶部内边距
     */
    private void setCanExpand(boolean canExpand) {
        Logger.debug("setCanExpand " + canExpand);

  /* 更新是否可以展开标志位  */
        this.canExpand = canExpand;
        // Allowing collapse restores the original list padding.
        if (canExpand) {
            recyclerView.setPadding(0, initialPaddingTop, 0, 0);
        } else {
            // Blocking collapse clears any deferred collapse and makes room for the header bar:
            // 20dp plus the container height. For example, 60 px plus 150 px gives 210 px.
            pendingCollapse = false;
            int paddingTop = (int) (DensityUtil.dp2px(20f) + Math.abs(bottomInfoCollapsedY));
            recyclerView.setPadding(0, paddingTop, 0, 0);
        }
    }

    /**
     * 设置适配器回调，联动操作收缩(处于展开模式时取消)
     * {@link FollowerAdapter.OnScrollToTopListener}
     */
    public boolean setupAdapterListener(final CoordinatorLayout parent, final RelativeLayout child, final View dependency) {
        // Collapses whenever the adapter reports reaching the top and the header is expanded,
        // without checking canExpand.
        FollowerAdapter adapter = (FollowerAdapter) ((RecyclerView) dependency).getAdapter();
  /* 设置到顶监听器  */
        adapter.setOnScrollToTopListener(new FollowerAdapter.OnScrollToTopListener() {
            @Override
            public void onScrollToTop() {
        /* 当滚动到顶部位置时，如果为展开状态则设置为非展开状态  */
                if (expanded) {
                    animateExpanded(false, child, dependency);
                }
            }
        });
        // True tells CoordinatorLayout that the child was changed.
        return true;
    }

}
