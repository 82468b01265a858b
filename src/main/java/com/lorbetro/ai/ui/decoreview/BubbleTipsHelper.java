/*
 * Shows a one-time guide bubble over an activity: a UserGuidePage filling its parent, with
 * transparent highlight holes and optionally an inflated hint layout, is wrapped in a
 * DecorViewManager handle and added to the activity's overlay. Each HintPage has a boolean under
 * the "bubble_tip" preferences, read with a default of true, so its bubble appears until hide()
 * succeeds and writes false for that page. hide() also reports how many whole seconds the bubble
 * stayed up to ActionTracker. One helper is cached for the activity that last asked through
 * getInstance, and release drops it when that activity goes away.
 */
package com.lorbetro.ai.ui.decoreview;

import android.graphics.RectF;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.tracker.ActionTracker;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.detail.ProductDetailAutoActivity;
import com.lorbetro.ai.ui.detail.ProductDetailLibActivity;
import com.lorbetro.ai.ui.home.HomeActivity;
import com.lorbetro.ai.ui.search.SearchActivity;
import com.lorbetro.ai.util.PreferenceUtil;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.Logger;

import java.util.HashMap;

public class BubbleTipsHelper {

    /**
     * 箭头方向
     */
    private enum ArrowDirection {
        up, down
    }

    /**
     * 页面名称
     */
    public enum HintPage {
        PRODUCT_DETAIL_LIB,
        PRODUCT_DETAIL_AUTO,
        TOOLS_FRAGMENT,
        SEARCH,
        COMMIT_PRODUCT
    }

    /**
     * 高亮引导层
     */
    private UserGuidePage guidePage;

    private LorbetroBaseActivity activity;

    /**
     * overlay管理
     */
    private DecorViewManager overlayManager;

    /**
     * Handle of the overlay last added by show or showWithArrow; hide() removes it, and it is not
     * cleared afterwards.
     */
    private DecorViewManager.DecorHandle currentItem;

    /**
     * Page whose preference flag hide() turns off; it is set only when an overlay is actually
     * added.
     */
    private HintPage currentPage;

    /**
     * Time the latest show call passed its preference check, in milliseconds, used by hide() to
     * work out the shown duration.
     */
    private long startTime;


    private static final Object lock = new Object();
    private static BubbleTipsHelper instance;

    private static final int leftArrowIcon = R.mipmap.icon_left_arrow;
    private static final int rightArrowIcon = R.mipmap.icon_right_arrow;

    private static final int marginSmall = DensityUtil.dpToPx(20.0F);
    private static final int marginLarge = DensityUtil.dpToPx(30.0F);

    private BubbleTipsHelper(LorbetroBaseActivity activity) {
        this.activity = activity;
        overlayManager = DecorViewManager.get(activity);
        guidePage = new UserGuidePage(activity);
    }

    /**
     * Returns the cached helper only when it was built for this same activity; any other activity
     * replaces it, so the helper's overlay manager and guide page belong to the activity that
     * asked. The check is repeated inside the lock so a thread that waited there reuses a helper
     * another thread has just built for the same activity.
     */
    public static BubbleTipsHelper getInstance(LorbetroBaseActivity activity) {
        if (instance == null || instance.activity != activity) {
            synchronized (lock) {
                if (instance == null || instance.activity != activity) {
                    instance = new BubbleTipsHelper(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Drops the helper when the activity it belongs to is destroyed, so neither is kept.
     */
    public static void release(LorbetroBaseActivity activity) {
        synchronized (lock) {
            if (instance != null && instance.activity == activity) {
                instance = null;
            }
        }
    }

    /**
     * 显示气泡
     *
     * @param page       页面名称
     * @param rectCoords 高亮区域
     */
    public boolean show(HintPage page, RectF... rectCoords) {
        // Returns false without touching the overlay when the page's flag is already false, so
        // callers know nothing was shown.
        if (!shouldShow(page)) {
            Logger.info("不用显示气泡 " + page.name());
            return false;
        }
        startTime = System.currentTimeMillis();
        // The guide page fills its parent so the dim layer covers the whole overlay.
        guidePage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Dashed outlines are turned off, so only the dim layer and its holes are drawn.
        guidePage.setDrawGap(false);
        // The guide page is this helper's own and is reused, so an earlier bubble's highlights and
        // views are dropped first.
        guidePage.removeAllViews();
        guidePage.clearHighlights();
        for (RectF rect : rectCoords) {
            guidePage.addHighlight(rect);
        }
        // The page is recorded with the overlay it belongs to, so hide() stores the shown page.
        currentPage = page;
        currentItem = new DecorViewManager.DecorHandle(guidePage, "BubbleTips", 0);
        overlayManager.add(currentItem);
        return true;
    }

    /**
     * 显示气泡，带箭头信息
     *
     * @param page       页面名称
     * @param layoutId   气泡布局 自带箭头
     * @param arrowTop   箭头相对于父容器的top距离
     * @param rectCoords 高亮区域
     */
    public void showWithArrow(HintPage page, int layoutId, int arrowTop, RectF... rectCoords) {
        if (!shouldShow(page)) {
            Logger.info("不用显示气泡 " + page.name());
            return;
        }
        startTime = System.currentTimeMillis();
        guidePage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        guidePage.setDrawGap(false);
        guidePage.removeAllViews();
        guidePage.clearHighlights();
        for (RectF rect : rectCoords) {
            guidePage.addHighlight(rect);
        }
        // With no arrow position (-1) or no layout (0) the method stops here: highlights are
        // prepared, but no overlay is added and currentPage keeps its earlier value.
        if (arrowTop == -1 || layoutId == 0) {
            return;
        }
        // Inflated against guidePage with attachToRoot false, so the root gets layout params for
        // guidePage's type and is added exactly once below. The layout is expected to hold
        // iv_hint_arrow inside a ConstraintLayout and an iv_guide_get_it image.
        View view = LayoutInflater.from(activity).inflate(layoutId, guidePage, false);
        ImageView ivArrow = (ImageView) view.findViewById(R.id.iv_hint_arrow);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivArrow.getLayoutParams();
        // arrowTop becomes the arrow's top margin inside the inflated layout; for example, 300
        // places the arrow 300px below its top constraint.
        params.setMargins(0, arrowTop, 0, 0);
        ivArrow.setLayoutParams(params);
        ImageView ivGetIt = (ImageView) view.findViewById(R.id.iv_guide_get_it);
        ivGetIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping "get it" runs the same hide() as the back key, so it also records the
                // duration and marks the page as shown.
                hide();
            }
        });
        guidePage.addView(view);
        currentPage = page;
        currentItem = new DecorViewManager.DecorHandle(guidePage, "BubbleTips", 0);
        overlayManager.add(currentItem);
    }

    /**
     * 隐藏气泡，如果隐藏过就不再显示
     */
    public boolean hide() {
        // Returns what overlayManager.remove reports, and false when nothing was ever shown.
        boolean result = false;
        if (currentItem != null) {
            result = overlayManager.remove(currentItem);
            Logger.debug("hide " + result);
            if (result) {
                // Whole seconds by integer division; for example, 2900 ms gives 2.
                long duration = (System.currentTimeMillis() - startTime) / 1000;
                Logger.debug(activity.getPageName() + " 显示了" + duration + "秒");

                HashMap<String, Object> map = new HashMap<>();

                // The key depends on the activity type. The checks are independent, so an activity
                // matching several types sends several keys, and one matching none sends an empty
                // map.
                if (activity instanceof HomeActivity) {
                    map.put("tip_cece", duration);
                }
                if (activity instanceof SearchActivity) {
                    map.put("tip_labtab", duration);
                }
                if (activity instanceof ProductDetailAutoActivity) {
                    map.put("tip_ingredient", duration);
                }
                if (activity instanceof ProductDetailLibActivity) {
                    map.put("tip_lab", duration);
                }
                ActionTracker.onEvent(activity, "duration_time", map);

                // Writing false makes shouldShow return false for this page from now on.
                setPageShown(currentPage, false);
            }
        }
        return result;
    }

    private boolean shouldShow(HintPage page) {
        // Missing keys read as true, so a page that was never hidden shows its bubble.
        return PreferenceUtil.getBoolean("bubble_tip", page.name(), true);
    }

    /**
     * Passing true enables the bubble for that page again.
     */
    public void setPageShown(HintPage page, boolean shown) {
        PreferenceUtil.putBoolean("bubble_tip", page.name(), shown);
    }

    public ViewGroup getGuideView() {
        return guidePage;
    }

}
