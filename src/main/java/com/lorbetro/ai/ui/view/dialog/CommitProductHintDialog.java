/*
 * Shows a hint panel that slides in over the activity through DecorViewManager and slides back out
 * when the user confirms or closes it. The constructor inflates the layout and builds the decor
 * handle but attaches nothing; show attaches it and animates. Each show and each button click
 * records an analytics event tagged with the page name and barcode. dismiss runs at most once per
 * instance.
 */
package com.lorbetro.ai.ui.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.decoreview.DecorViewManager;
import com.lorbetro.ai.ui.decoreview.DecorViewManager.DecorHandle;
import com.lorbetro.ai.util.AnimationUtil;
import com.lorbetro.androidlib.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 弹框的页面滑入及隐藏
 *
 */

public class CommitProductHintDialog {
    private static final String pageName = "page_applyfortesting_guide";
    private String barcode;
    @BindView(R.id.iv_commit_hint_ka) ImageView ivCommitHintKa;
    @BindView(R.id.v_commit_hint_cancel) View vCommitHintCancel;
    @BindView(R.id.btn_commit_hint_ok) Button btnCommitHintOk;
    @BindView(R.id.rl_commit_hint_container) RelativeLayout rlCommitHintContainer;
    @BindView(R.id.iv_commit_hint_text) ImageView ivCommitHintText;

    private DecorViewManager decorManager;
    private DecorHandle decorHandle;
    private LorbetroBaseActivity activity;
    private boolean dismissing;
    /**
     * Computed once when the class loads and used by both show and dismiss for the slide distance.
     */
    private static final int slideOffset = -DensityUtil.dpToPx(402);
    private DismissListener dismissListener;

    public CommitProductHintDialog(LorbetroBaseActivity activity, String barcode) {
        this.activity = activity;
        this.barcode = barcode;
        decorManager = DecorViewManager.get(activity);
        initView();
    }


    /**
     * Inflated with no parent, so the view has no place on screen until show hands it to
     * decorManager.
     */
    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_commit_product_hint, null);
        ButterKnife.bind(this, view);
        decorHandle = new DecorHandle(view, "提测弹框", 1);
        ivCommitHintText.setVisibility(View.VISIBLE);
        // The hint text stays laid out but transparent, so the fade in show starts from invisible.
        ivCommitHintText.setAlpha(0f);
    }

    @OnClick({R.id.btn_commit_hint_ok, R.id.v_commit_hint_cancel})
    public void onViewClicked(View view) {
        // Both buttons log the same page and barcode and differ only in the click value; each then
        // starts the dismiss slide.
        Map<String, Object> eventInfo = new HashMap<>();
        switch (view.getId()) {
            case R.id.btn_commit_hint_ok: // 马上测评
                eventInfo.put("click", "shoot_now");
                eventInfo.put("page", pageName);
                eventInfo.put("barcode", barcode);
                EventTracker.track(activity, eventInfo);
                dismiss();
                break;
            case R.id.v_commit_hint_cancel:
                eventInfo.put("click", "close");
                eventInfo.put("page", pageName);
                eventInfo.put("barcode", barcode);
                EventTracker.track(activity, eventInfo);
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show() {
        // One wobble of the icon, rotating to -30 and to +30 degrees and back, lasting 200ms after
        // a 100ms delay.
        ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(ivCommitHintKa, "rotation", 0f, -30f, 0f, 30f, 0f);
        animatorRotate.setStartDelay(100);
        animatorRotate.setDuration(200);
        ObjectAnimator animatorText = ObjectAnimator.ofFloat(ivCommitHintText, View.ALPHA, 0f, 1f);
        animatorText.setInterpolator(new LinearInterpolator());
        animatorText.setDuration(600);
        // The wobble is passed three times, counting two clones with the same timing, together
        // with the 600ms linear text fade. How they are ordered and combined with the slide is
        // left to AnimationUtil.
        AnimatorSet set = AnimationUtil.createSlideAnimator(rlCommitHintContainer, slideOffset, null,
                animatorRotate, animatorRotate.clone(), animatorRotate.clone(), animatorText);
        // The handle is attached before the set starts, so the panel exists on screen when its
        // slide begins.
        decorManager.add(decorHandle);
        set.start();

        // The show event uses the key "view" where clicks use "click".
        Map<String, Object> eventInfo = new HashMap<>();
        eventInfo.put("view", pageName);
        eventInfo.put("barcode", barcode);
        EventTracker.track(activity, eventInfo);
    }

    /**
     * A new slide set is built on every call but only the first call starts it. The handle is
     * removed from the decor only when that slide ends.
     */
    public void dismiss() {
        AnimatorSet set = AnimationUtil.createSlideAnimator(rlCommitHintContainer, slideOffset, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                decorManager.remove(decorHandle);
            }
        });
        // dismissing is never reset, so after one dismiss every later call does nothing.
        if (!dismissing) {
            dismissing = true;
            set.start();

            // Notified at once, before the slide finishes, and only on the first call.
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismissed();
    }
}
