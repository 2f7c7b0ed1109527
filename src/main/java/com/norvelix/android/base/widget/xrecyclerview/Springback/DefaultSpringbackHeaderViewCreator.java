/*
 * Builds the springback header and reshapes its background image for any header height it is
 * given. createView inflates the layout and measures it without constraints to fix headerHeight,
 * the resting height. updateHeader scales the image up when the header is stretched past that
 * height, and fades it and slides it down when less of the header is on screen. The list calls
 * updateHeader both while dragging and from its scroll listener.
 */
package com.norvelix.android.base.widget.xrecyclerview.Springback;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tellazo.base.util.LogUtils;
import cn.tellazo.gotgoodbargain.R;

public class DefaultSpringbackHeaderViewCreator extends SpringbackHeaderViewCreator {
    private RelativeLayout rootLayout;
    private LinearLayout logoFrame;
    private ImageView backgroundImage;
    private TextView titleText;
    /**
     * Measured once in createView; every ratio in updateHeader divides by it.
     */
    private int headerHeight;

    public DefaultSpringbackHeaderViewCreator() {
    }

    @Override
    public View createView(Context context, RecyclerView rv) {
        headerView = LayoutInflater.from(context).inflate(R.layout.base_springback_header_view, rv, false);
        rootLayout = headerView.findViewById(R.id.baseSpringbackHeaderViewFrame);
        logoFrame = headerView.findViewById(R.id.baseSpringbackLogoFrame);
        backgroundImage = headerView.findViewById(R.id.baseSpringbackPicBg);
        titleText = headerView.findViewById(R.id.baseSpringbackTextView);

        // UNSPECIFIED specs let the layout take its natural size, because the view is not attached
        // yet and has no parent limits.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        headerView.measure(w, h);
        headerHeight = headerView.getMeasuredHeight();//初识的高
        LogUtils.e("AAAA", "mSpringbackViewHeight = " + headerHeight);
        return headerView;
    }

    private Drawable backgroundDrawable;

    @Override
    public void updateHeader(int height) {

        LogUtils.e("AAAA", "height=" + height + "| realHeight=" + headerView.getMeasuredHeight());

        // Stretched case: resting 300 and height 450 give scale 1.5 and a shift of 75 px, half the
        // growth, so the enlarged image stays centred in the taller space.
        if (height > headerHeight) {//第一种：下拉放大效果，上方未留白
            backgroundImage.setScaleX(1f * height / headerHeight);
            backgroundImage.setScaleY(1f * height / headerHeight);
            backgroundImage.setTranslationY((height - headerHeight) / 2);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    backgroundImage.getLayoutParams();
            lp.height = height;
            backgroundImage.setLayoutParams(lp);
        } else {//第二种：顶部消失留白效果
            // Alpha falls with the visible part: height 150 of 300 gives 127.5, cast to 127.
            float alpha = 255 * height * 1.0f / headerHeight;
            backgroundDrawable = backgroundImage.getDrawable();
            // mutate gives this drawable its own state, so the alpha change does not spread to
            // other drawables loaded from the same resource.
            backgroundDrawable.mutate().setAlpha((int) alpha);
            backgroundImage.setBackgroundDrawable(backgroundDrawable);//更新ui
            ViewGroup.MarginLayoutParams lp2 = new ViewGroup.MarginLayoutParams(0, 0);
            lp2.setMargins(0, headerHeight - height, 0, 0);
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) backgroundImage.getLayoutParams();
            // Drops what a pull left: the springback ends here at exactly the resting height.
            backgroundImage.setScaleX(1f);
            backgroundImage.setScaleY(1f);
            backgroundImage.setTranslationY(0);
            lp.height = headerHeight;
            // The top margin pushes the image down by the hidden amount, and the equal negative
            // bottom margin keeps its height; height 200 of 300 gives margins 100 and -100.
            lp.setMargins(0, headerHeight - height, 0, -(headerHeight - height));
            backgroundImage.setLayoutParams(lp);
        }
    }

    @Override
    public int getHeaderHeight() {
        return headerHeight;
    }
}
