/*
 * Base screen that fixes the creation sequence for subclasses and supplies reusable toasts and a
 * full-screen loading overlay. onCreate builds the toasts, sets the layout from getLayoutId and
 * binds views. It then calls initView, the status bar setup with its afterStatusBarSet hook,
 * initData and initEvents, creates the overlay, and finally calls loadData. The overlay sits on
 * the window's decor view below the toolbar height and swallows touches while shown. The back key
 * closes it before it closes the activity.
 */
package com.lorbetro.androidlib.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorbetro.androidlib.R;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.StatusBarUtil;
import com.lorbetro.androidlib.widget.ShaderCircleLoadingView;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 80 dp converted to pixels once, when the class is loaded; it is the gap between the top of
     * the overlay and the spinner.
     */
    public static final int LOADING_TOP_MARGIN = DensityUtil.dp2px(80.0F);

    private final Handler handler = new Handler();
    private FrameLayout loadingContainer;
    private Unbinder unbinder;

    /**
     * Reused for each bottom toast, so a new message replaces the one showing instead of queuing
     * behind it.
     */
    private Toast toast;
    private Toast centerToast;
    private FrameLayout decorView;
    private ShaderCircleLoadingView loadingView;

    /**
     * The lint rule is suppressed because both toasts are created here but shown only later.
     */
    @Override
    @SuppressLint("ShowToast")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        centerToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        centerToast.setGravity(Gravity.CENTER, 0, 0);

        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        initView();
        setupStatusBar();
        initData(savedInstanceState);
        initEvents(savedInstanceState);
        // The overlay is created only after initView, initData and initEvents. showLoading,
        // hideLoading and setLoadingColors therefore work from loadData on, not in those earlier
        // hooks.
        setupLoadingView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }

    protected void setupLoadingView() {
        // Adds the overlay straight to the window's decor view, so it lies over the content set by
        // setContentView whatever that layout is.
        decorView = (FrameLayout) getWindow().getDecorView();

        loadingContainer = new FrameLayout(this);
        // Clickable so touches on the overlay are consumed and never reach the views beneath while
        // loading shows.
        loadingContainer.setClickable(true);
        FrameLayout.LayoutParams containerParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A top margin of toolbar_height leaves the toolbar uncovered and usable.
        containerParam.setMargins(0, (int) getResources().getDimension(R.dimen.toolbar_height), 0, 0);
        loadingContainer.setLayoutParams(containerParam);
        loadingContainer.setVisibility(View.GONE);

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        param.setMargins(0, LOADING_TOP_MARGIN, 0, 0);
        loadingView = new ShaderCircleLoadingView(this);
        loadingView.setLayoutParams(param);

        loadingContainer.addView(loadingView);

        decorView.addView(loadingContainer);
    }

    /**
     * Returns a colour resource id, not a colour value; override it to change the status bar
     * colour.
     */
    @ColorRes
    protected int getPrimaryColor() {
        return R.color.primary;
    }

    protected void setLoadingColors(int[] sweepColors) {
        loadingView.setColors(sweepColors);
    }

    protected void setupStatusBar() {
        // From Lollipop the bar colour is set directly; older versions first make the status bar
        // translucent and then apply the colour. afterStatusBarSet runs in both cases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setColor(this, getPrimaryColor());
        } else {
            StatusBarUtil.translucencyStatus(this);
            StatusBarUtil.setColor(this, getPrimaryColor());
        }
        afterStatusBarSet();
    }

    protected abstract void afterStatusBarSet();

    protected abstract void initEvents(@Nullable Bundle savedInstanceState);

    protected abstract void initData(@Nullable Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected abstract void loadData();

    public void showToast(String msg) {
        toast.setText(msg);
        toast.show();
    }

    public void showToastRes(@StringRes int res) {
        toast.setText(res);
        toast.show();
    }

    public void showCenterToast(String msg) {
        centerToast.setText(msg);
        centerToast.show();
    }

    public void showNetErrorToast() {
        toast.setText(getResources().getString(R.string.net_bad));
        toast.show();
    }


    /**
     * Unlike the other toasts, this builds a new centred Toast on the application context each
     * call, showing the toast_ok layout with msg in its tv_ok text view.
     */
    public void showCustomToast(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        RelativeLayout layout = (RelativeLayout) getLayoutInflater().inflate(R.layout.toast_ok, null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_ok);
        textView.setText(msg);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Starts the spinner and shows the overlay; hideLoading stops it again so it does not animate
     * while hidden.
     */
    public void showLoading() {
        loadingView.startLoading();
        loadingContainer.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.stopLoading();
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While the overlay is visible, back only hides it and the activity stays; a second press
        // then gets the default handling.
        if (loadingContainer.getVisibility() == View.VISIBLE) {
            hideLoading();
        } else {
            super.onBackPressed();
        }
    }

}
