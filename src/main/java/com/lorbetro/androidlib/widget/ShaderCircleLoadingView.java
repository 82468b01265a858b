/*
 * startLoading runs an endless animator whose value becomes the angle onDraw uses. onDraw paints a
 * 300 degree arc of a sweep gradient and turns the canvas by that angle. stopLoading ends the
 * animation, and the ring then stays at its last angle.
 */
package com.lorbetro.androidlib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorbetro.androidlib.util.DensityUtil;

/**
 * A turning ring painted with a sweep gradient of the given colours.
 */
public class ShaderCircleLoadingView extends View {

    /**
     * This is computed in a static initialiser, which works because DensityUtil needs no Context.
     */
    private static final int SIZE = DensityUtil.dp2px(40F);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = {0xFF43E97B, 0xFF38F9D7};
    private ValueAnimator animator;
    private float angle;

    public ShaderCircleLoadingView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dp2px(4F));
    }

    /**
     * SweepGradient needs at least two colours. The array is read again on each draw.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void startLoading() {
        // Stopping first keeps a second call from leaving an earlier animator running alongside
        // the new one.
        stopLoading();
        animator = ValueAnimator.ofFloat(0F, 360F);
        animator.setDuration(1000);
        // Going from 0 to 360 in 1000 ms, linear and repeated, makes one steady turn per second.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopLoading() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always SIZE square.
        setMeasuredDimension(SIZE, SIZE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insetting by half the stroke keeps the stroke inside the view. At 40 dp with a 4 dp
        // stroke, the oval runs from 2 to 38 dp.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setShader(new SweepGradient(getWidth() / 2F, getHeight() / 2F, colors, null));
        canvas.save();
        canvas.rotate(angle, getWidth() / 2F, getHeight() / 2F);
        // The 60 degree gap shows the turning. The arc starts at angle 0, where the gradient
        // starts too.
        canvas.drawArc(oval, 0, 300, false, paint);
        canvas.restore();
    }
}
