/*
 * Draws a progress ring with either a percentage or an icon in its centre. onSizeChanged derives
 * the ring radius, its bounding rectangle and the icon's half-size from the view width. onDraw
 * moves the origin to the centre and sweeps an arc clockwise from the top in proportion to
 * progress, then draws the text or the drawable. setProgress and setShowIcon store their value and
 * invalidate the view so that it redraws. Every size comes from the width alone, so the view is
 * meant to be square.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.androidlib.util.DensityUtil;

/**
 * 用于评测和美妆的 进度显示 控件
 * <p>
 * 自定义 圆形进度条
 */
public class CircleProgressView extends View {
    /**
     * 画笔粗细
     */
    private final static int STROKE_WIDTH = DensityUtil.dp2px(1f);
    /**
     * 文本大小
     */
    private final static int TEXT_SIZE = DensityUtil.sp2px(AppContext.getContext(), 10f);
    /**
     * icon与背景的距离（与图标大小）
     */
    private final static int PADDING = DensityUtil.dp2px(8f);
    /**
     * 显示图标时的 图标圆心到每条边的距离
     */
    private int iconRadius;
    /**
     * 当前进度
     */
    private int progress;
    /**
     * 圆弧画笔
     */
    private Paint arcPaint;
    /**
     * 文字画笔
     */
    private Paint textPaint;
    /**
     * 圆弧的半径
     */
    private float radius;
    /**
     * 包裹圆弧的 正方形的 矩形（因为该view 画的是正方形）
     */
    private RectF arcRect;
    /**
     * 当前显示 图标信息
     */
    private boolean showIcon;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors forward here, so init runs exactly once for any instance.
     */
    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.STROKE);//空心
        arcPaint.setStrokeWidth(STROKE_WIDTH);
        arcPaint.setAntiAlias(true);//抗锯齿
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);//实心
        textPaint.setTextAlign(Paint.Align.CENTER);//文字水平居中
        textPaint.setTextSize(TEXT_SIZE);
        textPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Inset by two stroke widths so the round-capped stroke is not clipped at the edges, e.g.
        // w=100px and STROKE_WIDTH=3px give radius 44.
        radius = (w / 2f - STROKE_WIDTH * 2);

        // Centred on (0,0) because onDraw translates the canvas to the view centre before drawing.
        arcRect = new RectF(-radius, -radius, radius, radius);
        // Half the icon's side length; for example, radius 44 and PADDING 24 give 20, which is a
        // 40px icon.
        iconRadius = (int) (radius - PADDING);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画布平移(0,0) 在控件中心
        canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);
        int arcSweepAngle = computeSweepAngle();

        // 画圆弧  起始角度 是 -90 （坐标系上方）
        canvas.drawArc(arcRect, -90, arcSweepAngle, false, arcPaint);

        if (!showIcon) {
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Moves the baseline so the glyphs sit centred on y=0, e.g. top=-12 and bottom=3 give
            // 7.5-3=4.5.
            float baseliney = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
            canvas.drawText(progress + "%", 0, baseliney, textPaint);
        } else {
            // The bounds are centred on the origin, so the icon sits in the middle of the ring.
            Drawable drawable = getResources().getDrawable(R.mipmap.path);
            drawable.setBounds(-iconRadius, -iconRadius, iconRadius, iconRadius);
            drawable.draw(canvas);
        }
    }

    /**
     * 计算圆弧弧度
     */
    private int computeSweepAngle() {
        // Proportional mapping: 25 gives 90 degrees and 100 gives 360; progress is used unchanged,
        // so callers keep it within 0 to 100.
        return (int) (360f * (progress / 100f));
    }

    /**
     * 设置当前进度（0~100），绘制圆弧
     *
     * @param progress 进度值
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 切换 显示模式（文字/图标）
     *
     * @param showIcon true：图标 / false：文字
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        invalidate();
    }
}
