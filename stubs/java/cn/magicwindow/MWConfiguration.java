package cn.magicwindow;

import android.content.Context;

/**
 * Stand-in for the MagicWindow SDK's settings (channel, debug, share platform, mLink on). The
 * stand-in needs none of them and keeps none.
 */
public class MWConfiguration {

    public MWConfiguration(Context context) {
    }

    public MWConfiguration setChannel(String channel) {
        return this;
    }

    public MWConfiguration setDebugModel(boolean debug) {
        return this;
    }

    public MWConfiguration setSharePlatform(int platform) {
        return this;
    }

    public MWConfiguration setMLinkOpen() {
        return this;
    }
}
