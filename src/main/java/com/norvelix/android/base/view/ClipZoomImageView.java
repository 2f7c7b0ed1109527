/*
 * Shows a drawable through one Matrix that the user can pinch-zoom, drag and double-tap zoom,
 * keeps a centred crop box covered, and can cut that box out as a Bitmap. On the first global
 * layout that has a drawable, or on fitImage, it computes the smallest scale that covers the crop
 * box and derives the minimum, double-tap and maximum scales from it. Each touch goes first to the
 * double-tap detector, which posts a ZoomAnimator that steps the matrix every 16 ms. Other touches
 * go to the scale detector (onScale) and to the drag code in onTouch. Each of these changes calls
 * constrainTranslation, which pulls image edges back to the crop edges, before setImageMatrix.
 */
package com.norvelix.android.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 可以缩放的ImageView
 */
public class ClipZoomImageView extends AppCompatImageView implements
        ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String logTag = ClipZoomImageView.class.getSimpleName();
    /**
     * Set by onGlobalLayout or fitImage to twice minScale.
     */
    private float doubleTapScale = 2.0f;
    /**
     * Recomputed to four times minScale on each fit.
     */
    public float maxScale = 4.0f;
    /**
     * Fit scale from the last onGlobalLayout or fitImage; pinching stops at it and a double-tap
     * zoom-out lands on it.
     */
    private float minScale = 1.0f;
    /**
     * Cleared after the first fit in onGlobalLayout; setting it back to true makes the next global
     * layout fit again.
     */
    public boolean firstLayout = true;
    private boolean scaleEnabled = true;
    /**
     * Reused buffer for getScale, so reading the scale allocates nothing.
     */
    private final float[] matrixValues = new float[9];
    /**
     * True from a double tap until its ZoomAnimator's last frame; further double taps are ignored
     * meanwhile.
     */
    private boolean animating;
    private ScaleGestureDetector mScaleGestureDetector = null;
    private GestureDetector gestureDetector;
    /**
     * Holds all zoom, pan and rotation; each change to it is pushed to the view with
     * setImageMatrix.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Drag state for onTouch: dragging starts only once the focus has moved at least mTouchSlop,
     * and the last focus and pointer count detect fingers being added or lifted.
     */
    private boolean mDragging;
    private float mLastFocusX;
    private float mLastFocusY;
    private int mLastPointerCount;
    private int mTouchSlop;
    private float mWidthPercent = 0.65f; // 宽度所占全屏的比例(0.0~1.0)
    private int mHorizontalPadding; // 左右边框的宽度(px)
    /**
     * Derived from the view size, mWidthPercent and mHorizontalPadding in each fit rather than set
     * directly.
     */
    private int mVerticalPadding;
    private int rotationDegrees = 0; // 图片旋转的角度数

    private float mScale = 1.0f;
    private int mR;
    private int mS;
    private float mTempScale = 1.0f;
    private float mBaseScale = 1.0f;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ImageView applies setImageMatrix only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (animating) {
                    return true;
                }
                float x = e.getX();
                float y = e.getY();
                // Below the double-tap level it zooms in to that level about the tap point; at or
                // above it, it zooms back out to the fit scale.
                if (getScale() < doubleTapScale) {
                    ClipZoomImageView.this.postDelayed(
                            new ZoomAnimator(doubleTapScale, x, y), 16);
                    animating = true;
                } else {
                    ClipZoomImageView.this.postDelayed(new ZoomAnimator(minScale,
                            x, y), 16);
                    animating = true;
                }
                return true;
            }
        });
        // This view is its own scale listener, so pinches arrive in onScale below.
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();
        if (getDrawable() == null) {
            return true;
        }
        // Scales only when the pinch moves within the allowed range: growing while below maxScale,
        // or shrinking while above minScale.
        if (scale < maxScale && scaleFactor > 1.0f || scale > minScale
                && scaleFactor < 1.0f) {
            // Clamps the factor so the result lands exactly on a bound: at scale 3.8 with maxScale
            // 4 and factor 1.1, 4.18 would overshoot, so the factor becomes 4 / 3.8 ≈ 1.053.
            if (scaleFactor * scale < minScale) {
                scaleFactor = minScale / scale;
            }
            if (scaleFactor * scale > maxScale) {
                scaleFactor = maxScale / scale;
            }
            // Scaling about the pinch focus keeps the point under the fingers still; the edges are
            // pulled back to the crop box afterwards.
            mMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(),
                    detector.getFocusY());
            constrainTranslation();
            setImageMatrix(mMatrix);
        }
        return true;
    }

    /**
     * Drawable's intrinsic bounds mapped through mMatrix into view coordinates; an empty rect when
     * there is no drawable.
     */
    private RectF getMatrixRectF() {
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mMatrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A detected double tap consumes the event, so that event is neither scaled nor dragged.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        // The scale detector sees every other event, and the drag code below runs on the same
        // events too.
        mScaleGestureDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        // The focus is the mean of all pointer positions, so during a pinch the midpoint's motion
        // also pans the image.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;

        // Adding or lifting a finger makes the mean jump; re-anchoring here and restarting slop
        // detection avoids a sudden pan.
        if (pointerCount != mLastPointerCount) {
            mDragging = false;
            mLastFocusX = x;
            mLastFocusY = y;
        }
        mLastPointerCount = pointerCount;

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                float dx = x - mLastFocusX;
                float dy = y - mLastFocusY;
                if (!mDragging) {
                    // Once past the slop, dragging stays on until the pointer count changes.
                    mDragging = exceedsTouchSlop(dx, dy);
                }
                if (mDragging) {
                    if (getDrawable() != null) {
                        RectF matrixRectF = getMatrixRectF();

                        // An axis along which the image is no larger than the crop box does not
                        // pan.
                        if (matrixRectF.width() <= getWidth()
                                - mHorizontalPadding * 2) {
                            dx = 0;
                        }

                        if (matrixRectF.height() <= getHeight()
                                - mVerticalPadding * 2) {
                            dy = 0;
                        }

                        mMatrix.postTranslate(dx, dy);
                        constrainTranslation();
                        setImageMatrix(mMatrix);
                    }
                }
                // Saved on every move, so dx and dy are per-event deltas.
                mLastFocusX = x;
                mLastFocusY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Zero makes the next gesture's first event re-anchor the focus.
                mLastPointerCount = 0;
                break;
            }
        }
        // Consumes every touch, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * The zoom level whatever the rotation: after rotateImage's postRotate, MSCALE_X and MSKEW_Y
     * hold the scale times the cosine and the sine.
     */
    final public float getScale() {
        mMatrix.getValues(matrixValues);
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * Multiplies the zoom by a fixed factor each frame about a fixed point until it passes
     * destinationScale, then snaps exactly to it.
     */
    private class ZoomAnimator implements Runnable {
        private float destinationScale;
        private float destinationX;
        private float destinationY;
        static final float ZOOM_IN_FACTOR = 1.07f;
        static final float ZOOM_OUT_FACTOR = 0.93f;
        private float deltaScale;

        public ZoomAnimator(float destinationScale, float destinationX,
                            float destinationY) {
            this.destinationScale = destinationScale;
            this.destinationX = destinationX;
            this.destinationY = destinationY;
            // The direction is fixed when the animator is created, from the scale at that moment.
            if (getScale() < this.destinationScale) {
                deltaScale = ZOOM_IN_FACTOR;
            } else {
                deltaScale = ZOOM_OUT_FACTOR;
            }
        }

        public void run() {
            mMatrix.postScale(deltaScale, deltaScale, destinationX, destinationY);
            constrainTranslation();
            setImageMatrix(mMatrix);
            final float currentScale = getScale();
            // Reposts itself while the target is unreached: from 1.0 to 2.0, ten steps give
            // 1.07^10 ≈ 1.97 and the eleventh 2.10, so the else branch then scales by 2.0 / 2.10 ≈
            // 0.95 to land on 2.0.
            if ((deltaScale > 1f && currentScale < destinationScale)
                    || (deltaScale < 1f && destinationScale < currentScale)) {
                ClipZoomImageView.this.postDelayed(this, 16);
            } else {
                final float delta = destinationScale / currentScale;
                mMatrix.postScale(delta, delta, destinationX, destinationY);
                constrainTranslation();
                setImageMatrix(mMatrix);
                // Releases the double-tap lock only after the exact target is set.
                animating = false;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached so that each global layout reaches onGlobalLayout; removed
        // again on detach.
        getViewTreeObserver().addOnGlobalLayoutListener(this); // 添加一个监听器
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Fits only once; without a drawable it returns with firstLayout still set, so a later
        // layout can fit.
        if (firstLayout) {
            final Drawable d = getDrawable();
            if (d == null)
                return;
            float scale = 1;
            // Makes the crop height equal to the crop width. With width 1000, height 1600,
            // mWidthPercent 0.65 and padding 0: (1600 - 650) / 2 = 475 on top and bottom. A view
            // shorter than the crop width crops its full height.
            mVerticalPadding = Math.max(0, (getHeight() - ((int) (getWidth() * mWidthPercent) - mHorizontalPadding * 2)) / 2);
            int width = getWidth();
            int height = getHeight();
            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();

            // Together the four branches cover every size case, and each ends at max(cropW / dw,
            // cropH / dh), the smallest scale at which the image covers the crop box: a 2000x1000
            // image in a 1000x650 box gets max(0.5, 0.65) = 0.65 and becomes 1300x650.
            if (dw <= getWidth() - mHorizontalPadding * 2
                    && dh >= getHeight() - mVerticalPadding * 2) {
                scale = getWidth() * 1.0f - mHorizontalPadding * 2;
                scale /= dw;
            }

            if (dh <= getHeight() - mVerticalPadding * 2
                    && dw >= getWidth() - mHorizontalPadding * 2) {
                scale = getHeight() * 1.0f - mVerticalPadding * 2;
                scale /= dh;
            }

            if (dw <= getWidth() - mHorizontalPadding * 2
                    && dh <= getHeight() - mVerticalPadding * 2) {
                float scaleW = getWidth() * 1.0f - mHorizontalPadding * 2;
                scaleW /= dw;
                float scaleH = getHeight() * 1.0f - mVerticalPadding * 2;
                scaleH /= dh;
                scale = Math.max(scaleW, scaleH);
            }

            if (dw >= getWidth() - mHorizontalPadding * 2
                    && dh >= getHeight() - mVerticalPadding * 2) {
                float scaleW = getWidth() * 1.0f - mHorizontalPadding * 2;
                scaleW /= dw;
                float scaleH = getHeight() * 1.0f - mVerticalPadding * 2;
                scaleH /= dh;
                scale = Math.max(scaleW, scaleH);
            }
            // The fit scale becomes the zoom floor; a double tap goes to twice it and pinching
            // stops at four times it.
            mBaseScale = minScale = scale;
            doubleTapScale = minScale * 2;
            maxScale = minScale * 4;
            // Centres the image's intrinsic box in the view, then scales about the view centre so
            // it stays centred.
            mMatrix.postTranslate((width - dw) / 2, (height - dh) / 2);
            mMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
            setImageMatrix(mMatrix);

            firstLayout = false;
        }
        // Redraws on every global layout, whether or not a fit ran.
        this.invalidate();
    }

    /**
     * Same fit as the first layout, but setTranslate resets the matrix first, so earlier zoom, pan
     * and rotation are dropped; firstLayout is left as it is. The view must already be laid out,
     * since all sizes come from getWidth and getHeight.
     */
    public void fitImage() {
        final Drawable d = getDrawable();
        if (d == null)
            return;
        float scale = 1;
        mVerticalPadding = Math.max(0, (getHeight() - ((int) (getWidth() * mWidthPercent) - mHorizontalPadding * 2)) / 2);
        int width = getWidth();
        int height = getHeight();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();

        if (dw <= getWidth() - mHorizontalPadding * 2
                && dh >= getHeight() - mVerticalPadding * 2) {
            scale = getWidth() * 1.0f - mHorizontalPadding * 2;
            scale /= dw;
        }

        if (dh <= getHeight() - mVerticalPadding * 2
                && dw >= getWidth() - mHorizontalPadding * 2) {
            scale = getHeight() * 1.0f - mVerticalPadding * 2;
            scale /= dh;
        }

        if (dw <= getWidth() - mHorizontalPadding * 2
                && dh <= getHeight() - mVerticalPadding * 2) {
            float scaleW = getWidth() * 1.0f - mHorizontalPadding * 2;
            scaleW /= dw;
            float scaleH = getHeight() * 1.0f - mVerticalPadding * 2;
            scaleH /= dh;
            scale = Math.max(scaleW, scaleH);
        }

        if (dw >= getWidth() - mHorizontalPadding * 2
                && dh >= getHeight() - mVerticalPadding * 2) {
            float scaleW = getWidth() * 1.0f - mHorizontalPadding * 2;
            scaleW /= dw;
            float scaleH = getHeight() * 1.0f - mVerticalPadding * 2;
            scaleH /= dh;
            scale = Math.max(scaleW, scaleH);
        }

        mBaseScale = minScale = scale;
        doubleTapScale = minScale * 2;
        maxScale = minScale * 4;
        mMatrix.setTranslate((width - dw) / 2, (height - dh) / 2);
        mMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
        setImageMatrix(mMatrix);
        this.invalidate();
    }

    // 旋转图片
    public void rotateImage() {
        // Turns the image clockwise on screen about the view centre by 90 degrees plus the View
        // rotation property, keeping the zoom and pan. Edges are pulled back to the crop box only
        // on the next pinch, drag or double-tap frame.
        final Drawable d = getDrawable();
        if (d == null)
            return;
        float scale = 1;

        rotationDegrees += 90;

        int width = getWidth();
        int height = getHeight();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();

        if (dw < getWidth() - mHorizontalPadding * 2
                && dh > getHeight() - mVerticalPadding * 2) {
            scale = getWidth() * 1.0f - mHorizontalPadding * 2;
            scale /= dw;
        }

        if (dh < getHeight() - mVerticalPadding * 2
                && dw > getWidth() - mHorizontalPadding * 2) {
            scale = getHeight() * 1.0f - mVerticalPadding * 2;
            scale /= dh;
        }

        if (dw < getWidth() - mHorizontalPadding * 2
                && dh < getHeight() - mVerticalPadding * 2) {
            float scaleW = getWidth() * 1.0f - mHorizontalPadding * 2;
            scaleW /= dw;
            float scaleH = getHeight() * 1.0f - mVerticalPadding * 2;
            scaleH /= dh;

            if (rotationDegrees / 180 == 0) {
                scale = Math.max(scaleW, scaleH);
            } else {
                scale = Math.min(scaleW, scaleH);
            }
        }

        if (dw > getWidth() - mHorizontalPadding * 2
                && dh > getHeight() - mVerticalPadding * 2) {
            float scaleW = getWidth() * 1.0f - mHorizontalPadding * 2;
            scaleW /= dw;
            float scaleH = getHeight() * 1.0f - mVerticalPadding * 2;
            scaleH /= dh;
            if (rotationDegrees / 180 == 0) {
                scale = Math.max(scaleW, scaleH);
            } else {
                scale = Math.min(scaleW, scaleH);
            }
        }
        mMatrix.postRotate(getRotation() + 90.0f, getWidth() / 2,
                getHeight() / 2);
        setImageMatrix(mMatrix);
        this.invalidate();
    }

    /**
     * Renders the whole view, padding included, into an ARGB_8888 bitmap of the view's size, then
     * cuts out the crop box: a 1000x1600 view with horizontal padding 0 and vertical padding 475
     * yields 1000x650. The view needs a non-zero size, as Bitmap.createBitmap rejects zero
     * dimensions.
     */
    public Bitmap clipBitmap(float baseScale) {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return Bitmap.createBitmap(bitmap, mHorizontalPadding, mVerticalPadding,
                getWidth() - mHorizontalPadding * 2, getHeight() - mVerticalPadding * 2);
    }

    /**
     * Constrains an axis only when the image is at least as large as the crop box there, with a
     * 0.01 tolerance for rounding, and closes any gap between an image edge and the matching crop
     * edge. With view width 1000 and padding 175 the box spans 175..825, so an image spanning
     * 200..1400 moves by -25. Axes where the image is smaller are left free.
     */
    private void constrainTranslation() {
        RectF rect = getMatrixRectF();
        float deltaX = 0, deltaY = 0;
        int width = this.getWidth();
        int height = this.getHeight();

        Log.e(logTag, "rect.width() =  " + rect.width() + " , width - 2 * mHorizontalPadding =" + (width - 2 * mHorizontalPadding));
        if (rect.width() + 0.01 >= width - 2 * mHorizontalPadding) {
            if (rect.left > mHorizontalPadding) {
                deltaX = -rect.left + mHorizontalPadding;
            }
            if (rect.right < width - mHorizontalPadding) {
                deltaX = width - mHorizontalPadding - rect.right;
            }
        }
        if (rect.height() + 0.01 >= height - mVerticalPadding * 2) {
            if (rect.top > mVerticalPadding) {
                deltaY = -rect.top + mVerticalPadding;
            }
            if (rect.bottom < height - mVerticalPadding) {
                deltaY = height - mVerticalPadding - rect.bottom;
            }
        }
        // Only translates the matrix; each caller follows with setImageMatrix.
        mMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Euclidean length of the move since the last anchor, compared with mTouchSlop.
     */
    private boolean exceedsTouchSlop(float dx, float dy) {
        return Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
    }

    /**
     * Takes full effect at the next fit, because mVerticalPadding is derived from it only in
     * onGlobalLayout and fitImage; drags and edge checks use the new value at once.
     */
    public void setHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
    }

    public float getWidthf() {
        return mWidthPercent;
    }

    /**
     * Fraction of the view width that sets the crop height at the next fit: 0.65 on a 1000 px wide
     * view with no horizontal padding gives a 650 px tall crop box.
     */
    public void setWidthf(float mWidthf) {
        this.mWidthPercent = mWidthf;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
