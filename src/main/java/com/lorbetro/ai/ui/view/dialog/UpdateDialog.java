/*
 * Offers an app update in a panel slid in over the activity through DecorViewManager, in either a
 * normal text layout or a big layout showing a downloaded image. show attaches the panel and
 * animates it. In big mode this waits until the image download succeeds, and on failure the
 * offered version is recorded instead. Any click on a bound control dismisses the panel. The
 * confirm controls also start the update, directly on Wi-Fi or through a
 * BottomUpdateNotifyWifiDialog otherwise. isShowing reflects whether the handle is attached.
 */
package com.lorbetro.ai.ui.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.ClickTracker;
import com.lorbetro.ai.analytics.PageTracker;
import com.lorbetro.ai.model.beans.UpdateInfo;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.net.ApiCallback;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.decoreview.DecorViewManager;
import com.lorbetro.ai.ui.decoreview.DecorViewManager.DecorHandle;
import com.lorbetro.ai.ui.view.BottomUpdateNotifyWifiDialog;
import com.lorbetro.ai.util.AnimationUtil;
import com.lorbetro.ai.util.UpdateDownloadUtil;
import com.lorbetro.ai.util.image.ImageLoader;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.Logger;
import com.lorbetro.androidlib.util.NetworkUtil;

import java.io.File;

public class UpdateDialog {
    @BindView(R.id.rl_dialog_update_bg) RelativeLayout rlBg;
    @BindView(R.id.fl_dialog_update_container) FrameLayout flContainer;
    @BindView(R.id.tv_dialog_update_version) TextView version;
    @BindView(R.id.tv_dialog_update_content) TextView content;
    @BindView(R.id.iv_dialog_update_leaf) ImageView ivLeaf;
    @BindView(R.id.iv_dialog_update_cancel) ImageView ivDialogUpdateCancel;
    @BindView(R.id.rl_dialog_update_container) RelativeLayout rlDialogUpdateContainer;
    @BindView(R.id.rl_dialog_update_big_container)
    LinearLayout llDialogUpdateBigContainer;
    @BindView(R.id.sdv_dialog_update_big) SimpleDraweeView sdvDialogUpdateBig;

    private DecorViewManager decorManager;
    private DecorHandle decorHandle;
    private LorbetroBaseActivity activity;
    private boolean dismissing;
    /**
     * Computed once at class load; shared by the slide-in and slide-out animations.
     */
    private static final int slideOffset = -DensityUtil.dpToPx(520);
    private UpdateInfo updateInfo;
    private boolean bigMode;

    public UpdateDialog(LorbetroBaseActivity activity, UpdateInfo updateInfo, boolean bigMode) {
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.bigMode = bigMode;
        decorManager = DecorViewManager.get(activity);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
        ButterKnife.bind(this, view);
        decorHandle = new DecorHandle(view, "UpdateDialog", 1);
        // Example: version "2.3" is shown as "V2.3".
        version.setText("V" + updateInfo.getVersion());
        content.setText(updateInfo.getFeatures());
        // The leaf is made visible only when its animation starts in show.
        ivLeaf.setVisibility(View.GONE); // 不打开对话框，先不操作树叶
        // Exactly one of the two containers is visible, chosen once here from bigMode.
        if (bigMode) { // 是大版本
            rlDialogUpdateContainer.setVisibility(View.GONE);
            llDialogUpdateBigContainer.setVisibility(View.VISIBLE);
        } else {
            rlDialogUpdateContainer.setVisibility(View.VISIBLE);
            llDialogUpdateBigContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The background and the cancel icon fall to default and only dismiss. The OK button and the
     * big image both start the update and log different button names.
     */
    @OnClick({R.id.btn_dialog_update_ok, R.id.iv_dialog_update_cancel, R.id.rl_dialog_update_bg, R.id.sdv_dialog_update_big})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_dialog_update_ok:
                startUpdate();
                ClickTracker.trackClick(activity, new String[]{"btn_name", "btn_update_confirm"});
                break;
            case R.id.sdv_dialog_update_big:
                startUpdate();
                ClickTracker.trackClick(activity, new String[]{"btn_name", "btn_bigupdate_confirm"});
                break;
            default:break;
        }
        // Runs after every case, so a confirm click also closes the panel.
        dismiss();
    }

    private void startUpdate() {
        // On Wi-Fi the download starts at once; otherwise a separate dialog is shown and no
        // download is started here.
        if (NetworkUtil.isWifiConnected(activity)) { // wifi
            UpdateDownloadUtil.create(activity, updateInfo).start(true);
        } else {
            BottomUpdateNotifyWifiDialog dialog = new BottomUpdateNotifyWifiDialog(activity, updateInfo);
            dialog.show();
        }
    }

    public void show() {
        // Removing first keeps a repeated show from adding the same handle twice.
        decorManager.remove(decorHandle);
        // The leaf spins a full turn around its vertical axis over 800ms, as part of the slide-in
        // set.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivLeaf, "rotationY", 0f, 180f, 360f);
        objectAnimator.addListener(new AnimatorListenerAdapter() { // 显示树叶aniator
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                ivLeaf.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.setDuration(800);
        final AnimatorSet set = AnimationUtil.createSlideAnimator(flContainer, slideOffset, null, objectAnimator);
        if (bigMode) {
            Logger.log("loadWithQiniu");
            // In big mode nothing is attached or tracked until the image has downloaded, so
            // isShowing stays false while the download runs.
            ImageLoader.download(updateInfo.getImages_uri(), new ApiCallback<File>() {

                @Override
                public void onSuccess(File file) {
                    onDownloaded(file);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    // On failure the dialog never appears and the offered version is saved.
                    UserLocalModel.saveVersion(activity, updateInfo.getVersion());
                }

                public void onDownloaded(File file) {
                    super.onSuccess(file);
                    Logger.log("download finish");
                    // The handle is attached and the page is tracked before the image is displayed
                    // and the slide starts.
                    decorManager.add(decorHandle);
                    PageTracker.trackPage(activity, new String[]{"modal", "modal_bigupdate"});
                    ImageLoader.display(sdvDialogUpdateBig, file.getPath(),
                            sdvDialogUpdateBig.getMaxWidth(), sdvDialogUpdateBig.getMaxHeight());
                    set.start();
                }
            });
        } else {
            // Normal mode attaches and animates at once, with no download step.
            decorManager.add(decorHandle);
            PageTracker.trackPage(activity, new String[]{"modal", "modal_update"});
            set.start();
        }
    }

    /**
     * Only the first call starts the slide-out; the handle is removed when that slide ends.
     */
    public void dismiss() {
        AnimatorSet set = AnimationUtil.createSlideAnimator(flContainer, slideOffset, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                decorManager.remove(decorHandle);
            }
        });
        // dismissing is never cleared, so a dismissed instance cannot be dismissed again.
        if (!dismissing) {
            dismissing = true;
            set.start();
        }
    }

    /**
     * True from the moment show attaches the handle until the dismiss slide finishes, including
     * during that slide.
     */
    public boolean isShowing() {
        return decorManager.contains(decorHandle);
    }
}
