/*
 * Draws a pulsing, spinning flower shape: two filled petal outlines made of quadratic Bezier
 * curves around the view's centre. onSizeChanged derives all geometry from the width and starts
 * three animators. Their listeners write outerScale, innerScale and rotationAngle, which onDraw
 * reads each frame. The outer petal turns with rotationAngle and the inner one is offset by 45
 * degrees and turns the opposite way. Animators are cancelled on detach and started again on
 * reattach once a size is known.
 */
package com.lorbetro.ai.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorbetro.ai.R;

public class BezierShitView extends View {

    /**
     * Peak factor of the pulse; each petal's scale swings between 1 and this value.
     */
    private static final float maxScale = 1.8f;
    private Paint redPaint = new Paint();
    private Path path;
    private Paint fillPaint;

    private float radius;
    private float petalSize;
    private float baseScale;
    private int rotationAngle; // 旋转动画的当前角度

    private float outerScale; //外花瓣缩放因子
    private float innerScale; //内花瓣缩放因子
    private float arcRadius;
    private float arcHeight;

    private ValueAnimator valueAnimator;
    private ValueAnimator innerValueAnimator;
    private ValueAnimator rotationAnimator;

    public BezierShitView(Context context) {
        this(context, null);
    }

    public BezierShitView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BezierShitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both shorter constructors chain here, so init runs once per instance.
        init();
    }

    private void init() {
        redPaint.setColor(Color.RED);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.scan_bezier_bg));

        path = new Path();

        this.outerScale = 1f;
        this.rotationAngle = 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width is used, and the centre sits at (radius, radius); for example, w = 200
        // gives radius 100, petalSize 20, arcRadius 75 and arcHeight about 66.7.
        radius = w / 2f;
        petalSize = radius / 5.0f;
        baseScale = 1.0f;
        arcRadius = radius * 3f / 4f;
        arcHeight = radius * 2f / 3f;

        startAnimations();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again keeps its size, so no size change restarts what detaching stopped.
        if (radius > 0) {
            startAnimations();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimations();
    }

    private void cancelAnimations() {
        // startAnimations creates all three animators together, so a non-null first one means the
        // other two exist as well.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            innerValueAnimator.cancel();
            rotationAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the centre so the petal coordinates can be given relative to it.
        canvas.translate(radius, radius);

        // 外瓣绘制
        canvas.save();
        canvas.rotate(rotationAngle);
        // 外花瓣
        drawPetal(canvas, outerScale);
        // restore drops the outer rotation but keeps the earlier translation, so the inner
        // rotation starts from the unrotated centre frame.
        canvas.restore();

        // 内瓣绘制
        canvas.rotate(-45 - rotationAngle);
        // 内花瓣
        drawPetal(canvas, innerScale);
    }

    /**
     * Builds a closed loop of six quadratic segments that starts and ends at (-arcRadius,
     * petalSize). extraScale moves only the control points of the top, right and bottom bulges;
     * for example, with radius 100 the top control point sits at y = -50 at scale 1 and y = -90 at
     * scale 1.8.
     */
    private void drawPetal(Canvas canvas, float extraScale) {
        float finalScale = baseScale * extraScale;

        float leftControlX = 0;
        float leftControlY = 0;

        path.moveTo(-arcRadius, petalSize);
        leftControlX = -radius;//控制点
        leftControlY = 0;
        path.quadTo(leftControlX, leftControlY, -arcRadius, -petalSize);

        path.quadTo(0, -radius * finalScale * 1 / 2, arcRadius - petalSize / 2, -arcHeight);
        path.quadTo(arcRadius, -arcHeight, arcRadius + petalSize / 4, -arcHeight + petalSize * 2 / 3);
        path.quadTo(arcRadius * finalScale * 2 / 3, 0, arcRadius, arcHeight - petalSize * 2f / 3f);
        path.quadTo(arcRadius, arcHeight - petalSize / 4f, arcRadius - petalSize * 2 / 3, arcHeight);
        path.quadTo(0, finalScale * radius * 1 / 2, -arcRadius, petalSize);

        canvas.drawPath(path, fillPaint);
        // The path field is shared by both petals and every frame, so without this reset the
        // curves would pile up.
        path.reset();

    }

    public void startAnimations() {
        // Outer runs maxScale to 1 and inner runs 1 to maxScale, with equal duration and REVERSE,
        // so the two stay in opposite phase. Those of an earlier start are cancelled first.
        cancelAnimations();
        valueAnimator = ValueAnimator.ofFloat(maxScale, 1.f);
        // 800 ms per sweep, so with REVERSE one full grow-and-shrink cycle takes 1600 ms.
        valueAnimator.setDuration(800);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                outerScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.start();

        innerValueAnimator = ValueAnimator.ofFloat(1.f, maxScale);
        innerValueAnimator.setDuration(800);
        innerValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        innerValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerScale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        innerValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        innerValueAnimator.start();

        //旋转动画
        rotationAnimator = ValueAnimator.ofInt(0, 360);
        rotationAnimator.setDuration(3000);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // No invalidate here, because the scale animators redraw on every frame and that
                // picks up the new angle.
                rotationAngle = (int) animation.getAnimatedValue();
            }
        });
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.start();
    }
}
