package cn.magicwindow;

import android.content.Context;
import android.net.Uri;

import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.YYBCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the MagicWindow deep-link router. It keeps no server and no app store:
 * - router(uri) hands the Uri to the callback registered for its key, the Uri's host (e.g.
 *   "youquan" in anyscheme://youquan?json=...), else to the default callback, else to nobody;
 *   the callback gets the Uri's query parameters, the Uri and this API's context.
 * - No link is ever pending from an app store here, so checkYYB reports failure (onFailed) and
 *   the no-argument checkYYB does nothing.
 */
public class MLinkAPI {
    private static final Map<String, MLinkCallback> callbacks = new HashMap<>();
    private static MLinkCallback defaultCallback;
    private final Context context;

    MLinkAPI(Context context) {
        this.context = context;
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void router(Uri uri) {
        MLinkCallback callback = callbacks.get(uri.getHost());
        if (callback == null) {
            callback = defaultCallback;
        }
        if (callback != null) {
            Map<String, String> params = new HashMap<>();
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
            callback.execute(params, uri, context);
        }
    }

    public void checkYYB() {
    }

    public void checkYYB(Context context, YYBCallback callback) {
        callback.onFailed(context);
    }
}
