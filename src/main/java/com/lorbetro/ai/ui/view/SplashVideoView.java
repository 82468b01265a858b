/*
 * A VideoView that takes all the space its parent offers instead of sizing itself to the video's
 * shape; the other overrides only pass through to VideoView.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class SplashVideoView extends VideoView {

	public SplashVideoView(Context context) {
		super(context);
	}

	public SplashVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SplashVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a default of 0 returns the spec's size for EXACTLY and AT_MOST and 0
		// for UNSPECIFIED, so a 1080x1920 spec yields a 1080x1920 view whatever the video's aspect
		// ratio.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		super.setOnPreparedListener(l);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
