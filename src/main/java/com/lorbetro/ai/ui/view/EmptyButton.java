/*
 * Compound view that inflates view_empty_button into itself and exposes setters for its image and
 * text. Every constructor calls initView, which logs, inflates the layout with this FrameLayout as
 * parent and binds the two child views by id. The setters depend on that binding having run.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;
import com.lorbetro.androidlib.util.Logger;

public class EmptyButton extends FrameLayout {
    @BindView(R.id.iv_empty_button) ImageView ivEmptyButton;
    @BindView(R.id.tv_empty_button) TextView tvEmptyButton;

    public EmptyButton(@NonNull Context context) {
        super(context);
        initView();
    }

    public EmptyButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EmptyButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        Logger.log("init");
        // Passing this as root attaches the inflated children and returns this, so the binding
        // searches this view's own children.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.view_empty_button, this));
    }

    /**
     * res is a drawable resource id handed straight to the ImageView.
     */
    public void setIvRes(int res) {
        ivEmptyButton.setImageResource(res);
    }

    public void setText(String text) {
        tvEmptyButton.setText(text);
    }
}
