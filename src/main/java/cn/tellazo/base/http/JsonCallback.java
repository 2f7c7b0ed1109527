package cn.tellazo.base.http;

import cn.tellazo.base.interfaces.LoadingDialogView;
import cn.tellazo.base.util.ToastUtils;

/**
 * The callback of a screen's request: its loading dialog shows while the request runs, and an
 * error shows its message as a toast unless onError is overridden.
 */
public class JsonCallback extends RequestCallback {

    private final LoadingDialogView loadingView;

    public JsonCallback(LoadingDialogView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onStart() {
        loadingView.showLoading();
    }

    @Override
    public void onError(String code, String msg) {
        // An override that still wants the toast must call super.
        ToastUtils.show(msg);
    }

    @Override
    public void onFinish() {
        // Runs after onSuccess or onError, so the dialog never stays up after an answer.
        loadingView.hideLoading();
    }
}
