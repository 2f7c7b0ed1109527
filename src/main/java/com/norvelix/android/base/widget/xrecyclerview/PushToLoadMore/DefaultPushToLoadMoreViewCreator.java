/*
 * Supplies the footer for the push-to-load list and drives its arrow icon and tip text through the
 * states the list reports. createView inflates the layout and caches the arrow and text views.
 * onPullToLoad and onReleaseToLoad swap the prompt and turn the arrow between -180 and 0 degrees:
 * they jump straight there from the initial state and animate otherwise. onLoading swaps in a
 * loading icon that spins until stopped. One animator field serves every rotation, so each new
 * rotation cancels the running one, and createView must run before any callback because the others
 * use the cached views.
 */
package com.norvelix.android.base.widget.xrecyclerview.PushToLoadMore;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.R;

public class DefaultPushToLoadMoreViewCreator extends PushToLoadMoreViewCreator {
    private TextView tipText;
    private ImageView arrowView;
    /**
     * Holds whichever rotation is current, the short turn or the endless spin, so one cancel call
     * stops either.
     */
    private ValueAnimator animator;

    /**
     * Milliseconds for the arrow turn between pull and release positions; loadingDuration is one
     * full spin of the loading icon.
     */
    private int returnDuration = 200;
    private int loadingDuration = 500;

    /**
     * Load threshold and resting height in pixels; the list reads it when it takes the creator.
     */
    private int footerHeight = 120;

    /**
     * The list copies the height only when it takes the creator, so calling this afterwards does
     * not change the list's threshold.
     */
    @Override
    public void setHeight(int pixel) {
        this.footerHeight = pixel;
    }

    @Override
    public int getHeight() {
        return footerHeight;
    }

    /**
     * GONE removes the footer from layout instead of leaving an invisible gap.
     */
    @Override
    public void hide() {
        contentView.setVisibility(View.GONE);
    }

    /**
     * Spins linearly from 0 to 360 degrees and restarts forever, so the speed stays steady and the
     * wrap from 360 to 0 shows no jump; it runs until cancelled.
     */
    private void startLoadingAnimation() {
        if (animator != null) animator.cancel();
        animator = ObjectAnimator.ofFloat(0f, 360.0f).setDuration(loadingDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                arrowView.setRotation(value);
            }
        });
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Starts from the arrow's current rotation, not a fixed angle, so an interrupted turn carries
     * on smoothly: stopped at -90, it animates from -90 to 0 over 200 ms.
     */
    private void animateArrowTo(float value) {
        if (animator != null) animator.cancel();
        float current = arrowView.getRotation();
        animator = ObjectAnimator.ofFloat(current, value).setDuration(returnDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                arrowView.setRotation(value);
            }
        });
        animator.start();
    }

    @Override
    public boolean onPullToLoad(int distance, int previousState) {
        // From the initial state the arrow is set at once with no animation, and the arrow image
        // is restored because a finished load leaves the loading icon in place.
        if (previousState == 0) {
            arrowView.setImageResource(R.mipmap.base_pull_to_refresh_arrow_down);
            arrowView.setRotation(-180);
            tipText.setText("上推加载更多");
        } else if (previousState == PushToLoadMoreRecyclerView.STATE_READY) {
            animateArrowTo(-180);
            tipText.setText("上推加载更多");
        }
        // Returning true lets the list go on and resize the footer; false would make it skip the
        // resize.
        return true;
    }

    @Override
    public boolean onReleaseToLoad(int distance, int previousState) {
        if (previousState == 0) {
            arrowView.setImageResource(R.mipmap.base_pull_to_refresh_arrow_down);
            arrowView.setRotation(0);
            tipText.setText("松手开始加载");
        } else if (previousState == 1) {
            animateArrowTo(0);
            tipText.setText("松手开始加载");
        }
        return true;
    }

    @Override
    public void onLoading() {
        arrowView.setImageResource(R.mipmap.base_pull_to_refresh_loading);
        startLoadingAnimation();
        tipText.setText("正在加载...");
    }

    @Override
    public void stopAnimation() {
        if (animator != null)
            animator.cancel();
    }

    @Override
    public View createView(Context context, final RecyclerView rv) {
        // Inflated with rv only for layout params and not attached; the list adds it as a footer
        // itself, and it is kept in contentView so hide can reach it.
        contentView = LayoutInflater.from(context).inflate(R.layout.base_push_to_load_more_view, rv, false);
        arrowView = contentView.findViewById(R.id.basePushToLoadMoreImageView);
        tipText = contentView.findViewById(R.id.basePushToLoadMoreTextView);
        tipText.setText("上推加载更多");
        // 180 degrees shows the same orientation as the -180 that onPullToLoad sets.
        arrowView.setRotation(180);
        return contentView;
    }

}
