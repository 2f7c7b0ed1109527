package cn.tellazo.gotgoodbargain.activity;

import android.os.Bundle;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.model.HotPointBean;

/**
 * Opened by a tapped push notification: routes the link of its "hotpic" extra and closes.
 */
public class PushJumpActivity extends NetBaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HotPointBean link = (HotPointBean) getIntent().getSerializableExtra("hotpic");
        // Without the extra nothing is routed, but the screen closes either way, so it never stays
        // visible.
        if (link != null) {
            HotPointRouter.jumpByHotPoint(this, link);
        }
        finish();
    }
}
