/*
 * Adds a lazily created loading dialog and a clipboard check to the base activity. Each resume
 * posts message 1 with a 500 ms delay. When it fires, new clipboard text that parses into a search
 * opens SearchActivity with the parsed type and keyword. onDestroy removes that message and
 * dismisses a showing dialog.
 */
package cn.tellazo.base.activity;

import android.app.ActionBar;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.tellazo.base.interfaces.LoadingDialogView;
import cn.tellazo.base.dialog.CircleLoadingDialog;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.SearchActivity;

public class NetBaseAppCompatActivity extends BaseAppCompatActivity implements LoadingDialogView {

    public Dialog loadingDialog;
    public static final String TAG = "NetBaseAppCompatActivity";

    protected ActionBar actionBar;

    protected String keyword = "";
    private Handler clipboardHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The result's first value goes under type and its second under keyword, and the jump
            // needs no login.
            checkClipboardContent(clipboardResult -> {
                Bundle bundle = new Bundle();
                bundle.putString("keyword", clipboardResult.second);
                bundle.putString("type", clipboardResult.first);
                jumpActivity(SearchActivity.class, bundle, false);
            });
        }
    };


    @Override
    public Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CircleLoadingDialog(this, R.style.basedDialogStyle);
        }
        return loadingDialog;
    }


    @Override
    protected void onResume() {
        super.onResume();

        clipboardHandler.sendEmptyMessageDelayed(1, 500);
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Removing the pending message keeps the clipboard check from running on a destroyed
        // activity.
        clipboardHandler.removeMessages(1);

        super.onDestroy();
    }

    @Override
    public void showLoading() {
        getLoadingDialog();
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
