/*
 * Home-screen presenter. A back press must be repeated within 2 seconds to finish the host.
 * toggleRotation spins a view and then fills a HintDialog with server, build and device details.
 * The exit window lives in exitPending and is cleared by a Runnable posted on a Handler bound to
 * the constructing thread's Looper.
 */
package com.lorbetro.ai.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.lorbetro.ai.injector.scope.ModelScope;
import com.lorbetro.ai.net.NetConfig;
import com.lorbetro.ai.ui.base.RxPresenter;
import com.lorbetro.ai.ui.view.dialog.HintDialog;
import com.tencent.bugly.Bugly;

import javax.inject.Inject;

@ModelScope
public class MainPresenter extends RxPresenter implements HomeContract.HomePresenter {

    private HomeContract.HomeView view;
    private final Handler handler = new Handler();
    private boolean exitPending;
    /**
     * Posted 2000 ms after a first press. Clearing the flag makes the next press count as a first
     * press again.
     */
    private Runnable resetExitTask = new Runnable() {
        @Override
        public void run() {
            exitPending = false;
        }
    };

    @Inject public MainPresenter() {
    }

    @Override public void attachView(@NonNull HomeContract.HomeView view) {
        this.view = view;
    }

    //2 秒内再按一次才退出
    @Override
    public void onBackPressed() {
        // Example: a press at 0 s shows the toast and arms the flag. A press at 1.5 s removes the
        // pending reset and calls finish on view.getPresenter(). A press at 2.5 s instead finds
        // the flag cleared and shows the toast again.
        if (!exitPending) {
            view.showToast("再按一次退出");
            handler.postDelayed(resetExitTask, 2000L);
            exitPending = true;
        } else {
            handler.removeCallbacks(resetExitTask);
            view.getPresenter().finish();
        }
    }


    private boolean rotated;

    /**
     * rotated flips on each call, so odd calls turn the view from 0 to 360 degrees and even calls
     * from 0 to -360, each over 1000 ms. The method always returns true.
     */
    boolean toggleRotation(View view) {
        rotated = !rotated;

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 360);
        if (!rotated) {
            animator = ObjectAnimator.ofFloat(view, "rotation", 0, -360);
        }

        animator.setDuration(1000);
        animator.start();
        //旋转结束后弹出环境与设备信息
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                StringBuilder builder = new StringBuilder();
                builder.append("当前环境：" + NetConfig.server.name() + "\n")
                        .append("服务器地址："+ NetConfig.server.host +"\n")
                        .append("build number：45\n")
                        .append("渠道：Yingyongbao\n")
                        .append("bugly状态：" + Bugly.enable + "\n");

                builder.append("设备名称：" + Build.MANUFACTURER + " " + Build.MODEL + "\n")
                        .append("系统版本：" + Build.VERSION.RELEASE);

                new HintDialog((Activity) MainPresenter.this.view.getPresenter())
                        .setContent(builder.toString());
            }
        });

        return true;

    }
}
