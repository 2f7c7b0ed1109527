package com.norvelix.android.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 图片裁剪布局: a ClipZoomImageView filling the layout, with the crop window outlined over it.
 */
public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView zoomImageView;
    private Paint borderPaint = new Paint();

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added first, so the border drawn in dispatchDraw lies over the picture.
        zoomImageView = new ClipZoomImageView(context);
        addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2dp wide at any screen density.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the picture; once laid out, it is fitted to the crop window at once, before that by
     * the first layout.
     */
    public void setZoomImg(Uri uri) {
        zoomImageView.setImageURI(uri);
        reset();
    }

    /**
     * Crop window width as a share of the layout width (0.0~1.0).
     */
    public void setWidthf(float widthf) {
        zoomImageView.setWidthf(widthf);
        invalidate();
    }

    /**
     * Drops the zoom, pan and rotation of the shown picture. Before the first layout there is
     * nothing to fit to yet; that layout fits the picture.
     */
    public void reset() {
        if (!zoomImageView.firstLayout) {
            zoomImageView.fitImage();
        }
    }

    public void rotate() {
        zoomImageView.rotateImage();
    }

    /**
     * The part of the picture inside the crop window, as shown.
     */
    public Bitmap clip() {
        return zoomImageView.clipBitmap(zoomImageView.getScale());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the outline stays on top.
        super.dispatchDraw(canvas);
        // The same window ClipZoomImageView crops: full width, as tall as the width share.
        float top = (getHeight() - (int) (getWidth() * zoomImageView.getWidthf())) / 2;
        canvas.drawRect(0, top, getWidth(), getHeight() - top, borderPaint);
    }
}
