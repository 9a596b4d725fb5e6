/*
 * Draws a ProgressBar as a ring: a full background circle, a progress arc from the top sweeping
 * clockwise in proportion to progress over max, and centered title and subtitle text. Colors,
 * texts, shadow and stroke width come from styled attributes in initAttributes, which every
 * constructor calls; onMeasure makes the view square and sets the ring's bounds that onDraw uses.
 * Setters store the value and call invalidate so the next onDraw shows it, and animateProgressTo
 * steps progress with an animator, reporting each whole-number change to a listener.
 */
package com.ixdato.koops.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import in.koops.bbm.cust.R;

/**
 * <p>Circular progress view with an optional title and subtitle drawn in the center</p>
 */
public class CircularProgressBar extends ProgressBar {
    /**
     * Empty means no text; onDraw draws nothing in the center when title is empty, even if a
     * subtitle is set.
     */
    private String title = "", subTitle = "";

    private int strokeWidth = 8;
    private final RectF progressRect = new RectF();
    private final Paint progressPaint = new Paint();
    private final Paint backgroundPaint = new Paint();
    private final Paint titlePaint = new Paint();
    private final Paint subTitlePaint = new Paint();
    private boolean hasShadow = true;
    private int shadowColor = Color.BLACK;

    public CircularProgressBar(Context context) {
        super(context);

        initAttributes(null, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(attrs, defStyleAttr);
    }

    /**
     * Init for attrs
     *
     * @param attrs The attribute set
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {
        // A software layer is used so setShadowLayer on the arc paint takes effect, which hardware
        // drawing does not support for shapes on older platform versions.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Attributes are read by their index in the CircularProgressBar styleable.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, com.ixdato.koops.R.styleable.CircularProgressBar, defStyle, 0);

        Resources res = getResources();

        hasShadow = attributes.getBoolean(com.ixdato.koops.R.styleable.CircularProgressBar_cpb_hasShadow, true);

        // Color attributes are read as strings and parsed with Color.parseColor, so they must be
        // color strings such as "#FF8800" or a color name, or parseColor throws
        // IllegalArgumentException; when absent, the accent color or a light gray is used.
        String progressColor = attributes.getString(com.ixdato.koops.R.styleable.CircularProgressBar_cpb_progressColor);
        if (progressColor == null) {
            progressPaint.setColor(res.getColor(in.koops.bbm.cust.R.color.colorAccent));
        } else {
            progressPaint.setColor(Color.parseColor(progressColor));
        }

        String backgroundColor = attributes.getString(com.ixdato.koops.R.styleable.CircularProgressBar_cpb_backgroundColor);
        if (backgroundColor == null) {
            backgroundPaint.setColor(res.getColor(in.koops.bbm.cust.R.color.holo_gray_light));
        } else {
            backgroundPaint.setColor(Color.parseColor(backgroundColor));
        }

        String titleColor = attributes.getString(com.ixdato.koops.R.styleable.CircularProgressBar_cpb_titleColor);
        if (titleColor == null) {
            titlePaint.setColor(res.getColor(in.koops.bbm.cust.R.color.colorAccent));
        } else {
            titlePaint.setColor(Color.parseColor(titleColor));
        }

        String subTitleColor = attributes.getString(com.ixdato.koops.R.styleable.CircularProgressBar_cpb_subtitleColor);
        if (subTitleColor == null) {
            subTitlePaint.setColor(res.getColor(in.koops.bbm.cust.R.color.colorAccent));
        } else {
            subTitlePaint.setColor(Color.parseColor(subTitleColor));
        }

        String title = attributes.getString(com.ixdato.koops.R.styleable.CircularProgressBar_cpb_title);
        if (title != null) {
            this.title = title;
        }

        String subTitle = attributes.getString(com.ixdato.koops.R.styleable.CircularProgressBar_cpb_subtitle);
        if (subTitle != null) {
            this.subTitle = subTitle;
        }

        strokeWidth = attributes.getInt(com.ixdato.koops.R.styleable.CircularProgressBar_cpb_strokeWidth, 8);

        attributes.recycle();

        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);

        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        // Text sizes are raw pixels, not scaled by density, and both text paints load the same
        // font asset.
        titlePaint.setTextSize(36);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setAntiAlias(true);
        titlePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "brandon_medium.otf"));
        titlePaint.setShadowLayer(0.1f, 0, 1, Color.GRAY);

        subTitlePaint.setTextSize(24);
        subTitlePaint.setStyle(Paint.Style.FILL);
        subTitlePaint.setAntiAlias(true);
        subTitlePaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "brandon_medium.otf"));
    }

    /**
     * @return <b>true</b> if has shadow, default is <b>true</b>
     */
    public boolean getHasShadow() {
        return hasShadow;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.drawArc(progressRect, 0, 360, false, backgroundPaint);

        float angle = 0;

        int progress = getProgress();
        if (getMax() > 0) {
            // Float division: progress 25 of max 100 gives 90 degrees; with max 0 the angle stays
            // 0 instead of dividing by zero.
            angle = (float) progress / getMax() * 360;
        }

        if (this.hasShadow) {
            progressPaint.setShadowLayer(3, 0, 1, shadowColor);
        } else {
            progressPaint.clearShadowLayer();
        }

        // A start angle of 270 degrees puts the arc's start at the top of the ring, and the
        // positive sweep runs clockwise.
        canvas.drawArc(progressRect, 270, angle, false, progressPaint);

        if (!TextUtils.isEmpty(title)) {
            int titleX = (int) (getMeasuredWidth() / 2 - titlePaint.measureText(title) / 2);
            int titleY = getMeasuredHeight() / 2;
            // ascent is negative, so the absolute sum of ascent and descent serves as the title
            // height in the placement below; ascent -30 and descent 8 give 22.
            float titleHeight = (titlePaint.descent() + titlePaint.ascent());
            titleHeight = Math.abs(titleHeight);

            if (TextUtils.isEmpty(subTitle)) {
                // With no subtitle the baseline moves down by half that height to center the
                // title; with one, the title's baseline stays at the center and the subtitle sits
                // one title height lower.
                titleY = (int) (titleY + titleHeight / 2);
            }

            canvas.drawText(title, titleX, titleY, titlePaint);


            int subTitleX = (int) (getMeasuredWidth() / 2 - subTitlePaint.measureText(subTitle) / 2);
            canvas.drawText(subTitle, subTitleX, (int) (titleY + titleHeight), subTitlePaint);
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // The side is the mean of the smaller dimension and the average of both: width 200 and
        // height 300 give (200 + 250) / 2 = 225, so the view measures 241 by 241.
        int diameter = ((height > width) ? width : height) + (width + height) / 2;
        diameter /= 2;

        setMeasuredDimension(diameter + 16, diameter + 16);

        // Strokes are centered on the rect's edge, so the 8-pixel inset holds half of a stroke up
        // to 16 pixels wide.
        progressRect.set(8, 8, diameter + 8, diameter + 8);
    }

    /**
     * Setters are synchronized like onDraw and call invalidate so the change shows on the next
     * draw.
     */
    public synchronized void setHasShadow(boolean hasShadow) {
        this.hasShadow = hasShadow;

        invalidate();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);

        invalidate();
    }

    public synchronized void setShadow(int shadowColor) {
        this.shadowColor = shadowColor;

        invalidate();
    }

    public synchronized void setSubTitle(String subTitle) {
        this.subTitle = subTitle;

        invalidate();
    }

    public synchronized void setSubTitleColor(int color) {
        subTitlePaint.setColor(color);

        invalidate();
    }

    public synchronized void setTitle(String title) {
        this.title = title;

        invalidate();
    }

    public synchronized void setTitleColor(int color) {
        titlePaint.setColor(color);

        invalidate();
    }

    /**
     * Animates from from to to over 1500 ms at constant speed; a nonzero from is applied first.
     * onAnimationEnd, which also runs after a cancel, sets to, so the bar ends at the target
     * either way.
     */
    public final void animateProgressTo(int from, final int to, final ProgressListener listener) {
        if (from != 0) {
            this.setProgress(from);
        }

        final ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(this, "animateProgress", from, to);
        progressAnimator.setDuration(1500);
        progressAnimator.setInterpolator(new LinearInterpolator());

        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                setProgress(to);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame's float is truncated to an int, and setProgress and the listener run
                // only when that int changes, so going from 0 to 100 reports each whole step at
                // most once rather than once per frame.
                Float value = (Float) animator.getAnimatedValue();

                int progress = value.intValue();

                if (progress != getProgress()) {
                    setProgress(progress);

                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }
            }
        });

        progressAnimator.start();
    }

    /**
     * Receives each new whole-number progress from the update listener; the final setProgress in
     * onAnimationEnd does not call it.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }
}
