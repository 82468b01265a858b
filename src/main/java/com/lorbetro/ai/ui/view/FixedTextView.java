/*
 * A fixed-width row that shows a variable text followed by a label, and shrinks the variable text
 * so the label stays visible. The constructor reads the line count, text size and text color from
 * XML attributes and hands them to applyStyle. applyStyle styles both TextViews and then waits for
 * the next layout. At that point it compares the one-line width of text plus label with the
 * container's measured width. setFlexText resets the width limits and calls applyStyle again, so
 * every new text gets its own fitting pass.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;
import com.lorbetro.androidlib.util.DensityUtil;

/**
 * 定长度文本
 */

public class FixedTextView extends FrameLayout{
    @BindView(R.id.tv_fixed_text_view_flex)
    TextView       tvFlex;
    @BindView(R.id.tv_fixed_text_view_fixed)
    TextView       tvFixed;
    @BindView(R.id.ll_item_normal_ingredients_name_container)
    LinearLayout   llContainer;

    /**
     * Label text, measured with the variable text's paint. Null is stored and treated as "", so
     * width sums never see null.
     */
    private       String    fixedText;

    /**
     * Defaults to 1. A value above 1 also sets a 1.2 line-spacing multiplier in applyStyle.
     */
    private       int       lineCount;
    /**
     * Held in pixels and applied with COMPLEX_UNIT_PX, so the 14sp default is converted once by
     * DensityUtil.sp2px and not scaled again.
     */
    private       int       textSize;
    private       int       textColor;
    private       boolean   hideLabel;

    public FixedTextView(@NonNull Context context) {
        this(context, null);
    }

    public FixedTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedTextView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before ButterKnife.bind, because binding looks the child views up
        // by id inside this view.
        LayoutInflater.from(context).inflate(R.layout.layout_fixed_text_view, this);
        ButterKnife.bind(this);
        // With attrs null (the one-argument constructor), every getter below returns its default.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FixedTextView, 0, 0);
        this.lineCount = array.getInteger(R.styleable.FixedTextView_fixedTextViewLines, 1);
        // getDimension returns pixels as a float, and the cast drops the fraction.
        this.textSize = (int) array.getDimension(R.styleable.FixedTextView_fixedTextSize, DensityUtil.sp2px(14.0f));
        this.textColor = array.getColor(R.styleable.FixedTextView_fixedTextColor, Color.BLACK);
        array.recycle();
        applyStyle();
    }

    /**
     * Each call registers a new one-shot layout listener. hideLabel and fixedText are therefore
     * read at the next layout, not at call time.
     */
    private void applyStyle() {
        tvFlex.setLines(lineCount);
       
        tvFlex.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tvFixed.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        tvFlex.setTextColor(textColor);
        tvFixed.setTextColor(textColor);
        if (lineCount > 1) {
            tvFlex.setLineSpacing(0, 1.2f);
        }

        // This runs once, after the next layout, when llContainer has a measured width; it
        // removes itself so later layouts do not shrink the text again. setFlexText adds it anew.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (hideLabel) {
                    tvFixed.setVisibility(GONE);
                } else {
                    tvFixed.setVisibility(VISIBLE);
                    String flexText = tvFlex.getText().toString();
                    fixedText = fixedText == null ? "" : fixedText;
                    // Both widths use tvFlex's paint, which works because both views share
                    // textSize. Example: container 300px, text plus label 340px, label 60px gives
                    // 340 > 300, so tvFlex is set to 300 - 60 = 240px.
                    float flexWidth = tvFlex.getPaint().measureText(flexText + fixedText);
                    float fixedWidth = tvFlex.getPaint().measureText(fixedText);
                    if (llContainer.getMeasuredWidth() < flexWidth) {
                        int newWidth = (int) (llContainer.getMeasuredWidth() - fixedWidth);
                        tvFlex.setWidth(newWidth);
                    }
                }
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Visibility changes immediately. The stored flag also decides visibility at the next layout
     * pass.
     */
    public void setHideLabel(boolean hideLabel) {
        this.hideLabel = hideLabel;
        tvFixed.setVisibility(hideLabel ? GONE : VISIBLE);
    }

    public void setFlexText(String text) {
        tvFlex.setText(text);
        // A new text is fitted again at the next layout, starting from the unnarrowed width.
        tvFlex.setMinWidth(0);
        tvFlex.setMaxWidth(Integer.MAX_VALUE);
        // Reapplying style schedules a fresh width check for the new text.
        applyStyle();
    }

    public void setFixedText(String text) {
        // The stored value is normalised to "", but the TextView receives the text exactly as
        // passed.
        this.fixedText = text == null ? "" : text;
        tvFixed.setText(text);
    }
}
