package com.sdk.base.api;

/**
 * Stand-in for the CUCC login SDK's callback: onSuccess with code 0 carries the response,
 * onFailed the carrier's code and message.
 */
public interface CallBack<T> {
    void onSuccess(int code, String msg, int status, T response, String seq);

    void onFailed(int code, int status, String msg, String seq);
}
