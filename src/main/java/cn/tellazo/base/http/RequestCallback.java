package cn.tellazo.base.http;

/**
 * The answer of one HttpUtil.request, on the main thread: onStart before it is sent, then
 * onSuccess with the answer's data or onError with its code and message ("-1" when the server
 * could not be reached or its answer not read), then onFinish and onComplete. Override what you
 * need; each does nothing here.
 */
public class RequestCallback {

    public void onStart() {
    }

    public void onSuccess(String data) {
    }

    public void onError(String code, String msg) {
    }

    /**
     * onFinish and onComplete run back to back, after either outcome.
     */
    public void onFinish() {
    }

    public void onComplete() {
    }
}
