/*
 * Holds two view animations. The first is a vertical slide whose direction depends on whether the
 * view is in a window yet, chained with further animators. The second moves and shrinks one view
 * onto another, then snaps it back. The slide set comes back unstarted for the caller to start,
 * while the move starts by itself.
 */
package com.lorbetro.ai.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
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
        // Attachment decides the direction: a view not yet in a window slides in, and one already
        // in a window slides out. With offset 200, sliding in runs translationY from 200 to 0, and
        // sliding out from 0 to 200.
        boolean slideIn = !ViewCompat.isAttachedToWindow(view);
        ObjectAnimator slide = slideIn
                ? ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offset, 0f)
                : ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, offset);
        // Only the slide gets these 300 ms; the extra animators keep their own durations.
        slide.setDuration(SLIDE_DURATION);

        List<Animator> sequence = new ArrayList<>();
        sequence.add(slide);
        for (Animator animator : after) {
            sequence.add(animator);
        }
        AnimatorSet set = new AnimatorSet();
        // The listener hears the whole set, so its end fires after the last extra animator.
        set.playSequentially(sequence);
        if (listener != null) {
            set.addListener(listener);
        }
        return set;
    }

    /**
     * Moves and shrinks a view onto the place of another (both on screen), then puts it back and
     * tells the listener; without a target it only tells the listener.
     */
    public static void moveView(final View view, View target, int duration, final AnimationEndListener listener) {
        // A view not laid out yet has width 0. Returning early here also keeps the scale division
        // below from dividing by zero.
        if (target == null || view.getWidth() == 0) {
            listener.onAnimationEnd();
            return;
        }
        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationOnScreen(from);
        target.getLocationOnScreen(to);
        float scaleX = (float) target.getWidth() / view.getWidth();
        float scaleY = (float) target.getHeight() / view.getHeight();
        // The pivot sits at the top-left corner, the same corner getLocationOnScreen reports, so
        // scaling does not shift where the translation lands. Going from (100, 300) to (20, 40)
        // moves the view by (-80, -260), and a 200 wide view over a 50 wide target scales by 0.25.
        view.setPivotX(0);
        view.setPivotY(0);
        view.animate().translationX(to[0] - from[0]).translationY(to[1] - from[1])
                .scaleX(scaleX).scaleY(scaleY).setDuration(duration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // view.animate() keeps the same animator for the view, so the listener is
                        // removed before it could fire for a later animation.
                        view.animate().setListener(null);
                        view.setTranslationX(0);
                        view.setTranslationY(0);
                        view.setScaleX(1);
                        view.setScaleY(1);
                        listener.onAnimationEnd();
                    }
                });
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
