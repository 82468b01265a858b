/*
 * A horizontal button-like row with an icon, a title, a red bubble count and an item count. The
 * constructor reads all four values from XML attributes and shows them through applyValues.
 * Afterwards the two public setters update the counts directly.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;

public class ImageTextViewLayout extends LinearLayout{
    @BindView(R.id.iv_ll_btn_icon)
    ImageView ivLlBtnIcon;
    @BindView(R.id.tv_ll_btn_title)
    TextView tvLlBtnTitle;
    @BindView(R.id.tv_ll_btn_red_bubble_count)
    TextView tvLlBtnRedBubbleCount;
    @BindView(R.id.tv_ll_btn_item_count)
    TextView tvLlBtnItemCount;

    /**
     * These four fields only hold the attribute values at construction. The setters change the
     * views without updating them.
     */
    private int iconResId;
    private String title;
    private int redBubbleCount;
    private int itemCount;

    public ImageTextViewLayout(Context context) {
        this(context, null);
    }

    public ImageTextViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_image_tv, this);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageTextViewLayout);
        ButterKnife.bind(this);
        // The icon falls back to R.mipmap.new_logo when the attribute is absent.
        this.iconResId = array.getResourceId(R.styleable.ImageTextViewLayout_itv_icon, R.mipmap.new_logo);
        this.title = array.getString(R.styleable.ImageTextViewLayout_itv_title);
        this.redBubbleCount = array.getInt(R.styleable.ImageTextViewLayout_itv_redBubbleCount, 0);
        // The default of -1 keeps the item count hidden unless the layout sets it.
        this.itemCount = array.getInt(R.styleable.ImageTextViewLayout_itv_itemCount, -1);
        array.recycle();
        applyValues();
    }

    private void applyValues() {
        ivLlBtnIcon.setImageResource(iconResId);
        tvLlBtnTitle.setText(title);
        setRedBubbleCount(redBubbleCount);
        setItemCount(itemCount);
    }

    public void setRedBubbleCount(int count) {
        // 150 becomes "•••" and 5 becomes "5". Zero and negative values still get their text, but
        // stay invisible.
        String countText = count > 99 ? "•••" : String.valueOf(count);
        tvLlBtnRedBubbleCount.setText(countText);
        if (count > 0) {
            tvLlBtnRedBubbleCount.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the bubble's space in the layout, so the row does not shift when the
            // count drops to 0.
            tvLlBtnRedBubbleCount.setVisibility(INVISIBLE);
        }
    }

    public void setItemCount(int count) {
        tvLlBtnItemCount.setText(String.valueOf(count));
        // Only exactly -1 hides the count. Other negative numbers are shown as written.
        if (count == -1) {
            tvLlBtnItemCount.setVisibility(INVISIBLE);
        } else {
            tvLlBtnItemCount.setVisibility(VISIBLE);
        }
    }
}
