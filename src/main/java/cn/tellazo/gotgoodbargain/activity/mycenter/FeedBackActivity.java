/*
 * Collects feedback text and up to three pictures, and sends them to the feedback endpoint. The
 * picture grid is backed by picItems, which ends with an empty ImageItem, and picPaths is rebuilt
 * from it whenever pictures change by removal or by a new Intent carrying "image_list". When there
 * are pictures, submitting fetches an upload token and uploads the files one at a time, with each
 * upload's callback starting the next. It then posts the text together with the resulting image
 * URLs; with no pictures it posts the text straight away.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.PicAddGridAdapter;
import cn.tellazo.gotgoodbargain.model.QiNiuTokenBean;

import com.norvelix.android.base.view.GrideViewInScrollView;
import com.google.gson.Gson;
import com.nui.multiphotopicker.model.ImageItem;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.toolkit.common.util.ListUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class FeedBackActivity extends NetBaseAppCompatActivity implements PicAddGridAdapter.AddListener {


    /**
     * Derived from picItems by keeping only the non-empty sourcePath values, and it is the list
     * the upload loop walks by index.
     */
    private ArrayList<String> picPaths = new ArrayList<>();//选中的本地图片列表

    @BindView(R.id.input)
    EditText input;
    private String draftText;
    private PicAddGridAdapter picAdapter;
    @BindView(R.id.picsGridView)
    GrideViewInScrollView picsGridView;
    @BindView(R.id.uploadPicCount)
    TextView uploadPicCount;
    private UploadManager uploadManager;
    /**
     * Created fresh in initUploader, and it holds one entry per finished upload attempt in
     * picPaths order: a key, or "error".
     */
    private ArrayList<String> uploadedKeys;
    private ProgressDialog progressDialog;
    private QiNiuTokenBean tokenBean;
    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.topGap)
    TextView topGap;
    /**
     * The final element is always an empty ImageItem added after the real pictures, both here in
     * onCreate and in onNewIntent.
     */
    private ArrayList<ImageItem> picItems=new ArrayList<>();
    private List<String> imageUrls = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, android.R.color.transparent);
        topGap.setVisibility(View.VISIBLE);
        input.addTextChangedListener(inputWatcher);
        input.clearFocus();
        title.setText("意见反馈");
        ImageItem item=new ImageItem();
        picItems.add(item);
       picAdapter=new PicAddGridAdapter(FeedBackActivity.this,picItems,this);
        picAdapter.setRemoveListener(new PicAddGridAdapter.RemoveListener() {
            @Override
            public void onRemoved() {
                // Subtracts one for the trailing empty item, so four items, three pictures and the
                // placeholder, show "3/3".
                uploadPicCount.setText("上传图片（"+(picItems.size() - 1)+"/3）");
                picPaths.clear();
                for (ImageItem item:picItems) {
                    if (!TextUtils.isEmpty(item.sourcePath))picPaths.add(item.sourcePath);
                }
            }
        });
       picsGridView.setAdapter(picAdapter);
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only the length is shown; with no text the counter is set to "0" directly.
            String text = input.getText().toString();
            if (!TextUtils.isEmpty(text)) {
               count.setText(String.valueOf(text.length()));
            } else {
               count.setText("0");
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.submit})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.submit:
                // A feedback text is required; pictures alone do not start a submission.
                if (!TextUtils.isEmpty(input.getText().toString())) {
                    uploadPicsThenSubmit();
                } else {
                    show("请输入您的意见后再提交。");
                }
                break;
        }
    }


    @Override
    public void onAddClick() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The list is rebuilt from the Intent's "image_list" and then the empty trailing item is
        // appended again, so the grid keeps its last cell.
        picItems.clear();
        ListUtils.addAll(picItems,(ArrayList<ImageItem>) getIntent().getSerializableExtra("image_list"),-1);
        picItems.add(new ImageItem());
        picAdapter.replaceData(picItems);
        picAdapter.notifyDataSetChanged();


        picPaths.clear();
        for (ImageItem item:picItems) {
            if (!TextUtils.isEmpty(item.sourcePath))picPaths.add(item.sourcePath);
        }
        // Unlike onRemoved, this count uses picPaths, which already excludes items with an empty
        // sourcePath.
        uploadPicCount.setText("上传图片（"+picPaths.size()+"/3）");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher that onCreate registered on the input.
        input.removeTextChangedListener(inputWatcher);
    }

    private void uploadPicsThenSubmit() {
        // No pictures means no token request and no upload dialog, so uploadedKeys is not created
        // on this path.
        if (picPaths == null || picPaths.isEmpty()) {
            submitFeedback();
            return;
        }
        HttpUtil.request(this, ApiConstants.QINIU_TOKEN_URL, new RequestCallback() {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                LogUtils.e("aaaa", "json == ====" + json);
                tokenBean = new Gson().fromJson(json, QiNiuTokenBean.class);
                // A failed parse leaves tokenBean null and only shows a message, so nothing is
                // uploaded or submitted.
                if (tokenBean != null) {
                    initUploader();
                    uploadNextPic();
                } else FeedBackActivity.this.show("获取七牛token失败");
            }
        }, null);
    }

    private void initUploader() {

        Configuration config = new Configuration.Builder()
                .responseTimeout(60) // 服务器响应超时
                .zone(new FixedZone(new String[]{ApiConstants.BASE_URL.replaceFirst("^\\w+://", "") + "/qiniu/upload"})) // 上传到 API 主机
                .build();
        uploadManager = new UploadManager(config);
        progressDialog = new ProgressDialog(FeedBackActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("上传图片");
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.show();

        // A new list restarts the upload index at zero for this submission.
        uploadedKeys = new ArrayList<>();
    }

    /**
     * Loops over picPaths by recursion through the upload callback, using uploadedKeys.size() as
     * the index of the next file. Each callback adds exactly one entry, success or "error", so the
     * loop always moves forward. With two paths, the first callback makes the size 1 and uploads
     * picPaths[1]; the second makes it 2 and the else branch submits.
     */
    private void uploadNextPic() {
        // Returns quietly when initUploader has not run.
        if (uploadManager == null) return;

        if (uploadedKeys.size() < picPaths.size()) {

            LogUtils.e("qiniu", "uploadPics");
            // Captured as final so the progress lambda can show which picture this is, one-based.
            final int counter = uploadedKeys.size();
            // The key is built from the current millisecond time and a random number from 0 to
            // 99998, so two uploads in the same millisecond differ only by that number.
            String key = "feedback_pic_" + String.valueOf(System.currentTimeMillis()) + "_" + String.valueOf(new Random().nextInt(99999));
            uploadManager.put(new File(picPaths.get(counter)), key, tokenBean.token,
                    (uploadedKey, info, res) -> {

                        if (info.isOK()) {
                            LogUtils.e("qiniu", "Upload Success");
                            uploadedKeys.add(uploadedKey);
                            uploadNextPic();
                        } else {
                            LogUtils.e("qiniu", "Upload Fail info=" + String.valueOf(info) + " res = " + String.valueOf(res));
                            // A placeholder keeps the list's length equal to the number of
                            // attempts, so a failed file is skipped and not retried forever.
                            uploadedKeys.add("error");
                            uploadNextPic();
                        }
                        LogUtils.e("qiniu", uploadedKey + ",\r\n " + String.valueOf(info) + ",\r\n " + String.valueOf(res));
                    }, new UploadOptions(null, null, false,
                            (progressKey, percent) -> {

                                progressDialog.setMax(100);
                                // percent is a fraction of this one file, so 0.42 shows as 42, and
                                // the bar restarts for each picture.
                                progressDialog.setProgress((int) (100 * percent));
                                progressDialog.setMessage("上传图片(" + (counter + 1) + "/" + picPaths.size() + ")");
                                LogUtils.e("qiniu", "key = " + progressKey + ",percent = " + percent);
                            }, null));

        } else {
            // Reached only once every path has an entry in uploadedKeys.
            progressDialog.dismiss();
            submitFeedback();
        }

    }

    private void submitFeedback() {
        HashMap<String, String> params = new HashMap<>();


        String content = input.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            params.put("detail", content);
        }

        // Null when no pictures were chosen, and then no imgs parameter is sent.
        if (uploadedKeys != null) {
            StringBuffer sb = new StringBuffer("");
            for (String key : uploadedKeys) {
                if (!key.equals("error")) {
                    // Adds a comma before every URL except the first, so keys [a, error, b] become
                    // "domain/a,domain/b".
                    if (!TextUtils.isEmpty(sb.toString())) sb.append(",");
                    sb.append(tokenBean.qiniu_domain);
                    sb.append("/");
                    sb.append(key);
                }
            }
            if (!TextUtils.isEmpty(sb.toString())) {
                params.put("imgs", sb.toString());
            }
        }

        HttpUtil.request(this, ApiConstants.FEEDBACK_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
             // Leaves the screen only after the server call succeeds.
             FeedBackActivity.this.onBackPressed();
            }
        },params);

    }


}
