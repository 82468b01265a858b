/*
 * Compound view that shows an image, a bold-style title and a detail text, inflated from a layout
 * and filled from custom XML attributes. Construction inflates the layout into itself, binds the
 * child views, reads the attributes into fields and then copies those fields into the children.
 * That order matters because updateViews dereferences the bound views. The public setters later
 * write straight to the children and leave the stored fields unchanged.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorbetro.ai.R;

public class RatingDescView extends FrameLayout {

    @BindView(R.id.iv_rating_desc)
    ImageView ivRatingDesc;
    @BindView(R.id.tv_rating_desc_title)
    TextView tvRatingDescTitle;
    @BindView(R.id.tv_rating_desc_detail)
    TextView tvRatingDescDetail;

    private String title;
    private String description;
    private int imageResId;
    private int titleColor;

    public RatingDescView(@NonNull Context context) {
        this(context, null);
    }

    public RatingDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, passing null attrs or a zero
     * defStyleAttr.
     */
    public RatingDescView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this with attachToRoot true adds the layout's children directly to this
        // FrameLayout, so ButterKnife.bind(this) can find them by id.
        LayoutInflater.from(context).inflate(R.layout.layout_rating_desc, this, true);
        ButterKnife.bind(this);

        readAttributes(context, attrs);
        updateViews();
    }

    /**
     * Absent attributes leave title and description null, which shows empty text. The image falls
     * back to R.mipmap.new_logo and the colour falls back to Color.BLACK.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RatingDescView
                , 0, 0);

        title = ta.getString(R.styleable.RatingDescView_rdv_title);
        description = ta.getString(R.styleable.RatingDescView_rdv_desc);
        imageResId = ta.getResourceId(R.styleable.RatingDescView_rdv_image, R.mipmap.new_logo);
        titleColor = ta.getColor(R.styleable.RatingDescView_rdv_titleColor, Color.BLACK);
        // Recycling hands the TypedArray back for reuse, so every value must be read before this
        // call.
        ta.recycle();
    }

    private void updateViews() {
        tvRatingDescTitle.setText(title);
        tvRatingDescDetail.setText(description);
        tvRatingDescTitle.setTextColor(titleColor);
        ivRatingDesc.setImageResource(imageResId);
    }

    public void setTitle(String title){
        tvRatingDescTitle.setText(title);
    }
    /**
     * Taking a SpannableString keeps any styling spans the caller built into the detail text.
     */
    public void setDesc(SpannableString desc){
        tvRatingDescDetail.setText(desc);
    }
    public void setTextColor(int color){
        tvRatingDescTitle.setTextColor(color);
    }
    public void setImage(int resId){
        ivRatingDesc.setImageResource(resId);
    }
}
