/*
 * Modal, centered loading dialog sized to its content; neither an outside touch nor Back dismisses
 * it.
 */
package cn.tellazo.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.tellazo.gotgoodbargain.R;

/**
 * 默认的加载提示框
 * 自定义的圆形进度条。
 */

public class CircleLoadingDialog extends Dialog {

    public CircleLoadingDialog(Context context, int themeId) {
        super(context, themeId);
        View contentView = LayoutInflater.from(context).inflate(R.layout.base_dialog_circle, null, false);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setContentView(contentView);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void onBackPressed() {
        // Back reaches the default handling only when the dialog is not showing, so while it is up
        // Back does nothing and only code can hide it.
        if (!isShowing()) {
            super.onBackPressed();
        }
    }

}
