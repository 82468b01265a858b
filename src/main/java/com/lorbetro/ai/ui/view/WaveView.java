/*
 * Animates two overlapping semi-transparent waves rising from the bottom edge. onSizeChanged
 * stores one cosine and one sine height per pixel column, covering exactly one period. Each onDraw
 * paints a vertical line per column, rotates both lists so the waves shift left, and calls
 * invalidate to request the next frame. Drawing before onSizeChanged has filled the lists would
 * dereference null lists.
 */
package com.lorbetro.ai.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 波浪效果的view
 */
public class WaveView extends View {
  private int width;
  private int height;

  // 使用2个点集合，来控制二者之间的绘制，简单模拟波纹效果。
  private List<Float> cosPoints;
  private List<Float> sinPoints;
  private List<Float> movedCosPoints = new ArrayList<>();
  private List<Float> movedSinPoints = new ArrayList<>();
  // 点变化的角度 0 - 2pi 波长这么长，arc type
  private float angleStep;
  // 初始化代表余弦波和正弦波的振幅高度
  private int cosAmplitude = 25;
  private int sinAmplitude = 50;
  // 移动的单位点数，越小速度越慢
  private int shiftCount = 15;

  private Paint frontPaint;
  private Paint backPaint;
  private DrawFilter drawFilter;

  public WaveView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // These overwrite the field defaults of 25 and 50 before any drawing happens.
    cosAmplitude = DensityUtil.dpToPx(9.0F);
    sinAmplitude = DensityUtil.dpToPx(17.0F);

    frontPaint = new Paint();
    frontPaint.setAntiAlias(true);
    frontPaint.setColor(Color.parseColor("#8080FAD2"));  // 浅色
    backPaint = new Paint();
    backPaint.setAntiAlias(true);
    backPaint.setColor(Color.parseColor("#8082F7BC"));
    drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    Logger.e("70=" + DensityUtil.dp2px(70.0F) + ",10=" + DensityUtil.dp2px(10.0F));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    width = getMeasuredWidth();
    height = getMeasuredHeight();
    // 宽度的每个点，对于的角度范围
    angleStep = (float) (2 * Math.PI / width);
    // 初始化y点，叠在底部
    cosPoints = new ArrayList<>();
    sinPoints = new ArrayList<>();
    float y;
    // Because angleStep spreads 2π over the width, each list holds exactly one period, so rotating
    // it leaves no seam at the wrap; a width of 1000 gives about 0.00628 rad per column.
    for (int i = 0; i < width; i++) {
      y = (float) (cosAmplitude * Math.cos(angleStep * i) + DensityUtil.dpToPx(5.0F));
      cosPoints.add(y);
    }
    for (int i = 0; i < width; i++) {
      y = (float) (sinAmplitude * Math.sin(angleStep * i) - DensityUtil.dpToPx(20.0F));
      sinPoints.add(y);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.setDrawFilter(drawFilter);
    drawWaves(canvas);
  }

  /**
   * 主要方法，绘制动态y值的内容
   */
  public void drawWaves(Canvas canvas) {
    for (int i = 0; i < cosPoints.size(); i++) {
      // Each line runs from the wave's top down to the bottom edge; the back wave's top sits
      // between dpToPx(5)+cosAmplitude and dpToPx(5)+3*cosAmplitude above the bottom.
      canvas.drawLine(i, height - cosPoints.get(i) - cosAmplitude * 2, i, height,backPaint);
      canvas.drawLine(i, height - sinPoints.get(i) - sinAmplitude * 2, i, height,frontPaint);
    }

    // 将开头的点移到集合末尾，实现波纹移动
    movedCosPoints.clear();
    movedSinPoints.clear();
    int cos = 0;
    int sin = 0;
    Iterator<Float> cosIterator = cosPoints.iterator();
    Iterator<Float> sinIterator = sinPoints.iterator();
    // The sine point is moved only after the cosine count check, so with shiftCount 15 each frame
    // moves 15 cosine points and 14 sine points; with a width under 15 every point moves, which
    // leaves the order unchanged.
    while (cosIterator.hasNext()) {
      movedCosPoints.add(cosIterator.next());
      cosIterator.remove();
      cos++;
      if (cos == shiftCount)
        break;

      movedSinPoints.add(sinIterator.next());
      sinIterator.remove();
      sin++;
      if (sin == shiftCount)
        break;
    }
    cosPoints.addAll(movedCosPoints);
    sinPoints.addAll(movedSinPoints);
    invalidate();
  }
}
