package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.WebDialogBean;
import cn.tellazo.gotgoodbargain.views.MyWebView;

/**
 * Start-up dialog of the WebDialogBean "data" extra: a web page for an inner web link (link_type
 * 17), otherwise a picture whose tap routes the link and closes the dialog.
 */
public class WebDialogActivity extends NetBaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_dialog);
        findViewById(R.id.closeBtn).setOnClickListener(v -> finish());
        WebDialogBean dialog = (WebDialogBean) getIntent().getSerializableExtra("data");
        // resetData runs before isWebView, getWebUrl and the routing below read the bean.
        dialog.resetData();
        if (dialog.isWebView()) {
            MyWebView webView = findViewById(R.id.webView);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(dialog.getWebUrl());
        } else {
            ImageView pic = findViewById(R.id.pic);
            pic.setVisibility(View.VISIBLE);
            new ImageLoader().load(pic, dialog.img);
            pic.setOnClickListener(v -> {
                // The bean itself is routed as the hot point, and the dialog closes after routing.
                HotPointRouter.jumpByHotPoint(this, dialog);
                finish();
            });
        }
    }
}
