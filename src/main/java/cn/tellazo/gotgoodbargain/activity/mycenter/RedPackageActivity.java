/*
 * Shows the invite reward goals from the server, one row each, with the invite progress and a
 * button whose action depends on the goal's state. Receiving a reward calls the server and then
 * reloads every row. The button state therefore always comes from the server's latest list.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.RedPackageBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 邀请红包: one red package per invite goal. A reached goal can be received once; an unreached one
 * leads to the invite code screen.
 */
public class RedPackageActivity extends NetBaseAppCompatActivity {

    private LinearLayout rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_rows);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) getView(R.id.tv_titleBarText)).setText("邀请红包");
        getView(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        rows = getView(R.id.rows);
        // First load; receive calls loadPackages again after each success.
        loadPackages();
    }

    private void loadPackages() {
        HttpUtil.request(this, ApiConstants.INVITE_WELFARE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ArrayList<RedPackageBean> packages = new Gson().fromJson(response, new TypeToken<ArrayList<RedPackageBean>>() {
                }.getType());
                // Rows are cleared even when the parse gives null, so a failed parse leaves an
                // empty list rather than stale rows.
                rows.removeAllViews();
                if (packages != null) {
                    for (RedPackageBean bean : packages) {
                        addRow(bean);
                    }
                }
            }
        }, null);
    }

    private void addRow(RedPackageBean bean) {
        // The row shows the goal and the progress; for example, a goal of 5 with 3 invites reads
        // "已邀请3/5人".
        View row = getLayoutInflater().inflate(R.layout.sublayout_item_info_row, rows, false);
        ((TextView) row.findViewById(R.id.name)).setText("邀请" + bean.num + "位好友，得" + bean.money + "元红包");
        ((TextView) row.findViewById(R.id.desc)).setText("已邀请" + bean.iv_count + "/" + bean.num + "人");
        TextView actionBtn = row.findViewById(R.id.actionBtn);
        actionBtn.setVisibility(View.VISIBLE);
        // Received is checked first, so a goal that is both reached and received shows the
        // disabled 已领取 button.
        if ("1".equals(bean.receive_status)) {
            actionBtn.setText("已领取");
            actionBtn.setEnabled(false);
        } else if (bean.iv_count >= bean.num) {
            // A goal is reached when iv_count is at least num, for example 5 or 6 of 5. Fewer,
            // such as 3 of 5, falls through to the invite branch.
            actionBtn.setText("领取");
            actionBtn.setOnClickListener(v -> receive(bean));
        } else {
            actionBtn.setText("去邀请");
            actionBtn.setOnClickListener(v -> jumpActivity(MyInviteCodeActivity.class, true));
        }
        rows.addView(row);
    }

    private void receive(RedPackageBean bean) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", bean.id);
        HttpUtil.request(this, ApiConstants.RECEIVE_INVITE_WELFARE_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The toast is shown before the reload, and the reload redraws the row from the
                // server's new receive_status.
                RedPackageActivity.this.show("领取成功");
                loadPackages();
            }
        }, params);
    }
}
