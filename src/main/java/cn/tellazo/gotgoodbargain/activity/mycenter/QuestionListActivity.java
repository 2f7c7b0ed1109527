/*
 * Loads the common questions once in onCreate and builds one row per question; each answer stays
 * hidden until its row is tapped.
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
import cn.tellazo.gotgoodbargain.model.QuestionBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 常见问题: the common questions; tapping one shows or hides its answer.
 */
public class QuestionListActivity extends NetBaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares activity_title_rows with other screens; this one uses only the title bar and the
        // rows container.
        setContentView(R.layout.activity_title_rows);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        ((TextView) getView(R.id.tv_titleBarText)).setText("常见问题");
        getView(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        // There is no reload, so rows are never cleared; a null parse result leaves the list
        // empty.
        HttpUtil.request(this, ApiConstants.OFTEN_PROBLEM_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                ArrayList<QuestionBean> questions = new Gson().fromJson(response, new TypeToken<ArrayList<QuestionBean>>() {
                }.getType());
                if (questions != null) {
                    LinearLayout rows = getView(R.id.rows);
                    for (QuestionBean question : questions) {
                        // Each row reuses the shared info-row layout, with name holding the
                        // question and desc the answer.
                        View row = getLayoutInflater().inflate(R.layout.sublayout_item_info_row, rows, false);
                        TextView answer = row.findViewById(R.id.desc);
                        ((TextView) row.findViewById(R.id.name)).setText(question.name);
                        answer.setText(question.content);
                        // Answers start hidden. Each row's listener toggles only its own answer,
                        // so several answers can be open at once.
                        answer.setVisibility(View.GONE);
                        row.setOnClickListener(v -> answer.setVisibility(answer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
                        rows.addView(row);
                    }
                }
            }
        }, null);
    }
}
