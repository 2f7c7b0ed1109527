// Stand-in for the WeChat open SDK's API (see WXAPIFactory); only the payment request is kept.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean sendReq(PayReq req);
}
