package com.shuyu.gsyvideoplayer;

/**
 * Stand-in for GSYVideoPlayer's manager. Nothing ever plays here, so the play position is always
 * -1, the tag empty, and pausing or releasing has nothing to do.
 */
public class GSYVideoManager {
    private static final GSYVideoManager instance = new GSYVideoManager();

    public static GSYVideoManager instance() {
        return instance;
    }

    public int getPlayPosition() {
        return -1;
    }

    public String getPlayTag() {
        return "";
    }

    public static void onPause() {
    }

    public static void releaseAllVideos() {
    }
}
