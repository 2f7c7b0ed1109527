/*
 * Drives the check-in screen from one page answer. loadPage fetches it into pageBean and showPage
 * fills the views; signIn and onPaid call loadPage again, so the button's status and the numbers
 * follow the server. The join button moves on by that status. In the pay panel, clicks on a fee or
 * a pay method only set feeIndex and payType, which register reads on submit. A balance payment
 * ends at once, while Alipay and WeChat pay through their SDKs first. The pay, share and record
 * panels lie over the page, and back closes them one at a time.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.adapter.CheckEverydayAdapter;
import cn.tellazo.gotgoodbargain.adapter.ItemViewType;
import cn.tellazo.gotgoodbargain.model.CheckEverydayMyRecordPageBean;
import cn.tellazo.gotgoodbargain.model.CheckEverydayPageBean;
import cn.tellazo.gotgoodbargain.model.CheckEverydayRecordBean;
import cn.tellazo.gotgoodbargain.model.PayInfoBean;
import cn.tellazo.gotgoodbargain.model.WXPayInfoBean;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.norvelix.android.base.view.CircleImageView;
import com.norvelix.android.base.widget.RoundLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Daily early check-in (SIGNIN_ACTIVITY_INDEX_URL): the pool, the day's top three, the user's
 * score; registering with a fee (SIGNIN_REG_URL, paid from the balance, Alipay or WeChat),
 * checking in (SIGNIN_SIGN_IN_URL), the user's records (SIGNIN_RECORD_URL) and a share poster.
 * activity_user_status "0" is not registered, "1" registered and not yet checked in, any other
 * value checked in.
 */
public class CheckEveryDayActivity extends NetBaseAppCompatActivity {

    @BindView(R.id.tv_titleBarText)
    TextView titleTv;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.shareMoney)
    TextView shareMoney;
    @BindView(R.id.peopleNum)
    TextView peopleNum;
    @BindView(R.id.sharePeopleNum)
    TextView sharePeopleNum;
    @BindView(R.id.joinBtn)
    TextView joinBtn;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.earnMoney)
    TextView earnMoney;
    @BindView(R.id.shareEarnMoney)
    TextView shareEarnMoney;
    @BindView(R.id.nameLeft)
    TextView nameLeft;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.nameRight)
    TextView nameRight;
    @BindView(R.id.valueLeft)
    TextView valueLeft;
    @BindView(R.id.value1)
    TextView value1;
    @BindView(R.id.valueRight)
    TextView valueRight;
    @BindView(R.id.headPic1)
    CircleImageView headPic1;
    @BindView(R.id.headPicLeft)
    CircleImageView headPicLeft;
    @BindView(R.id.headPicRight)
    CircleImageView headPicRight;
    @BindView(R.id.shareFrame)
    ScrollView shareFrame;
    @BindView(R.id.sharePicFrame)
    RoundLayout sharePicFrame;
    @BindView(R.id.shareUserCheckTimes)
    TextView shareUserCheckTimes;
    @BindView(R.id.payFrame)
    RelativeLayout payFrame;
    @BindView(R.id.payOneFrame)
    LinearLayout payOneFrame;
    @BindView(R.id.balanceMoney)
    TextView balanceMoney;
    @BindView(R.id.payTwoFrame)
    LinearLayout payTwoFrame;
    @BindView(R.id.payThreeFrame)
    LinearLayout payThreeFrame;
    @BindView(R.id.payFourFrame)
    LinearLayout payFourFrame;
    @BindView(R.id.payMethodBalanceFrame)
    RelativeLayout payMethodBalanceFrame;
    @BindView(R.id.payMethodZFBFrame)
    RelativeLayout payMethodZFBFrame;
    @BindView(R.id.payMethodWXFrame)
    RelativeLayout payMethodWXFrame;
    @BindView(R.id.payCancelBtn)
    TextView payCancelBtn;
    @BindView(R.id.paySubmit)
    TextView paySubmit;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.tip3)
    TextView tip3;
    @BindView(R.id.activityTime)
    TextView activityTime;
    @BindView(R.id.money1)
    TextView money1;
    @BindView(R.id.lable1)
    TextView lable1;
    @BindView(R.id.money2)
    TextView money2;
    @BindView(R.id.lable2)
    TextView lable2;
    @BindView(R.id.money3)
    TextView money3;
    @BindView(R.id.lable3)
    TextView lable3;
    @BindView(R.id.money4)
    TextView money4;
    @BindView(R.id.lable4)
    TextView lable4;

    /**
     * The last page answer. It is null until the first answer arrives, and again after an answer
     * without data; the join button does nothing while it is null.
     */
    private CheckEverydayPageBean pageBean;
    /**
     * A loader of its own with the default options, so the top three's head pictures get no
     * placeholders.
     */
    private ImageLoader imageLoader = new ImageLoader();
    /**
     * The records panel is looked up by hand rather than bound; back closes it like the other two
     * panels.
     */
    private View recordFrame;
    /**
     * The chosen fee (index into money_cate) and pay type: "1" balance, "2" WeChat, "3" Alipay.
     */
    private int feeIndex = -1;
    private String payType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_every_day);
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);
        titleTv.setText("早起打卡");
        recordFrame = findViewById(R.id.recordFrame);
        // Matches payType's starting value "1", so the balance method shows as chosen before any
        // click.
        payMethodBalanceFrame.setSelected(true);
        loadPage();
    }

    @OnClick({R.id.joinBtn, R.id.payOneFrame, R.id.payTwoFrame, R.id.payThreeFrame, R.id.payFourFrame,
            R.id.payMethodBalanceFrame, R.id.payMethodZFBFrame, R.id.payMethodWXFrame, R.id.payCancelBtn, R.id.paySubmit,
            R.id.iv_back, R.id.seeMoreBtn, R.id.savePicBtn, R.id.wechatBtn, R.id.wechatCircleBtn, R.id.qqBtn, R.id.qqZoneBtn})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.joinBtn:
                // Clicks before the page has loaded are ignored, since the status below comes from
                // it.
                if (pageBean == null) {
                    break;
                }
                // The status picks the step: registering goes through the pay panel and register,
                // checking in needs no panel, and a checked-in user gets the share panel.
                if ("0".equals(pageBean.activity_user_status)) {
                    payFrame.setVisibility(View.VISIBLE);
                } else if ("1".equals(pageBean.activity_user_status)) {
                    signIn();
                } else {
                    shareFrame.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.payOneFrame:
            case R.id.payTwoFrame:
            case R.id.payThreeFrame:
            case R.id.payFourFrame:
                // The frames are in money_cate's order, so the clicked frame's position is the fee
                // index. For example, clicking payThreeFrame selects it, clears the other three
                // and sets feeIndex to 2.
                View[] fees = {payOneFrame, payTwoFrame, payThreeFrame, payFourFrame};
                for (int i = 0; i < fees.length; i++) {
                    fees[i].setSelected(fees[i] == view);
                    if (fees[i] == view) {
                        feeIndex = i;
                    }
                }
                break;
            case R.id.payMethodBalanceFrame:
            case R.id.payMethodZFBFrame:
            case R.id.payMethodWXFrame:
                // This array's order gives the pay type, not the order of the case labels: balance
                // at 0 becomes "1", WeChat at 1 becomes "2" and ZFB at 2 becomes "3".
                View[] methods = {payMethodBalanceFrame, payMethodWXFrame, payMethodZFBFrame};
                for (int i = 0; i < methods.length; i++) {
                    methods[i].setSelected(methods[i] == view);
                    if (methods[i] == view) {
                        payType = String.valueOf(i + 1);
                    }
                }
                break;
            case R.id.payCancelBtn:
                payFrame.setVisibility(View.GONE);
                break;
            case R.id.paySubmit:
                register();
                break;
            case R.id.seeMoreBtn:
                loadRecords();
                break;
            case R.id.savePicBtn:
                sharePoster(null);
                break;
            case R.id.wechatBtn:
                sharePoster(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wechatCircleBtn:
                sharePoster(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qqBtn:
                sharePoster(SHARE_MEDIA.QQ);
                break;
            case R.id.qqZoneBtn:
                sharePoster(SHARE_MEDIA.QZONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Each press closes only the first visible panel in the order pay, share, records. With
        // two panels open, it takes two presses before the screen itself closes.
        for (View frame : new View[]{payFrame, shareFrame, recordFrame}) {
            if (frame.getVisibility() == View.VISIBLE) {
                frame.setVisibility(View.GONE);
                return;
            }
        }
        super.onBackPressed();
    }

    private void loadPage() {
        // With null params the form carries only the token, and only when a user is logged in. The
        // JsonCallback shows this screen's loading dialog during the request and toasts any error.
        HttpUtil.request(this, ApiConstants.SIGNIN_ACTIVITY_INDEX_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An answer without data arrives as "", which Gson turns into null; pageBean is
                // then cleared and the views keep what they showed.
                pageBean = new Gson().fromJson(response, CheckEverydayPageBean.class);
                if (pageBean != null) {
                    showPage();
                }
            }
        }, null);
    }

    private void showPage() {
        // A missing activity, score or top-three record leaves its views as they were, while the
        // two tip texts are always set.
        CheckEverydayPageBean.ActivityBean activity = pageBean.activity;
        if (activity != null) {
            money.setText(activity.total_money);
            shareMoney.setText(activity.total_money);
            peopleNum.setText(activity.signin_num + "人参与");
            sharePeopleNum.setText(activity.signin_num + "人参与");
            joinBtn.setText(activity.activity_btn_txt);
            activityTime.setText(activity.signin_time_label);
            tip3.setText("打卡时间 " + activity.signin_start_time_label + "-" + activity.signin_end_time_label);
        }
        tip.setText(pageBean.tip_txt1);
        tip2.setText(pageBean.pay_txt);
        if (pageBean.my_score != null) {
            num.setText(String.valueOf(pageBean.my_score.morning_times));
            earnMoney.setText(String.valueOf(pageBean.my_score.gain_money));
            shareEarnMoney.setText(String.valueOf(pageBean.my_score.gain_money));
            shareUserCheckTimes.setText("已连续打卡" + pageBean.my_score.morning_times + "天");
        }
        if (pageBean.today_activity_record != null) {
            // user1 fills the middle slot, user2 the left one and user3 the right one.
            showUser(pageBean.today_activity_record.user1, name1, value1, headPic1);
            showUser(pageBean.today_activity_record.user2, nameLeft, valueLeft, headPicLeft);
            showUser(pageBean.today_activity_record.user3, nameRight, valueRight, headPicRight);
        }
        View[] fees = {payOneFrame, payTwoFrame, payThreeFrame, payFourFrame};
        TextView[] feeMoneys = {money1, money2, money3, money4};
        TextView[] feeLabels = {lable1, lable2, lable3, lable4};
        for (int i = 0; i < fees.length; i++) {
            // Only as many fee frames as money_cate has entries are shown, four at most. With two
            // entries, the first two show their money and label and the last two are hidden, so a
            // hidden frame cannot set feeIndex past the list.
            boolean shown = pageBean.money_cate != null && i < pageBean.money_cate.size();
            fees[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                feeMoneys[i].setText(pageBean.money_cate.get(i).money + "元");
                feeLabels[i].setText(pageBean.money_cate.get(i).txt);
            }
        }
        balanceMoney.setText("余额：" + pageBean.user_money + "元");
    }

    private void showUser(CheckEverydayPageBean.UserRecordInfoBean user, TextView name, TextView value, CircleImageView head) {
        // A missing user keeps the slot's previous name, text and picture.
        if (user != null) {
            name.setText(user.nickname);
            value.setText(user.txt);
            imageLoader.load(head, user.headimg);
        }
    }

    private void signIn() {
        HttpUtil.request(this, ApiConstants.SIGNIN_SIGN_IN_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                show("打卡成功");
                // Reloading brings the new status and score from the server into pageBean and the
                // views.
                loadPage();
            }
        }, null);
    }

    private void register() {
        // feeIndex stays -1 until a fee frame is clicked; without this check, money_cate.get below
        // would throw.
        if (feeIndex < 0) {
            show("请选择报名金额");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The fee is sent as the chosen money_cate entry's money, not its label.
        params.put("money", String.valueOf(pageBean.money_cate.get(feeIndex).money));
        params.put("pay_type", payType);
        HttpUtil.request(this, ApiConstants.SIGNIN_REG_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                PayInfoBean payInfo = new Gson().fromJson(response, PayInfoBean.class);
                // A balance payment needs no further step, so a successful answer alone closes the
                // panel. WeChat needs the answer's wxPayData, and Alipay its payData string.
                if (payType.equals("1")) {
                    onPaid();
                } else if (payType.equals("2") && payInfo != null && payInfo.wxPayData != null) {
                    payByWechat(payInfo.wxPayData);
                } else if (payInfo != null) {
                    payByAlipay(payInfo.payData);
                }
            }
        }, params);
    }

    private void payByAlipay(String payData) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on its own thread, and the
        // result goes back to the main thread before any view is touched.
        new Thread(() -> {
            Map<String, String> result = new PayTask(this).payV2(payData, true);
            runOnUiThread(() -> {
                // "9000" is Alipay's status for a paid order. Any other status, including the user
                // backing out, only shows a toast and leaves the pay panel open.
                if ("9000".equals(result.get("resultStatus"))) {
                    onPaid();
                } else {
                    show("支付未完成");
                }
            });
        }).start();
    }

    /**
     * WeChat reports the payment to its own callback screen; here only a refused request shows.
     */
    private void payByWechat(WXPayInfoBean wxPay) {
        PayReq req = new PayReq();
        req.appId = wxPay.appid;
        req.partnerId = wxPay.partnerid;
        req.prepayId = wxPay.prepayid;
        req.packageValue = wxPay.packageName;
        req.nonceStr = wxPay.noncestr;
        req.timeStamp = wxPay.timestamp;
        req.sign = wxPay.sign;
        // sendReq only tells whether WeChat took the request; false means it could not, so the
        // user is told right away.
        if (!WXAPIFactory.createWXAPI(this, wxPay.appid).sendReq(req)) {
            show("支付未完成");
        }
    }

    /**
     * The shared end of balance and Alipay payments: the pay panel closes, the success screen
     * opens without a login check, and the page reloads for the new status.
     */
    private void onPaid() {
        payFrame.setVisibility(View.GONE);
        jumpActivity(CheckEverydayPaySuccessActivity.class, false);
        loadPage();
    }

    private void loadRecords() {
        HttpUtil.request(this, ApiConstants.SIGNIN_RECORD_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                CheckEverydayMyRecordPageBean records = new Gson().fromJson(response, CheckEverydayMyRecordPageBean.class);
                if (records == null) {
                    return;
                }
                // Rows of one list, each tagged with its view type: a header with the user's score
                // first when there is one, then one row per record in the server's order.
                List<Pair<ItemViewType, Object>> rows = new ArrayList<>();
                if (records.my_score != null) {
                    rows.add(new Pair<>(ItemViewType.CheckEverydayTopItemView, records.my_score));
                }
                if (records.list != null) {
                    for (CheckEverydayRecordBean record : records.list) {
                        rows.add(new Pair<>(ItemViewType.CheckEverydayRecordItemView, record));
                    }
                }
                RecyclerView recordList = findViewById(R.id.recordList);
                recordList.setLayoutManager(new LinearLayoutManager(CheckEveryDayActivity.this));
                // Each load builds a new adapter over the fresh rows; the adapter's callback opens
                // the share panel over the records.
                recordList.setAdapter(new CheckEverydayAdapter(CheckEveryDayActivity.this, rows, () -> shareFrame.setVisibility(View.VISIBLE)));
                // The panel opens only after a parsed answer, so a failed or empty request leaves
                // it closed.
                recordFrame.setVisibility(View.VISIBLE);
            }
        }, null);
    }

    /**
     * Saves the poster to the pictures folder, or shares it to the platform.
     */
    private void sharePoster(SHARE_MEDIA platform) {
        // The poster is written to shared storage, so this waits for the storage permission. The
        // callback runs only once the permission is held, with request code 202.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 202, "需要保存图片在设备，请授予权限。", requestCode -> {
            // The time in milliseconds gives each poster its own name, so earlier posters are not
            // overwritten.
            String path = ApiConstants.IMAGE_DIR + "checkEveryday_" + System.currentTimeMillis() + ".png";
            // Draws sharePicFrame as it is laid out now, which is the poster the share panel
            // shows.
            DensityUtil.saveViewAsImage(sharePicFrame, path);
            if (platform == null) {
                // The media scan broadcast lets the gallery list the new file.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                show("图片已保存");
            } else {
                // The share uses the saved file, so the platform gets the same picture that was
                // written to storage.
                new ShareAction(this).withMedia(new UMImage(this, new File(path))).setPlatform(platform).share();
            }
        });
    }
}
