/*
 * A FrameLayout that inflates view_xieyi into itself and makes its two text links open
 * WebViewActivity, each with a "url" and "title" extra for the agreement page it shows.
 */
package cn.tellazo.gotgoodbargain.activity.newLogin;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;

public class XieyiView extends FrameLayout {
    public XieyiView(Context context) {
        // Passes null attributes so both constructors go through the same set-up exactly once.
        this(context, null);
    }

    public XieyiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflated without a parent, so the child has no layout params and addView gives it
        // FrameLayout's default, matching the parent in both directions.
        View v=View.inflate(getContext(), R.layout.view_xieyi,null);
        addView(v);
        v.findViewById(R.id.tvXieyi1).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // The query text is appended straight onto RICH_INDEX_URL, with no separator added
            // here.
            intent.putExtra("url", ApiConstants.RICH_INDEX_URL+"type=zcxy");
            intent.putExtra("title", "注册登录协议");
            getContext().startActivity(intent);
        }) ;
        v.findViewById(R.id.tvXieyi2).setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", "http://h5.shop.example/privacy-protocol");
            intent.putExtra("title", "隐私协议");
            getContext().startActivity(intent);
        });

    }
}
