// Stand-in for the Alipay SDK's PayTask: no payment is ever made; every payment answers "6001"
// (the user left the payment, unpaid) unless a test's own call sets resultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Only resultStatus is in the map here; Alipay's payV2 also returns result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
