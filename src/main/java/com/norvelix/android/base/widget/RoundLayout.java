package com.norvelix.android.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose content is clipped to a rectangle with rounded corners; the radius is 0
 * (square corners) until setRoundLayoutRadius.
 */
public class RoundLayout extends RelativeLayout {

    private float radius = 0;
    private Path roundRect = new Path();

    public RoundLayout(Context context) {
        super(context);
    }

    public RoundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Corner radius in pixels.
     */
    public void setRoundLayoutRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        roundRect.reset();
        // Rebuilt on each draw so it follows size changes; radius 0 gives plain corners.
        roundRect.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(roundRect);
        // Only children are clipped; the layout's own background is drawn before dispatchDraw.
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
