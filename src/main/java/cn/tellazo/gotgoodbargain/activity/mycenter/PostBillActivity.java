/*
 * Lists the user's robots from the server and lets the user apply for a new one or switch one on
 * or off. Every change goes through post, and each success reloads the whole list with loadRobots.
 * The screen therefore redraws from the server's answer instead of patching rows in place.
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
import cn.tellazo.gotgoodbargain.model.RobotPageBean;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 发单: the user's WeChat group robots that post goods for them. The user applies for a robot and
 * switches each one on or off.
 */
public class PostBillActivity extends NetBaseAppCompatActivity {

    private TextView descText;
    private LinearLayout rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_rows);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) getView(R.id.tv_titleBarText)).setText("发单机器人");
        getView(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        descText = getView(R.id.headText);
        rows = getView(R.id.rows);
        TextView applyBtn = getView(R.id.bottomBtn);
        applyBtn.setText("申请机器人");
        applyBtn.setVisibility(View.VISIBLE);
        // The apply request sends no parameters; the new robot appears in the reload that follows
        // a success.
        applyBtn.setOnClickListener(v -> post(ApiConstants.APPLY_ROBOT_URL, null));
        loadRobots();
    }

    private void loadRobots() {
        HttpUtil.request(this, ApiConstants.ROBOT_INDEX_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                RobotPageBean pageBean = new Gson().fromJson(response, RobotPageBean.class);
                // If the response parses to null, the screen stays as it was.
                if (pageBean != null) {
                    showRobots(pageBean);
                }
            }
        }, null);
    }

    private void showRobots(RobotPageBean pageBean) {
        descText.setText(pageBean.wx_robot_desc);
        descText.setVisibility(View.VISIBLE);
        // Old rows are cleared first, so a reload after a change does not add the robots twice.
        rows.removeAllViews();
        // Without a list, only the description is shown.
        if (pageBean.list == null) {
            return;
        }
        for (RobotPageBean.RobotInfoBean robot : pageBean.list) {
            View row = getLayoutInflater().inflate(R.layout.sublayout_item_info_row, rows, false);
            // Only "1" counts as on; any other value, including null, shows as off.
            boolean enabled = "1".equals(robot.is_enabled);
            ((TextView) row.findViewById(R.id.name)).setText(robot.groupname);
            ((TextView) row.findViewById(R.id.desc)).setText(robot.status_txt + "  到期：" + robot.end_time);
            TextView switchBtn = row.findViewById(R.id.actionBtn);
            switchBtn.setVisibility(View.VISIBLE);
            switchBtn.setText(enabled ? "已开启" : "已关闭");
            switchBtn.setOnClickListener(v -> {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", robot.id);
                // Sends the opposite of the state shown, so a row marked 已开启 sends is_enabled "0".
                // The enabled value is fixed when the row is built, which is why a success has to
                // rebuild the rows.
                params.put("is_enabled", enabled ? "0" : "1");
                post(ApiConstants.ROBOT_CHANGE_ENABLED_URL, params);
            });
            rows.addView(row);
        }
    }

    /**
     * Sends one change and shows the robots again once it is done.
     */
    private void post(String url, HashMap<String, String> params) {
        // Params may be null, as they are for the apply request.
        HttpUtil.request(this, url, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                loadRobots();
            }
        }, params);
    }
}
