package com.lorbetro.ai.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationUtil {

    private static final long SLIDE_DURATION = 300;

    /**
     * Slides a view in from offset (translationY) to its place while it is not on screen yet, or out
     * from its place to offset once it is; the extra animators play one after another after the
     * slide.
     */
    public static AnimatorSet createSlideAnimator(View view, int offset, Animator.AnimatorListener listener,
                                                  Animator... after) {
        boolean slideIn = !ViewCompat.isAttachedToWindow(view);
        ObjectAnimator slide = slideIn
                ? ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offset, 0f)
                : ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, offset);
        slide.setDuration(SLIDE_DURATION);

        List<Animator> sequence = new ArrayList<>();
        sequence.add(slide);
        for (Animator animator : after) {
            sequence.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(sequence);
        if (listener != null) {
            set.addListener(listener);
        }
        return set;
    }
}
