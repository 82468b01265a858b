/*
 * Base screen for the app's activities that sets up a shared toolbar, locks portrait orientation
 * and then runs a chain of empty hooks that subclasses override. Creation runs prepare and
 * initInjector, then the superclass's onCreate; the initData(Bundle) override wires the toolbar
 * and then calls the remaining hooks in a fixed order. The toolbar helpers change the title,
 * search field and right-side views, and they expect the bound toolbar views to exist. While the
 * screen is in the foreground it listens for the token-expired broadcast and reports page start
 * and end to Umeng analytics. On destroy it runs release and clears this activity's bubble tips.
 */
package com.lorbetro.ai.ui.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.PageContext;
import com.lorbetro.ai.net.receiver.TokenBroadcastReceiver;
import com.lorbetro.ai.ui.decoreview.BubbleTipsHelper;
import com.lorbetro.ai.util.ActivityUtil;
import com.lorbetro.androidlib.ui.activity.BaseActivity;
import com.lorbetro.androidlib.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class LorbetroBaseActivity extends BaseActivity implements PageContext {

    /**
     * These fields are nullable because the binding is optional, so a layout without these ids
     * leaves them null; the helpers below that use them without a null check need the layout to
     * contain them.
     */
    @Nullable
    @BindView(R.id.toolbar_title)
    protected TextView tvToolbarTitle;
    @Nullable
    @BindView(R.id.toolbar_edit_text)
    protected EditText etToolbarSearch;
    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    /**
     * Set by hideNavigation; it stops onCreateOptionsMenu from adding the title's right padding.
     */
    private boolean navigationDisabled;
    /**
     * Registered in onResume and unregistered in onPause; a fresh receiver is created on each
     * resume.
     */
    private BroadcastReceiver tokenReceiver;
    /**
     * Created lazily by the first setRightButton call and reused after that.
     */
    private TextView rightButton;

    /**
     * The hooks of the other screen templates that run before the layout is set: prepare() and
     * initInjector().
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both hooks run before the superclass's onCreate, so whatever they prepare or inject is
        // ready before any of the superclass's creation work.
        prepare();
        initInjector();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (toolbar != null) {
            // The toolbar becomes the action bar, and both of its titles are cleared so that only
            // the custom title view shows text.
            setSupportActionBar(toolbar);
            toolbar.setTitle(null);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(null);
            }

            toolbar.setNavigationIcon(R.mipmap.item_scan_back);
            // Routing the arrow through onBackPressed means a subclass override, such as
            // CommitProductActivity's exit dialog, also applies to the toolbar arrow.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // 竖屏
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // Orientation is only requested when it differs from portrait.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The other screen templates' hooks, once the toolbar is set up.
        initData();
        // After initData(), the remaining hooks run in this order, each receiving the same saved
        // state; all of them do nothing by default.
        initViews(savedInstanceState);
        initListeners();
        setupViews(savedInstanceState);
        initView(savedInstanceState);
    }

    protected void prepare() {
    }

    protected void initInjector() {
    }

    protected void initData() {
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    protected void initListeners() {
    }

    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * The other screen templates' hook when the screen is destroyed.
     */
    protected void release() {
    }

    /**
     * Empty implementations of the superclass's own hooks; CommitProductActivity overrides these
     * no-argument and event hooks rather than the Bundle-taking ones above.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initEvents(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }


    /**
     * Keeps the superclass's loading view and recolours it with one literal ARGB colour followed
     * by the two green gradient colours.
     */
    @Override
    protected void setupLoadingView() {
        super.setupLoadingView();
        setLoadingColors(
                new int[]{Color.parseColor("#5543E97B"),
                        getResources().getColor(R.color.gradient_start_green),
                        getResources().getColor(R.color.gradient_end_green)});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the navigation icon is present, the title gets 50 dp of right padding plus the
        // toolbar's own left, top and bottom padding; after hideNavigation it is left untouched.
        // This reads the toolbar's padding, so the toolbar must be bound whenever the title view
        // is.
        if (tvToolbarTitle != null) {
            if (!navigationDisabled) {
                tvToolbarTitle.setPadding(
                        toolbar.getPaddingLeft(),
                        toolbar.getPaddingTop(),
                        DensityUtil.dip2px(50.0F),
                        toolbar.getPaddingBottom());
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Needs the toolbar and the action bar set in initData. Call it before the options menu is
     * created, or the title keeps the padding it already received.
     */
    protected void hideNavigation() {
        toolbar.setNavigationIcon(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        navigationDisabled = true;
    }

    /**
     * The title and the search field are exclusive, so showing a title hides the search field;
     * both views must be bound.
     */
    protected void setToolbarTitle(String title) {
        tvToolbarTitle.setText(title);
        etToolbarSearch.setVisibility(View.GONE);
    }

    protected void setTitleText(String title) {
        setToolbarTitle(title);
    }

    /**
     * A text button at the right end of the toolbar.
     */
    protected void setRightButton(String text, View.OnClickListener listener) {
        // The first call builds a white text view with 16 dp of right padding and adds it at the
        // toolbar's end. Later calls only swap the text and listener, so repeated calls never add
        // a second button.
        if (rightButton == null) {
            rightButton = new TextView(this);
            rightButton.setTextColor(Color.WHITE);
            rightButton.setPadding(0, 0, DensityUtil.dp2px(16F), 0);
            toolbar.addView(rightButton, new Toolbar.LayoutParams(Gravity.END | Gravity.CENTER_VERTICAL));
        }
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
    }

    /**
     * A view at the right end of the toolbar; added first, so it is measured before the title
     * that fills the rest.
     */
    protected void addRightView(View view) {
        // Each call adds another view; nothing is reused or removed.
        toolbar.addView(view, 0, new Toolbar.LayoutParams(Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * Shows or hides the toolbar's right button.
     */
    protected void setToolbarActionEnabled(boolean enabled) {
        // Does nothing until setRightButton has created the button.
        if (rightButton != null) {
            rightButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    protected void setSearchMode(boolean searchMode) {
        if (searchMode) {
            tvToolbarTitle.setVisibility(View.GONE);
            etToolbarSearch.setVisibility(View.VISIBLE);
            // Search mode drops the toolbar's left padding, and leaving search mode does not
            // restore it.
            toolbar.setPadding(0, toolbar.getPaddingTop(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        } else {
            tvToolbarTitle.setVisibility(View.VISIBLE);
            etToolbarSearch.setVisibility(View.GONE);
        }
    }

    protected void setToolbarBackground() {
        toolbar.setBackgroundColor(getResources().getColor(R.color.cardViewBg));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //********************** 注册接收token失效的通知 ********************
        tokenReceiver = new TokenBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter("ACTION_TOKEN_EXPIRED");
        registerReceiver(tokenReceiver, filter);
        //****************** 友盟统计SDK ************************************
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(tokenReceiver);
        //**************** 友盟统计SDK **********************
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup and this activity's bubble tips are released before the superclass
        // tears down.
        release();
        BubbleTipsHelper.release(this);
        super.onDestroy();
    }

    @Override
    protected void afterStatusBarSet() {
        ActivityUtil.setupStatusBar(this);
    }


    /**
     * For PageContext the activity serves as its own context, and the page name stays null unless
     * a subclass overrides it, as CommitProductActivity does.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
