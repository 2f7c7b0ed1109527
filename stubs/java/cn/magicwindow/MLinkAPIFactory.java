package cn.magicwindow;

import android.content.Context;

/**
 * Stand-in for the MagicWindow deep-link SDK's factory: an MLinkAPI for the given context. All of
 * them share one table of registered callbacks.
 */
public class MLinkAPIFactory {

    public static MLinkAPI createAPI(Context context) {
        return new MLinkAPI(context);
    }
}
