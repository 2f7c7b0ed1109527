package cn.tellazo.gotgoodbargain.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.gotgoodbargain.ApiConstants;

import java.util.HashMap;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class MyIntentService extends IntentService {

    /**
     * Both actions run one at a time on the service's worker thread, queued in arrival order.
     */
    private static final String actionBaz = "cn.tellazo.coupon.services.action.BAZ";
    private static final String actionUpdateDeviceToken = "cn.tellazo.coupon.services.action.ACTION_UPDATE_DEVICE_TOKEN";

    private static final String extraParam1 = "cn.tellazo.coupon.services.extra.PARAM1";
    private static final String extraParam2 = "cn.tellazo.coupon.services.extra.PARAM2";

    public MyIntentService() {
        super("MyIntentService");
    }

    /**
     * Starts this service to upload the stored device token. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startUpdateDeviceToken(Context context) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(actionUpdateDeviceToken);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action Baz with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startBaz(Context context, String param1, String param2) {
        Intent intent = new Intent(context, MyIntentService.class);
        intent.setAction(actionBaz);
        intent.putExtra(extraParam1, param1);
        intent.putExtra(extraParam2, param2);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with other or null actions are ignored.
            if (actionUpdateDeviceToken.equals(action)) {
                updateDeviceToken();
            } else if (actionBaz.equals(action)) {
                final String param1 = intent.getStringExtra(extraParam1);
                final String param2 = intent.getStringExtra(extraParam2);
                handleBaz(param1, param2);
            }
        }
    }

    private void updateDeviceToken() {
        // An empty or missing token skips the request entirely, so nothing is sent.
        String deviceToken = PreferenceHelper.getString("device_token");
        LogUtils.e("aaaa", "umeng  device token = " + deviceToken);
        if (!TextUtils.isEmpty(deviceToken)) {
            HashMap<String, String> params = new HashMap<>();
            // Fixed app_type value sent with every token update.
            params.put("app_type", "1");
            params.put("device_token", deviceToken);
            // Only success is logged; failures are handled just by the default callback.
            HttpUtil.request(MyIntentService.this, ApiConstants.UPDATE_DEVICE_TOKEN_URL, new RequestCallback() {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    LogUtils.e("aaa", "***** update device token success");
                }
            }, params);
        }

    }

    /**
     * Handle action Baz in the provided background thread with the provided
     * parameters. Not implemented.
     */
    private void handleBaz(String param1, String param2) {
        // Any intent sent through startBaz reaches this and throws on the worker thread.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
