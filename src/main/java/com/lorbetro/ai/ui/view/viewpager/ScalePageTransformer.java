/*
 * Scales and shifts ViewPager pages by scroll position, so the centred page is full size and
 * neighbours shrink to 14/15, while the inner image slides against its page. Scale and image
 * offset change linearly across [-1, 1] and equal the fixed values used beyond that range, so
 * pages don't jump at the boundaries.
 */
package com.lorbetro.ai.ui.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorbetro.ai.R;

public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static float minScale = 14.0f / 15.0f;

    @Override
    public void transformPage(View view, float position) {

        View target = view.findViewById(R.id.iv_vp_item);

        // Half the width lost when scaling to minScale; a 300px page gives 10px.
        int moveX = (int) (view.getWidth() * (1 - minScale) / 2);

        int moveXPic = (view.getWidth() - target.getWidth()) / 2;

        if (position < -1) {
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setTranslationX(moveX);

            target.setTranslationX(moveXPic);
        } else if (position <= 0) { // [-1,0]
            // At position -1 this gives 14/15, matching minScale.
            view.setScaleX(1 + position / 15.0f);
            view.setScaleY(1 + position / 15.0f);
            view.setTranslationX(0);
            target.setTranslationX((0 - position) * moveXPic);
        } else if (position <= 1) { // (0,1]
            view.setScaleX(1 - position / 15.0f);
            view.setScaleY(1 - position / 15.0f);
            view.setTranslationX(0);
            target.setTranslationX((0 - position) * moveXPic);

        } else { // (1,+Infinity]
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setTranslationX(-moveX);

            target.setTranslationX(-moveXPic);
        }
    }
}
