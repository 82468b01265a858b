/*
 * Draws an animated rating badge: a white round face with a tinted icon, circled by two spinning
 * partial rings while a rating is pending. showResult turns it into a small rounded square with a
 * pill to its right that holds the rating label. Three looping animators start at construction,
 * and only the pulse animator calls invalidate, so every other animator's field change is drawn on
 * the pulse's clock. setRating cross-fades the ring colors and swaps the icon when RatingHelper
 * reports no match, and getColorsForRating picks the color pair by mode. showResult sets finished,
 * which hides the rings, and cancels the looping animators after twice the duration, as
 * stopAnimation and detaching also do.
 */
package com.lorbetro.ai.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lorbetro.ai.R;
import com.lorbetro.ai.application.AppContext;
import com.lorbetro.ai.config.RatingHelper;
import com.lorbetro.androidlib.util.ColorUtil;
import com.lorbetro.androidlib.util.DensityUtil;
import com.lorbetro.androidlib.util.Logger;

/**
 * Drawing happens after onDraw moves the origin to the view centre, so every RectF here is centred
 * on (0, 0) and only the offsets move the whole picture.
 */
public class FaceView extends View {

    /**
     * Both shorter constructors end here, so attributes, paints and the looping animators are set
     * up once per instance; the color-array field initializers run right after super, before
     * initFromAttributes clones whiteColors.
     */
    public FaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    public FaceView(Context context) {
        this(context, null);
    }

    public FaceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The listener is kept in this class and not handed to View, so View's own click handling
        // never sees it; only onTouchEvent calls it.
        this.clickListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Adding half the width and the offsets moves innerRect's left, top and bottom edges from
        // centre coordinates into view coordinates; the right edge is innerRect.right plus the
        // pill width ringWidth and TOUCH_PADDING. Example at 2 px per dp before showResult:
        // innerRect ±80, width 200 and zero offsets give left 20, top 20, bottom 180 and right 80
        // + 110 + 10 = 200.
        RectF rect = new RectF((int) (innerRect.left + viewWidth / 2 + offsetX),
                (int) (innerRect.top + viewWidth / 2 + offsetY),
                (int) (innerRect.right + ringWidth + TOUCH_PADDING),
                (int) (innerRect.bottom + viewWidth / 2 + offsetY));

        Logger.d("x = " + x + ",y = " + y + ",border = " + rect);
        // Only the release is tested and the bounds are strict, so a release exactly on an edge or
        // outside the area does nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (x < rect.right && x > rect.left) {
                if (y < rect.bottom && y > rect.top) {
                    Logger.d("onClick ");
                    clickListener.onClick(this);
                }
            }
        }
        // Returning true for every action keeps the rest of the gesture, including the ACTION_UP
        // tested above, coming to this view.
        return true;
    }

    /**
     * The icon is re-read for the current rating because the grade set depends on mode;
     * getColorsForRating and the pill label read mode too, so it should be set before ratings
     * arrive.
     */
    public void setMode(int mode) {
        this.mode = mode;
        iconRes = RatingHelper.getRatingIconByGrade(rating);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FaceView, 0, 0);
        // Missing attributes fall back to a 2 dp border, the rating "IDLE", MEDIUM_DURATION (500
        // ms), DEFAULT_INNER_SIZE and DEFAULT_RING_SIZE.
        borderWidth = (int) a.getDimension(R.styleable.FaceView_fvBorderWidth, DensityUtil.dpToPx(2f));
        rating = (a.getString(R.styleable.FaceView_fvDefaultRating) == null) ?
                "IDLE" : a.getString(R.styleable.FaceView_fvDefaultRating);
        // duration is static, so the value read by the most recently constructed FaceView is the
        // one used by animators that any instance starts afterwards.
        duration = a.getInt(R.styleable.FaceView_fvDuration, MEDIUM_DURATION);
        innerDiameter = a.getDimension(R.styleable.FaceView_fvInnerDiameter, DEFAULT_INNER_SIZE);
        ringWidth = a.getDimension(R.styleable.FaceView_fvRingWidth, DEFAULT_RING_SIZE);
        a.recycle();

        // The large stroke width sizes the outer glow circle and, in onSizeChanged, glowRect.
        strokeWidth = STROKE_WIDTH_LARGE;
        // Both stops start as color 0, fully transparent, until setRating writes them.
        innerGlowColors = new int[]{0, 0};
        glowRect = new RectF();
        innerRect = new RectF();
        ringRect = new RectF();
        ringBounds = new RectF();
        outerBounds = new RectF();
        // Cloned so the color animators in setRating can write into ringColors and glowColors
        // without changing whiteColors, which getColorsForRating hands out.
        ringColors = whiteColors.clone();
        glowColors = whiteColors.clone();
        initial = true;

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        // Used twice per frame: first to fill the face white, then to outline it in ringColors[1].
        borderFillPaint = new Paint();
        borderFillPaint.setStrokeWidth(LINE_WIDTH);
        borderFillPaint.setStyle(Paint.Style.FILL);

        // Draws the result pill with ringGradient once resultShown is set.
        borderStrokePaint = new Paint();
        borderStrokePaint.setStrokeWidth(LINE_WIDTH);
        borderStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Its width is set every frame from strokeWidth, and it draws the outer glow circle.
        circleStrokePaint = new Paint();
        circleStrokePaint.setStyle(Paint.Style.STROKE);

        // With a round cap, drawPoint makes a dot as wide as the stroke; this pair draws the inner
        // ring's dot and arc at the small width, and dotPaint and arcPaint draw the outer pair at
        // the large width.
        dotFillPaint = new Paint();
        dotFillPaint.setStyle(Paint.Style.FILL);
        dotFillPaint.setStrokeWidth(STROKE_WIDTH_SMALL);
        dotFillPaint.setStrokeCap(Paint.Cap.ROUND);

        arcStrokePaint = new Paint();
        arcStrokePaint.setStrokeWidth(STROKE_WIDTH_SMALL);
        arcStrokePaint.setStyle(Paint.Style.STROKE);
        arcStrokePaint.setStrokeCap(Paint.Cap.ROUND);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setStrokeWidth(STROKE_WIDTH_LARGE);
        dotPaint.setStrokeCap(Paint.Cap.ROUND);

        arcPaint = new Paint();
        arcPaint.setStrokeWidth(STROKE_WIDTH_LARGE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        // textPaint's size is set per frame from innerRadius, while ratingTextPaint keeps the
        // fixed TEXT_SIZE.
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,Typeface.BOLD));

        ratingTextPaint = new Paint();
        ratingTextPaint.setColor(Color.WHITE);
        ratingTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        ratingTextPaint.setTextSize(TEXT_SIZE);
        ratingTextPaint.setTextAlign(Paint.Align.CENTER);
        ratingTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,Typeface.BOLD));

        fillPaint.setAntiAlias(true);
        borderFillPaint.setAntiAlias(true);
        borderStrokePaint.setAntiAlias(true);
        circleStrokePaint.setAntiAlias(true);
        dotFillPaint.setAntiAlias(true);
        arcStrokePaint.setAntiAlias(true);
        dotPaint.setAntiAlias(true);
        arcPaint.setAntiAlias(true);
        ratingTextPaint.setAntiAlias(true);

        pending = false;
        finished = false;
        alpha = 255;

        // The dot ring turns counterclockwise once per 1000 ms and the arc turns clockwise once
        // per 1500 ms, each restarting from the first value without end.
        dotAnimator = ValueAnimator.ofInt(0, -360);
        dotAnimator.setDuration(LONG_DURATION);
        dotAnimator.setInterpolator(new LinearInterpolator());
        dotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dotRotation = (int) animation.getAnimatedValue();
            }
        });
        dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotAnimator.setRepeatMode(ValueAnimator.RESTART);
        dotAnimator.start();

        arcAnimator = ValueAnimator.ofInt(0, 360);
        arcAnimator.setDuration(LONG_DURATION + LONG_DURATION / 2);
        arcAnimator.setInterpolator(new LinearInterpolator());
        arcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                arcRotation = (int) animation.getAnimatedValue();
            }
        });
        arcAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arcAnimator.setRepeatMode(ValueAnimator.RESTART);
        arcAnimator.start();

        // The only loop that calls invalidate: the dot and arc listeners, and every animator in
        // setRating and showResult, only store values, so they become visible on this animator's
        // ticks.
        pulseAnimator = ValueAnimator.ofFloat(0f, 1f);
        pulseAnimator.setDuration(duration);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        pulseAnimator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Leaves room outside the face for the gap, both ring strokes and RING_PADDING. Example at
        // 2 px per dp with w = 200: radius = 100 - 2 - 4 - 8 - 0 - 6 = 80, and with a 4 px border
        // innerRadius = 76.
        radius = (int) (w / 2 - STROKE_GAP - STROKE_WIDTH_SMALL - STROKE_WIDTH_LARGE - ZERO_OFFSET - RING_PADDING);
        innerRadius = radius - borderWidth;
        // Centre line of the large outer arc: 80 + 2 + 2 + 4 = 88 in the example.
        outerRadius = (int) (radius + STROKE_GAP + STROKE_WIDTH_SMALL / 2 + STROKE_WIDTH_LARGE / 2);

        viewHeight = h;
        viewWidth = w;
        innerRect = new RectF(-radius, -radius, radius, radius);
        ringRect = new RectF(-radius, -radius, radius, radius);
        // Extends outerRadius by half the glow stroke, ±92 in the example; its bottom then seeds
        // cornerRadius and the corner animation in showResult.
        glowRect = new RectF(-outerRadius - strokeWidth / 2, -outerRadius - strokeWidth / 2,
                outerRadius + strokeWidth / 2, outerRadius + strokeWidth / 2);

        // Circle through the centre of the small inner ring's stroke, radius 84 in the example.
        ringBounds = new RectF(-radius - STROKE_GAP - STROKE_WIDTH_SMALL / 2,
                -radius - STROKE_GAP - STROKE_WIDTH_SMALL / 2,
                radius + STROKE_GAP + STROKE_WIDTH_SMALL / 2,
                radius + STROKE_GAP + STROKE_WIDTH_SMALL / 2);
        // Circle through the centre of the large outer arc's stroke, radius 88 in the example, the
        // same as outerRadius.
        outerBounds = new RectF(-radius - STROKE_GAP - STROKE_WIDTH_SMALL / 2 - STROKE_WIDTH_LARGE / 2,
                -radius - STROKE_GAP - STROKE_WIDTH_SMALL / 2 - STROKE_WIDTH_LARGE / 2,
                radius + STROKE_GAP + STROKE_WIDTH_SMALL / 2 + STROKE_WIDTH_LARGE / 2,
                radius + STROKE_GAP + STROKE_WIDTH_SMALL / 2 + STROKE_WIDTH_LARGE / 2);
        // A corner radius of 92 on a rect of half-size 80 is larger than half its side, so the
        // rounded rect is drawn as a full circle until showResult shrinks it.
        cornerRadius = glowRect.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // moveDown shifts only the drawing; onTouchEvent adds offsetX and offsetY but not
        // moveDown.
        canvas.translate(canvas.getWidth() / 2 + offsetX, canvas.getHeight() / 2 + offsetY + moveDown);

        // The pill is drawn before the face so the face covers its left end.
        if (resultShown) {
            borderStrokePaint.setShader(ringGradient);
            canvas.drawRoundRect(ringRect, cornerRadius, cornerRadius, borderStrokePaint);
            canvas.save();
            // Places the label right of the face, at 9/20 of the pill's current right edge, which
            // animRightVal changes.
            canvas.translate(ringRect.right * 9 / 20, 0f);
            Paint.FontMetrics metrics = ratingTextPaint.getFontMetrics();
            // Baseline that centres the text on y = 0: with top -30 and bottom 8 it is 38 / 2 - 8
            // = 11.
            float baselineY = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
            float textX = innerDiameter / 3;

            ratingTextPaint.setColor(Color.WHITE);
            // The label comes from RatingHelper only once finished is set; before that a fixed
            // in-progress text is shown.
            if (!finished) {
                canvas.drawText("评测中...", textX, baselineY, ratingTextPaint);
            } else {
                canvas.drawText(RatingHelper.getRatingLabel(rating, mode), textX, baselineY, ratingTextPaint);
            }
            canvas.restore();
        }

        // The style is reset every frame because the same paint is left in STROKE after the
        // outline pass below.
        borderFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        borderFillPaint.setColor(Color.WHITE);
        borderFillPaint.setShader(null);
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, borderFillPaint);
        borderFillPaint.setStyle(Paint.Style.STROKE);
        borderFillPaint.setColor(ringColors[1]);
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, borderFillPaint);

        canvas.save();
        // The drawable is looked up again each frame, so a change to iconRes made by any animator
        // shows on the next invalidate.
        Drawable drawable = getResources().getDrawable(iconRes);
        drawable.setBounds(-innerRadius, -innerRadius, innerRadius, innerRadius);
        drawable.setAlpha(alpha);
        // The origin is the face centre, so the icon and grade text rock around it by the angle
        // from rotateAnimator.
        canvas.rotate(rotation);

        if (!resultShown) {
            // While compact the icon is painted over with ringColors[0]; once the pill is shown it
            // keeps its own colors.
            drawable.setColorFilter(ringColors[0], PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.setColorFilter(null);
        }
        drawable.draw(canvas);
        if (mode == 1) {
            // Grade text is 4/5 of innerRadius, for example 76 * 4 / 5 = 60 px in integer math.
            textSize = innerRadius * 4 / 5;
            textPaint.setTextSize(textSize);
            // A finished grade of two or more characters, such as "A+", is shifted right by a
            // sixth of its measured width; one-character grades stay centred.
            float offsetW = (finished && rating.length() > 1) ?
                    textPaint.measureText(rating, 0, rating.length()) / 6 : 0;
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float offsetH = (metrics.bottom - metrics.top) / 2 - metrics.bottom + TEXT_BASELINE_OFFSET;
            canvas.drawText(rating, offsetW, offsetH, textPaint);
        }
        canvas.restore();

        // The rings exist only until showResult sets finished, so they vanish at once on that
        // call.
        if (!finished) {
            canvas.save();
            circleStrokePaint.setShader(circleGradient);
            circleStrokePaint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(0f, 0f, outerRadius, circleStrokePaint);
            canvas.rotate(arcRotation);
            dotPaint.setColor(innerGlowColors[0]);
            // The outer dot sits at angle 0 on the arc's centre line, so it turns with the arc.
            canvas.drawPoint(radius + STROKE_GAP + STROKE_WIDTH_SMALL / 2 + STROKE_WIDTH_LARGE / 2,
                    0f, dotPaint);
            arcPaint.setShader(arcGradient);
            // Sweeps 120 degrees the other way from its start angle, which is STROKE_WIDTH_LARGE
            // read as degrees.
            canvas.drawArc(outerBounds, -STROKE_WIDTH_LARGE, -120, false, arcPaint);
            canvas.restore();

            canvas.save();
            // dotRotation runs from 0 to -360, so this ring turns opposite to the outer arc.
            canvas.rotate(dotRotation);

            dotFillPaint.setColor(ringColors[1]);
            canvas.drawPoint(radius + STROKE_GAP + STROKE_WIDTH_SMALL / 2,
                    0f, dotFillPaint);

            arcStrokePaint.setShader(ringGradient);
            // A 270-degree arc starting at 10 degrees leaves a gap in which the inner dot sits at
            // angle 0.
            canvas.drawArc(ringBounds, 10, 270, false, arcStrokePaint);
            canvas.restore();
        }
    }

    public void setRating(final String newRating) {
        Logger.d("setRating : " + newRating + ",oldRating = " + rating);
        // Colors and icon animate only when RatingHelper.matchesRating is false; either way the
        // new rating is stored at the end.
        if (!RatingHelper.matchesRating(rating, newRating, mode)) {
            Logger.d("isInSameLevel");
            // Each animator blends one of the two ring stops from its current value, which may
            // itself be mid-animation, to the new rating's stop with ArgbEvaluator.
            ValueAnimator colorsAnimOuter = ValueAnimator.ofObject(new ArgbEvaluator(),
                    ringColors[0], getColorsForRating(newRating)[0]);
            ValueAnimator colorsAnimInner = ValueAnimator.ofObject(new ArgbEvaluator(),
                    ringColors[1], getColorsForRating(newRating)[1]);
            colorsAnimOuter.setDuration(duration);
            colorsAnimInner.setDuration(duration);
            // All three gradients are rebuilt only here, from the arrays as they stand;
            // ringGradient runs along the diagonal from bottom-left to top-right of the face.
            colorsAnimOuter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ringColors[0] = value;
                    // innerGlowColors keep half the alpha of the ring color and glowColors a
                    // tenth.
                    innerGlowColors[0] = ColorUtil.scaleAlpha(value, HALF_FACTOR);
                    glowColors[0] = ColorUtil.scaleAlpha(value, LIGHT_FACTOR);
                    ringGradient = new LinearGradient(-radius, radius, radius, -radius, ringColors, null,
                            Shader.TileMode.CLAMP);
                    circleGradient = new LinearGradient(outerBounds.left, outerBounds.top,
                            outerBounds.right, outerBounds.bottom, glowColors, null,
                            Shader.TileMode.CLAMP);
                    arcGradient = new LinearGradient(-innerRadius, innerRadius, innerRadius, -innerRadius,
                            innerGlowColors, null, Shader.TileMode.CLAMP);
                }
            });
            // Updates stop 1 only; the gradients are rebuilt by the outer listener, which runs
            // with the same duration.
            colorsAnimInner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ringColors[1] = value;
                    innerGlowColors[1] = ColorUtil.scaleAlpha(value, HALF_FACTOR);
                    glowColors[1] = ColorUtil.scaleAlpha(value, LIGHT_FACTOR);
                }
            });
            colorsAnimInner.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The new rating's icon replaces whatever the alpha animation set, when the
                    // color blend ends.
                    iconRes = RatingHelper.getRatingIconByGrade(newRating);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            // Dips from 255 to 100 and back over 600 ms, linear, so alpha is below 120 from about
            // 261 ms to 339 ms, when the default icon is set; with the default 500 ms duration the
            // rating icon set at the end of colorsAnimInner comes later and stays.
            ValueAnimator alphaValueAnim = ValueAnimator.ofInt(255, 100, 255);
            alphaValueAnim.setInterpolator(new LinearInterpolator());
            alphaValueAnim.setDuration(FADE_DURATION);
            alphaValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alpha = (int) animation.getAnimatedValue();
                    if (alpha < 120) {
                        iconRes = RatingHelper.getDefaultRatingIcon();
                    }
                }
            });
            colorsAnimOuter.start();
            colorsAnimInner.start();
            alphaValueAnim.start();
            // For a positive new rating the default icon appears at once, before the fade reaches
            // it.
            if (RatingHelper.isPositiveRating(newRating)) {
                iconRes = RatingHelper.getDefaultRatingIcon();
            }
        }
        // Stored even when nothing animated, so the next call compares against this value.
        rating = newRating;
    }

    public void showResult() {
        // Setting finished first hides the rings on the next frame and makes the pill label use
        // RatingHelper's text.
        finished = true;
        int max = (int) (radius + STROKE_GAP + STROKE_WIDTH_SMALL + STROKE_WIDTH_LARGE);
        ValueAnimator radiusAnim = ValueAnimator.ofInt(radius, max + ZERO_OFFSET, max);
        radiusAnim.setDuration(MEDIUM_DURATION);
        radiusAnim.setInterpolator(new AccelerateInterpolator());
        radiusAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (int) animation.getAnimatedValue();
            }
        });

        // Corner radius falls linearly to a tenth, for example 92 to 9.2, turning the circle into
        // a rounded square.
        ValueAnimator animCornerRadius = ValueAnimator.ofFloat(glowRect.bottom, glowRect.bottom / 10);
        animCornerRadius.setDuration(MEDIUM_DURATION);
        animCornerRadius.setInterpolator(new LinearInterpolator());
        animCornerRadius.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                cornerRadius = (float) animation.getAnimatedValue();
            }
        });

        // The border is halved and the icon shrinks to half of innerDiameter minus that border;
        // the local variable shadows the field, which the listener writes through FaceView.this.
        // Example: 60 / 2 - 2 = 28.
        borderWidth /= 2;
        int innerRadius = (int) (innerDiameter / 2) - borderWidth;
        ValueAnimator animator = ValueAnimator.ofInt(this.innerRadius, innerRadius);
        animator.setDuration(MEDIUM_DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FaceView.this.innerRadius = (int) animation.getAnimatedValue();
            }
        });

        ValueAnimator scrollAnimator = ValueAnimator.ofFloat(0f,
                -(int) (innerDiameter / 2));
        scrollAnimator.setDuration(duration);
        scrollAnimator.setInterpolator(new LinearInterpolator());
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollOffset = (float) animation.getAnimatedValue();
            }
        });

        // Rocks the icon -30, 0, +30, 0 degrees over 500 ms, run twice by the one repeat, 1000 ms
        // in all.
        ValueAnimator rotateAnimator = ValueAnimator.ofInt(0, -30, 0, 30, 0);
        rotateAnimator.setDuration(MEDIUM_DURATION);
        rotateAnimator.setRepeatCount(1);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotation = (int) animation.getAnimatedValue();
            }
        });
        initial = false;
        ValueAnimator fadeAnim = ValueAnimator.ofFloat(1f, 0f);
        fadeAnim.setInterpolator(new LinearInterpolator());
        fadeAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                innerGlowColors[0] = ColorUtil.scaleAlpha(innerGlowColors[0], value);
                innerGlowColors[1] = ColorUtil.scaleAlpha(innerGlowColors[1], value);
                arcGradient = new LinearGradient(-FaceView.this.innerRadius,
                        FaceView.this.innerRadius,
                        FaceView.this.innerRadius, -FaceView.this.innerRadius, innerGlowColors, null,
                        Shader.TileMode.CLAMP);

            }
        });
        fadeAnim.setDuration(duration);
        ValueAnimator animWidthVal = ValueAnimator.ofFloat(strokeWidth, ZERO_STROKE);
        animWidthVal.setInterpolator(new LinearInterpolator());
        animWidthVal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                strokeWidth = (float) animation.getAnimatedValue();
            }
        });
        animWidthVal.setDuration(duration);

        // Together with the horizontal animator this shrinks the face, pill and glow rects alike
        // from radius to half of innerDiameter, so they stay square; glowRect keeps RING_PADDING
        // more on each side.
        ValueAnimator animVerticalVal = ValueAnimator.ofFloat(radius, innerDiameter / 2);
        animVerticalVal.setDuration(duration);
        animVerticalVal.setInterpolator(new LinearInterpolator());
        animVerticalVal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRect.top = -(float) animation.getAnimatedValue();
                innerRect.bottom = (float) animation.getAnimatedValue();
                ringRect.top = innerRect.top;
                ringRect.bottom = innerRect.bottom;
                glowRect.top = innerRect.top - RING_PADDING;
                glowRect.bottom = innerRect.bottom + RING_PADDING;
            }
        });

        ValueAnimator animHorizontalVal = ValueAnimator.ofFloat(radius, innerDiameter / 2);
        animHorizontalVal.setDuration(duration);
        animHorizontalVal.setInterpolator(new LinearInterpolator());
        animHorizontalVal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                innerRect.left = -(float) animation.getAnimatedValue();
                innerRect.right = (float) animation.getAnimatedValue();
                ringRect.left = innerRect.left;
                ringRect.right = innerRect.right;
                glowRect.left = innerRect.left - RING_PADDING;
                glowRect.right = innerRect.right + RING_PADDING;
            }
        });

        // Measured from a centre at half the width, the end value puts the small square's bottom
        // edge LINE_WIDTH above the bottom padding.
        ValueAnimator animOffsetYVal = ValueAnimator.ofFloat(0,
                (viewHeight - innerDiameter / 2 - viewWidth / 2 - getPaddingBottom() - LINE_WIDTH));
        animOffsetYVal.setDuration(duration);
        animOffsetYVal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetY = (float) animation.getAnimatedValue();
            }
        });

        // Shifts everything left by a quarter of ringWidth. Example: ringWidth 110 gives offsetX
        // -27.5, and the pill's right edge ends at 110 - 27.5 = 82.5, which is 55 px, half of
        // ringWidth, right of the view centre.
        final float offset = ringWidth / 4;
        ValueAnimator animOffsetVal = ValueAnimator.ofFloat(0f, -offset);
        animOffsetVal.setDuration(duration);
        animOffsetVal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offsetX = (float) animation.getAnimatedValue();
            }
        });
        // The pill appears only after the left shift ends, then only its right edge grows; with a
        // 500 ms duration this ends at 1000 ms.
        animOffsetVal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resultShown = true;
                iconRes = RatingHelper.getRatingIconByGrade(rating);
                float right = ringWidth - offset;
                ValueAnimator animRightVal = ValueAnimator.ofFloat(innerRect.right, right);
                animRightVal.setDuration(duration);
                animRightVal.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        rightEdge = (float) animation.getAnimatedValue();
                        ringRect.right = rightEdge;
                    }
                });
                animRightVal.start();
            }
        });

        rotateAnimator.start();
        animator.start();
        scrollAnimator.start();
        fadeAnim.start();
        animWidthVal.start();
        animOffsetYVal.start();
        animOffsetVal.start();
        animVerticalVal.start();
        animHorizontalVal.start();
        animCornerRadius.start();

        // After twice the duration, 1000 ms by default, the loops are cancelled; this also stops
        // the pulse redraws, which is about when animRightVal and the rocking end.
        ValueAnimator removeAnimator = ValueAnimator.ofFloat(0f, 1f);
        removeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                arcAnimator.cancel();
                dotAnimator.cancel();
                pulseAnimator.cancel();
            }
        });
        removeAnimator.setDuration(duration * 2);
        removeAnimator.start();
    }

    /**
     * Stops the loading rings for good; the view keeps its last frame.
     */
    public void stopAnimation() {
        // The null checks cover a call before the animators exist.
        for (ValueAnimator animator : new ValueAnimator[]{dotAnimator, arcAnimator, pulseAnimator}) {
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window (the screen closes) ends the rings, also when no result was shown.
        stopAnimation();
    }

    /**
     * The round face alone, before the result pill is shown.
     */
    public boolean isCompact() {
        // resultShown is set when the left shift in showResult ends, not when showResult is
        // called.
        return !resultShown;
    }

    public float getFaceScaleX() {
        // Plain passthrough to View's scale.
        return getScaleX();
    }

    public float getFaceScaleY() {
        return getScaleY();
    }

    /**
     * Moves the drawing by the given pixels (negative: up), e.g. while a header collapses.
     */
    public void setMoveDown(int moveDown) {
        this.moveDown = moveDown;
        // Invalidates itself because the pulse redraws stop once the loops are cancelled.
        invalidate();
    }

    /**
     * Returns one of the shared color arrays, not a copy, so callers must only read it; a null
     * rating throws NullPointerException in the string switch, and an unknown rating gets white
     * and an error log.
     */
    public int[] getColorsForRating(String rating) {
        int[] colors;
        int level;
        // mode 1 uses letter grades: A+ and A green, B and C yellow, D and D- red.
        if (mode == 1) {
            switch (rating) {
                case "A":
                    level = 1;
                    break;
                case "A+":
                    level = 0;
                    break;
                case "B":
                    level = 2;
                    break;
                case "C":
                    level = 3;
                    break;
                case "D":
                    level = 4;
                    break;
                case "D-":
                    level = 5;
                    break;
                default:
                    level = -1;
                    break;
            }
            switch (level) {
                case 0:
                case 1:
                    colors = greenColors;
                    break;
                case 2:
                case 3:
                    colors = yellowColors;
                    break;
                case 4:
                case 5:
                    colors = redColors;
                    break;
                default:
                    colors = whiteColors;
                    Logger.e("null!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    break;
            }
        } else {
            // Any other mode, including the default -1, uses "1" green, "0" yellow and "-1" red.
            switch (rating) {
                case "0":
                    level = 1;
                    break;
                case "1":
                    level = 0;
                    break;
                case "-1":
                    level = 2;
                    break;
                default:
                    level = -1;
                    break;
            }
            switch (level) {
                case 0:
                    colors = greenColors;
                    break;
                case 1:
                    colors = yellowColors;
                    break;
                case 2:
                    colors = redColors;
                    break;
                default:
                    colors = whiteColors;
                    Logger.e("null!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                    break;
            }
        }
        return colors;
    }

    private static final int DEFAULT_MARGIN = 30;
    private static final int LONG_DURATION = 1000;
    private static final int MEDIUM_DURATION = 500;
    private static final int FADE_DURATION = 600;
    private static final float LIGHT_FACTOR = 0.1f;
    private static final float HALF_FACTOR = 0.5f;
    private static final int INVALID_VALUE = -1;
    private static final int DEFAULT_INNER_SIZE = DensityUtil.dpToPx(30f);
    private static final int DEFAULT_RING_SIZE = DensityUtil.dpToPx(55f);
    private static final int STROKE_GAP = DensityUtil.dpToPx(1f);
    private static final float STROKE_WIDTH_SMALL = DensityUtil.dpToPx(2f);
    private static final float STROKE_WIDTH_LARGE = DensityUtil.dpToPx(4f);
    private static final float ZERO_STROKE = DensityUtil.dpToPx(0f);
    private static final int SPACING = DensityUtil.dpToPx(4f);
    /**
     * Reads the application context when the class loads, so AppContext must be set up before the
     * first FaceView is created.
     */
    private static final int TEXT_SIZE = DensityUtil.spToPx(AppContext.getContext(),14f);
    private static final int TEXT_BASELINE_OFFSET = DensityUtil.dpToPx(2f);
    private static final int ZERO_OFFSET = DensityUtil.dpToPx(0f);
    private static final float RING_PADDING = DensityUtil.dpToPx(3f);
    private static final int LINE_WIDTH = DensityUtil.dpToPx(1f);
    private static final int TOUCH_PADDING = DensityUtil.dpToPx(5f);

    private OnClickListener clickListener;
    private Paint fillPaint;
    private Paint borderFillPaint;
    private Paint borderStrokePaint;
    private Paint circleStrokePaint;
    private Paint dotFillPaint;
    private Paint arcStrokePaint;
    private Paint dotPaint;
    private Paint arcPaint;
    private Paint textPaint;
    private Paint ratingTextPaint;
    private RectF ringBounds;
    private RectF outerBounds;
    private ValueAnimator dotAnimator;
    private ValueAnimator arcAnimator;
    private ValueAnimator pulseAnimator;

    /**
     * Angle in degrees applied to the icon and grade text, written by rotateAnimator.
     */
    private int rotation;
    private int alpha;
    private int iconRes;
    private int radius;
    private int outerRadius;
    private int innerRadius;
    private int arcRotation;
    private int dotRotation;
    private int viewHeight;
    private int viewWidth;
    private int textSize;
    private int borderWidth;
    private boolean pending;
    private boolean finished;
    private boolean resultShown;
    private float strokeWidth;
    private float innerDiameter;
    private float ringWidth;
    private float cornerRadius;
    private float rightEdge;
    private float offsetX;
    private float offsetY;
    private int moveDown;
    private float scrollOffset;

    private String rating;
    private RectF glowRect;
    private RectF innerRect;
    private RectF ringRect;

    /**
     * -1 selects the numeric grade set in getColorsForRating and skips the grade text in onDraw.
     */
    private int mode = -1;
    /**
     * Stop 0 tints the icon and starts the gradients; stop 1 outlines the face and colors the
     * inner dot.
     */
    private int[] ringColors;
    private int[] glowColors;
    private int[] innerGlowColors;
    /**
     * Field initializers run after super in the constructor, so getContext() is already available.
     */
    private int[] whiteColors = {
            getContext().getResources().getColor(R.color.white),
            getContext().getResources().getColor(R.color.white)};
    private int[] greenColors = {
            getContext().getResources().getColor(R.color.rating_face_view_green),
            getContext().getResources().getColor(R.color.rating_face_view_green)};
    private int[] yellowColors = {
            getContext().getResources().getColor(R.color.rating_face_view_yellow),
            getContext().getResources().getColor(R.color.rating_face_view_yellow)};
    private int[] redColors = {
            getContext().getResources().getColor(R.color.rating_face_view_red),
            getContext().getResources().getColor(R.color.rating_face_view_red)};

    private LinearGradient ringGradient;
    private LinearGradient circleGradient;
    private LinearGradient arcGradient;

    /**
     * Shared by all instances, see initFromAttributes.
     */
    static private int duration;
    private boolean initial;
}
