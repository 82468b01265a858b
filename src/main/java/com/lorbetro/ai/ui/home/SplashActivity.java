/*
 * Opens the app: after injecting the user model it either goes straight to HomeActivity or, on
 * first launch, plays a bundled guide video and shows a next button once playback ends or fails.
 * First launch is detected by a stored first-init time of 0; tapping next stores the current time,
 * so later launches skip the video.
 */
package com.lorbetro.ai.ui.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.model.impl.UserLocalModel;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.ai.ui.statics.DaggerStaticsComponent;

import javax.inject.Inject;

/**
 * 启动页面
 */

public class SplashActivity extends LorbetroBaseActivity {
    //region dependency injection
    @Inject
    UserLocalModel userLocalModel;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.tv_next_guide)
    TextView tvNextGuide;
    //endregion

    @Override
    protected void initView() {
        // userLocalModel stays null until this injection runs, and initEvents reads it.
        DaggerStaticsComponent.builder()
                .setApplicationComponent(AppContext.getApplicationComponent())
                .build()
                .injectSplashActivity(this);
    }

    @Override
    protected int getLayoutId() {
        // Android requires window features to be requested before content is set, so the title
        // removal and full-screen flag only take effect if this runs before the layout is
        // inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }



    @Override
    protected void initEvents(Bundle savedInstanceState) {
        // Hidden from the start so the next button cannot be tapped before the video ends or
        // fails.
        tvNextGuide.setVisibility(View.INVISIBLE);

        // Any non-zero stored time means the guide was finished on an earlier launch.
        if (userLocalModel.getFirstInitTime() != 0) {
            goToHome();
        } else {
            videoView.setBackgroundColor(Color.TRANSPARENT);
            // The video comes from the app's raw resources through an android.resource URI built
            // from the package name and the resource id.
            videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash_guide));
            videoView.start();
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Fades the button from alpha 0 to 1 over 500 ms; visibility is set right
                    // after start so the fade is seen instead of running on a hidden view.
                    ObjectAnimator oa = ObjectAnimator.ofFloat(tvNextGuide, "alpha", 0f, 1f);
                    oa.setDuration(500);
                    oa.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tvNextGuide.setVisibility(View.VISIBLE);
                        }
                    });
                    oa.start();
                    tvNextGuide.setVisibility(View.VISIBLE);
                }
            });
            tvNextGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stored before leaving, so the check in initEvents skips the video on the
                    // next launch.
                    userLocalModel.setFirstInitTime(System.currentTimeMillis());
                    goToHome();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog; the next button shows at once, as at the end of playback.
                    tvNextGuide.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }
    }

    @Override
    protected void loadData() {
        // NOTHING TO DO
    }

    @Override
    protected void onDestroy() {
        // Stops playback before the activity is torn down, so the player does not outlive the
        // screen.
        videoView.stopPlayback();
        super.onDestroy();
    }


    private void goToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        // finish takes the splash off the back stack, so pressing back on the home screen does not
        // return here.
        finish();
    }

    @Override
    protected void setupStatusBar() {

    }

    @Override
    public String getPageName() {
        return "page_splash";
    }
}
