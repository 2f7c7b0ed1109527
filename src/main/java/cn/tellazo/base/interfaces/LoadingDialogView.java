package cn.tellazo.base.interfaces;

import android.app.Dialog;

/**
 * A screen with a loading dialog, shown while its requests run (see JsonCallback).
 */
public interface LoadingDialogView {

    Dialog getLoadingDialog();

    /**
     * JsonCallback calls this before sending; hideLoading runs after the answer.
     */
    void showLoading();

    void hideLoading();
}
