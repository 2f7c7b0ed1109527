package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for GSYVideoPlayer's player view: a FrameLayout that shows its background as the
 * cover, the title (top), a back button (top left), a start button (centre) and a full-screen
 * button (bottom right). It plays nothing: start does nothing, no progress is ever reported, and
 * the playback settings are taken and not kept.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    private final TextView titleView;
    private final ImageView backButton;
    private final ImageView startButton;
    private final ImageView fullscreenButton;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = addButton(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        startButton = addButton(android.R.drawable.ic_media_play, Gravity.CENTER);
        fullscreenButton = addButton(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END);
    }

    private ImageView addButton(int icon, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /**
     * Only the title is used here; GSYVideoPlayer's setUpLazy also keeps the url, cache choice and
     * headers so that the first start can play them.
     */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> headers, String title) {
        titleView.setText(title);
        return true;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getStartButton() {
        return startButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setPlayPosition(int position) {
    }

    public void setRotateViewAuto(boolean rotate) {
    }

    public void setRotateWithSystem(boolean rotate) {
    }

    public void setAutoFullWithSize(boolean auto) {
    }

    public void setReleaseWhenLossAudio(boolean release) {
    }

    public void setShowFullAnimation(boolean show) {
    }

    public void setIsTouchWiget(boolean touch) {
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
    }

    /**
     * This does nothing here; GSYVideoPlayer's seekTo moves playback to the given position.
     */
    public void seekTo(long position) {
    }
}
