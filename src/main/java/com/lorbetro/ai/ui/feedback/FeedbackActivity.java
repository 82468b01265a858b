/*
 * Screen where the user types feedback and submits it. The activity injects and attaches a
 * FeedbackPresenter and keeps the submit button enabled only while the text has non-blank content.
 * On a tap it passes the text to the presenter. The presenter answers through setCommitEnabled and
 * clearFeedback, and is detached when the activity is destroyed.
 */
package com.lorbetro.ai.ui.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lorbetro.ai.R;
import com.lorbetro.ai.analytics.EventTracker;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.ui.base.LorbetroBaseActivity;
import com.lorbetro.androidlib.util.NetworkUtil;

import javax.inject.Inject;

public class FeedbackActivity extends LorbetroBaseActivity implements FeedbackContract.FeedbackViewContract
{
    @BindView(R.id.tv_feedback)
    TextView btnCommit;
    @BindView(R.id.et_feedback)
    EditText etFeedback;

    @Override
    public FeedbackActivity getPresenter()
    {
        return self();
    }

    public FeedbackActivity self()
    {
        return this;
    }

    @Inject
    FeedbackPresenter presenter;

    @Override
    protected void initView()
    {
        // Injection must come before attachView, since presenter is null until injectMembers
        // assigns it.
        DaggerFeedbackComponent.builder().setAppComponent(AppContext.getApplicationComponent()).build().injectMembers(this);
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initEvents(Bundle savedInstanceState)
    {
        setToolbarTitle(getString(R.string.yijianfankui));
        // Submit starts disabled because the box starts empty; the text watcher enables it once
        // content arrives.
        setCommitEnabled(false);
    }

    @OnTextChanged(value = R.id.et_feedback,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterContentTextChange(Editable s)
    {
        // Because of the trim, whitespace-only input such as three spaces still counts as empty
        // and keeps submit disabled.
        if (etFeedback.getText().toString().trim().length() == 0)
        {
            setCommitEnabled(false);
        } else
        {
            setCommitEnabled(true);
        }
    }

    @Override
    protected void loadData()
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        presenter.detachView();
    }

    @OnClick(R.id.tv_feedback)
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_feedback:
                EventTracker.trackClick(this, "btn_feedback_sent");
                // The untrimmed text is sent, so leading and trailing spaces reach the presenter
                // as typed.
                presenter.sendFeedback(etFeedback.getText().toString());
                NetworkUtil.hideSoftInput(etFeedback,this);

                break;
            default:
                break;
        }
    }

    @Override
    public void clearFeedback()
    {
        etFeedback.setText("");
    }

    @Override
    public void setCommitEnabled(boolean enable)
    {
        // Enabled state and background change together, so a disabled button also looks disabled.
        btnCommit.setEnabled(enable);
        if (enable)
        {
            btnCommit.setBackgroundResource(R.drawable.gradient_btn_bg);
        } else
        {
            btnCommit.setBackgroundResource(R.drawable.gradient_btn_bg_invalid);
        }
    }

    @Override
    public String getPageName()
    {
        return "page_feedback";
    }
}
