/*
 * Keeps one Matrix as the image transform. The gesture detectors change it in relative scale and
 * translate steps, and applyMatrix then shifts it so the image centres or covers the view.
 * fitImage resets it whenever the drawable or the view size changes. zoom tracks the total scale
 * relative to the fitted state, and that is what caps each pinch step.
 */
package com.ixdato.koops.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * ImageView that fits its image, zooms it with a pinch (1x to 4x) and pans it with a drag. A tap
 * is a click. Inside a ViewPager a zoomed image pans before the pager turns the page.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private final Matrix matrix = new Matrix();
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so the running zoom stays within 1 to 4. For example, at zoom 3
                // a pinch factor of 1.5 becomes 4/3, which lands exactly on 4.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector's distances are the finger's movement reversed, so negating them
                // moves the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                fitImage();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags and taps are ignored during a pinch, so the moving focus of two fingers does not
        // also pan the image.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Returning true keeps this view receiving the rest of each gesture.
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = imageRect();
        if (rect == null) {
            return false;
        }
        // A negative direction asks about hidden content on the left. One pixel of slack stops
        // float rounding from reporting an edge that is already on screen, so a parent pager gets
        // the drag once the image edge meets the view edge.
        return direction < 0 ? rect.left < -1f : rect.right > getWidth() + 1f;
    }

    /**
     * Back to 1x: the whole image centred in the view.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Does nothing until the view is laid out and the drawable has a size; onSizeChanged
            // calls it again once a size exists.
            return;
        }
        zoom = 1f;
        // CENTER scales uniformly and centres, so one side fills the view and the other side gets
        // equal margins.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    private RectF imageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the image on screen: a side smaller than the view is centred, a larger one may not
     * leave a gap at its edges.
     */
    private void applyMatrix() {
        RectF rect = imageRect();
        if (rect == null) {
            return;
        }
        matrix.postTranslate(offset(rect.left, rect.right, getWidth()), offset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float offset(float start, float end, float size) {
        if (end - start <= size) {
            // A side that fits is centred. For example, an image 200 wide spanning 50 to 250 in a
            // 400 view moves by (400-200)/2-50 = 50, to 100..300.
            return (size - (end - start)) / 2 - start;
        }
        // A larger side moves only to close a gap. If it starts at 30, it moves by -30. If it
        // spans -300..350 in a 400 view, it moves by 50 so that it ends at 400.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
