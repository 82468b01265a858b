/*
 * Home scan button that layers a static icon over an animated image loaded through Fresco. Each
 * constructor calls init, which inflates view_scan_button into this layout, binds ivScan and
 * sdvScanAnimation, and starts the animation at once. startScanAnimation can be called again later
 * to replace the controller. setIvScanRes swaps only the static icon.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorbetro.ai.R;
import com.lorbetro.androidlib.util.Logger;

public class ScanButton extends FrameLayout {
    @BindView(R.id.iv_home_scan)
    ImageView ivScan;
    @BindView(R.id.iv_scan_animation)
    SimpleDraweeView sdvScanAnimation;

    public ScanButton(@NonNull Context context) {
        super(context);
        init();
    }

    public ScanButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Logger.log("init");
        // inflate with a root returns that root, which here is this view, so the binding searches
        // this layout's own children.
        ButterKnife.bind(this,LayoutInflater.from(getContext()).inflate(R.layout.view_scan_button,this));
        startScanAnimation();
    }

    public void startScanAnimation() {
        // The ImageRequest serves only to turn the mipmap resource id into a source URI for the
        // controller.
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(R.mipmap.scan_animation).build();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(request.getSourceUri())
                .setAutoPlayAnimations(true)
                .build();
        // Setting a new controller replaces any earlier one, so repeated calls restart the
        // animation rather than stacking it.
        sdvScanAnimation.setController(controller);
    }

    public void setIvScanRes(int resId){
        ivScan.setImageResource(resId);
    }
}
