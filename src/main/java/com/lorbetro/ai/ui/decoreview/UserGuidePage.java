/*
 * Draws a guide overlay that covers the view with a translucent colour. It cuts transparent
 * rounded holes at each highlighted rectangle and, when gaps are enabled, draws a dashed white
 * outline a little outside each hole. Highlights are stored as pairs of a hole and a padded
 * outline and are cleared together. Everything is painted in onDraw into an offscreen layer, so
 * the cleared holes remove only the dim colour painted there. The view is clickable, so it takes
 * the touches that land on it.
 */
package com.lorbetro.ai.ui.decoreview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lorbetro.ai.R;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserGuidePage extends RelativeLayout {

    private int rectRadius = DensityUtil.dpToPx(4.0F);
    private boolean drawGap;
    private int colorRes;
    private Paint paint;
    private List<RectF> holes;
    private List<RectF> outlines;
    private DashPathEffect dashEffect;
    private int[] dashColors;
    /** 高亮边缘的padding */
    private static final int HIGHLIGHT_PADDING = DensityUtil.dpToPx(2.0F);
    /** 点线间隔 */
    private static final int DASH_LENGTH = DensityUtil.dpToPx(1.5F);
    /** 描边线宽 */
    private static final int STROKE_WIDTH = DensityUtil.dpToPx(1.0F);

    public UserGuidePage(Context context) {
        super(context);
        init();
    }

    public UserGuidePage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // ViewGroups skip onDraw unless this is turned off, and the whole overlay is drawn there.
        setWillNotDraw(false);
        setClickable(true);
        paint = new Paint();
        // Dashes are on for DASH_LENGTH and off for half of it, using integer division.
        dashEffect = new DashPathEffect(new float[]{DASH_LENGTH, DASH_LENGTH / 2}, 0);
        holes = new ArrayList<>();
        outlines = new ArrayList<>();
        // This is a colour resource id, resolved again on every draw.
        colorRes = R.color.transparent_black_08;
    }

    public void setRectRadius(int radius) {
        rectRadius = radius;
    }

    public void setDrawGap(boolean show) {
        drawGap = show;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public void addHighlight(RectF rectF) {
        // The caller's rectangle is stored as given, so later changes to that object move the
        // hole.
        holes.add(rectF);

        // Each side grows by HIGHLIGHT_PADDING; with a padding of 4px, a 100x40 rect yields a
        // 108x48 outline.
        RectF outline = new RectF(rectF.left - HIGHLIGHT_PADDING, rectF.top - HIGHLIGHT_PADDING,
                rectF.right + HIGHLIGHT_PADDING, rectF.bottom + HIGHLIGHT_PADDING);
        outlines.add(outline);
    }

    public void clearHighlights() {
        holes.clear();
        outlines.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.debug("draw user guide page");

        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Drawing into a saved layer keeps the CLEAR mode below limited to the pixels painted in
        // this layer.
        int layer = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        // 描绘整个半透明层
        paint.setColor(getContext().getResources().getColor(colorRes));
        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        int radius;
        for (RectF rect : holes) {
            radius = rectRadius;
            // A square highlight uses its side length as corner radius in place of rectRadius; for
            // example, a 48x48 rect gets 48, which rounds it fully.
            if (rect.right - rect.left == rect.bottom - rect.top) {
                radius = (int) Math.abs(rect.right - rect.left);
            }
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // Normal blending is restored so the outlines are painted rather than cleared.
        paint.setXfermode(null);

        if (drawGap) {
            // holes is created in init, so the stroke setup runs whenever drawGap is true.
            if (dashColors != null || holes != null) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(getContext().getResources().getColor(R.color.white));
                paint.setStrokeWidth(STROKE_WIDTH);
                paint.setPathEffect(dashEffect);
            }
            for (RectF rect : outlines) {
                radius = rectRadius;
                if (rect.right - rect.left == rect.bottom - rect.top) {
                    radius = (int) Math.abs(rect.right - rect.left);
                }
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }

        // The style goes back to FILL so the next draw's dim rectangle is filled, not stroked.
        paint.setStyle(Paint.Style.FILL);
        canvas.restoreToCount(layer);
    }
}
