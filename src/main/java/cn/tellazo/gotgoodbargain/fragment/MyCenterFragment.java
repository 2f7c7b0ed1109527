/*
 * Shows the signed-in user's personal centre: it fetches the user index endpoint, parses the JSON
 * into a MyCenterPageBean and renders it as profile, earnings and banner views. Data loads when
 * the base class calls onLazyLoad and again on each pull-to-refresh, and both paths go through
 * loadData. The parsed bean is kept in pageBean, so bindData and several click branches read the
 * latest response. The click method sends many buttons to other screens. The settings, withdraw
 * and copy branches need pageBean from a successful load first, and do nothing before that.
 */
package cn.tellazo.gotgoodbargain.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.util.ClipboardUtils;
import cn.tellazo.base.util.ImageLoader;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.SchoolActivity;
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;
import cn.tellazo.gotgoodbargain.activity.login.PhoneCheckActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.BalanceRecordListActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.BindZFBActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.FinaceReportActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.FindOrderActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.GrowthValueActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MainOrderActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MessageCenterActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MyCollectionActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MyFansActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.MyInviteCodeActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.NewGuideActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.PostBillActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.QuestionListActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.SettingActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.WithdrawActivity;
import cn.tellazo.gotgoodbargain.model.MyCenterPageBean;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import com.norvelix.android.base.fragment.BaseLazyLoadFragment;
import com.norvelix.android.base.view.CircleImageView;
import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.common.utils.AlibcLogger;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;

import java.util.HashMap;
import java.util.Map;

/**
 * The annotated view fields are filled when ButterKnife binds the inflated layout. They stay null
 * until createView has run, and again after the bindings are cleared.
 */
public class MyCenterFragment extends BaseLazyLoadFragment {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.pic)
    CircleImageView pic;
    @BindView(R.id.userTypePic)
    ImageView userTypePic;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.level)
    TextView level;
    @BindView(R.id.invatecode)
    TextView invatecode;
    @BindView(R.id.fansNum)
    TextView fansNum;
    @BindView(R.id.grownNum)
    TextView grownNum;
    @BindView(R.id.myBalance)
    TextView myBalance;
    @BindView(R.id.monthPredict)
    TextView monthPredict;
    @BindView(R.id.todayEarn)
    TextView todayEarn;
    @BindView(R.id.lastMonthPredict)
    TextView lastMonthPredict;
    @BindView(R.id.lastMonthBalance)
    TextView lastMonthBalance;
    @BindView(R.id.title)
    TextView title;
    /**
     * The layout id here is xbanner while the field is xBanner. The binding class uses both
     * spellings, so a rename must change both.
     */
    @BindView(R.id.xbanner)
    XBanner xBanner;

    /**
     * The arguments bundle is attached empty. No values are put into it and none are read back.
     */
    public static MyCenterFragment newInstance() {
        MyCenterFragment fragment = new MyCenterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * One loader is used for the avatar, the level icon and every banner page, so they all share
     * whatever configuration it holds.
     */
    private ImageLoader imageLoader = new ImageLoader();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Keeps the inflated root so the fragment holds the view hierarchy that ButterKnife bound
     * against.
     */
    private View rootView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_my_center, container, false);
        // Binding must come before the next line: until it runs, swipeRefreshLayout is null and
        // setting its listener would throw.
        ButterKnife.bind(this, rootView);
        // A pull re-runs the same request as the first load. The spinner it shows is cleared in
        // loadData's onFinish.
        swipeRefreshLayout.setOnRefreshListener(()-> loadData());
        return rootView;
    }

    @Override
    public void onLazyLoad() {
        LogUtils.e("AAAA", "myCenter initData()");
        loadData();
    }

    @OnClick(value = {R.id.settingBtn, R.id.messageBtn, R.id.withdrawBtn, R.id.myOrderBtn, R.id.fansOrderBtn, R.id.myFansBtn, R.id.grownBtn,
            R.id.earnTableBtn, R.id.sendBill, R.id.school, R.id.guide, R.id.toolOne, R.id.toolTwo, R.id.toolThree, R.id.toolFour, R.id.toolFive, R.id.toolSix, R.id.ditui, R.id.copyBtn, R.id.title})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.messageBtn:
                ((BaseActivity) getActivity()).jumpActivity(MessageCenterActivity.class, true);
                break;
            case R.id.settingBtn:
                // Settings cannot open until a response with a user has been parsed. A tap before
                // that falls through silently.
                if (pageBean == null || pageBean.user == null) {
                    break;
                }
                Bundle bundle1 = new Bundle();
                // The server's is_send flag is handed to the settings screen unchanged, under the
                // key "isSend".
                bundle1.putString("isSend",pageBean.user.is_send);
                ((BaseActivity) getActivity()).jumpActivity(SettingActivity.class, bundle1, true);
                break;
            case R.id.guide:
                ((BaseActivity) getActivity()).jumpActivity(NewGuideActivity.class, true);
                break;
            case R.id.ditui:
                Bundle dituiBundle = new Bundle();
                dituiBundle.putString("title", "地推物料");
                // The query fragment is appended directly to the constant, with no separator added
                // here.
                dituiBundle.putString("url", ApiConstants.RICH_INDEX_URL + "type=dtwl");
                ((BaseActivity) getActivity()).jumpActivity(WebViewActivity.class, dituiBundle, false);
                break;
            case R.id.title:
                ((BaseActivity) getActivity()).jumpActivity(BalanceRecordListActivity.class, true);
                break;
            case R.id.school:
                ((BaseActivity) getActivity()).jumpActivity(SchoolActivity.class, true);
                break;
            case R.id.toolOne:
                ((BaseActivity) getActivity()).jumpActivity(MyInviteCodeActivity.class, true);
                break;
            case R.id.toolTwo:
                ((BaseActivity) getActivity()).jumpActivity(MyCollectionActivity.class, true);
                break;
            case R.id.toolThree:
                ((BaseActivity) getActivity()).jumpActivity(QuestionListActivity.class, false);
                break;
            case R.id.toolFour:
                // Sets up the AlibcTrade call that opens the "cart" page natively with client type
                // "taobao". An empty tracking map and new default WebView clients are passed in.
                AlibcShowParams alibcShowParams = new AlibcShowParams();
                AlibcBasePage page = new AlibcBasePage();
                alibcShowParams.setOpenType(OpenType.Native);
                alibcShowParams.setClientType("taobao");

                String pid = "YOUR_TAOKE_PID";
                AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams(pid, "", "");

                Map<String,String> trackParam = new HashMap<String,String>();
                AlibcTrade.openByBizCode(getActivity(), page, null, new WebViewClient(), new WebChromeClient(), "cart", alibcShowParams, alibcTaokeParams, trackParam, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                        AlibcLogger.i(BaseLazyLoadFragment.TAG, "request success");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        AlibcLogger.e(BaseLazyLoadFragment.TAG, "code=" + code + ", msg=" + msg);
                        // Only code -1 shows the message to the user. Every other failure code is
                        // just logged.
                        if (code==-1) {
                            ToastUtils.show(msg);
                        }
                    }
                });
                break;
            case R.id.toolFive:
                ((BaseActivity) getActivity()).jumpActivity(FindOrderActivity.class, true);
                break;
            case R.id.toolSix:
                ((BaseActivity) getActivity()).jumpActivity(FindOrderActivity.class, true);
                break;
            case R.id.sendBill:
                ((BaseActivity) getActivity()).jumpActivity(PostBillActivity.class, true);
                break;
            case R.id.earnTableBtn:
                ((BaseActivity) getActivity()).jumpActivity(FinaceReportActivity.class, true);
                break;
            case R.id.myOrderBtn:
                Bundle bundle = new Bundle();
                // The order type is passed as a string: "1" here and "2" for the fans-order
                // button.
                bundle.putString("type", 1 + "");
                ((BaseActivity) getActivity()).jumpActivity(MainOrderActivity.class, bundle, true);
                break;
            case R.id.fansOrderBtn:
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", 2 + "");
                ((BaseActivity) getActivity()).jumpActivity(MainOrderActivity.class, bundle2, true);
                break;
            case R.id.myFansBtn:
                ((BaseActivity) getActivity()).jumpActivity(MyFansActivity.class, true);
                break;
            case R.id.grownBtn:
                ((BaseActivity) getActivity()).jumpActivity(GrowthValueActivity.class, true);
                break;
            case R.id.copyBtn:
                // Copies only when there is a non-empty invite code. Otherwise the tap does
                // nothing and no toast is shown.
                if (pageBean != null && pageBean.user != null && !TextUtils.isEmpty(pageBean.user.iv_code)) {
                    ClipboardUtils.copy(getContext(), pageBean.user.iv_code);
                    ((BaseActivity) getActivity()).show("复制成功");
                }
                break;
            case R.id.withdrawBtn:
                // Withdrawal routing needs the cash-account and pay-password flags from the loaded
                // user, so it stops here before the first successful load.
                if (pageBean == null || pageBean.user == null) {
                    break;
                }
                Bundle bundle3 = new Bundle();
                // The flags are compared as the strings "1" and "0", and equals is called on them,
                // so both must be present in the response. For example, account "1" and password
                // "0" fails all three tests and reaches the final branch.
                if (pageBean.user.ishas_cash_account.equals("1")&&pageBean.user.ishas_pay_pwd.equals("1")) {//已经设置支付宝与提现密码
                    ((BaseActivity) getActivity()).jumpActivity(WithdrawActivity.class, bundle3, true);
                } else if (pageBean.user.ishas_cash_account.equals("0")&&pageBean.user.ishas_pay_pwd.equals("0")) {//未设置支付宝与提现密码
                    ((BaseActivity) getActivity()).jumpActivity(BindZFBActivity.class, bundle3, true);
                } else if (pageBean.user.ishas_cash_account.equals("0")) {//未设置支付宝，已设置密码
                    // Reached when the account flag is "0" and the password flag is anything but
                    // "0". The same bind screen opens, with isModifyZFB set to true.
                    bundle3.putBoolean("isModifyZFB", true);
                    ((BaseActivity) getActivity()).jumpActivity(BindZFBActivity.class, bundle3, true);
                }else{
                    // Covers every remaining combination, such as account "1" with password "0".
                    // It opens phone verification with the stored user phone and
                    // isSettingWithdrawPwd set.
                    bundle3.putBoolean("isSettingWithdrawPwd",true);
                    bundle3.putString("phone",GotGoodBargainApplication.getUserPhone());
                    ((BaseActivity) getActivity()).jumpActivity(PhoneCheckActivity.class, bundle3, true);
                }
                break;
        }
    }

    /**
     * Null until the first successful parse. Each later success replaces it, and the banner
     * callbacks read it at the time they run.
     */
    private MyCenterPageBean pageBean;

    private void loadData() {
        // One request to the user index endpoint. Success parses and binds the data, and onFinish
        // resets the refresh spinner.
        HttpUtil.request(getContext(), ApiConstants.USER_INDEX_URL, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // Gson returns null for empty input, and the check below skips binding in that
                // case.
                pageBean = new Gson().fromJson(data, MyCenterPageBean.class);
                if (pageBean != null) {
                    // Copies the new avatar URL into the application's stored user info and saves
                    // it, so later readers of getUserInfo get the current headimg.
                    UserInfoBean userInfoBean = GotGoodBargainApplication.getUserInfo();
                    userInfoBean.headimg = pageBean.user.headimg;
                    GotGoodBargainApplication.saveUserInfo(userInfoBean);
                    bindData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // A lazy-load request never starts the spinner, so this only stops it when a
                // pull-to-refresh started it.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes pageBean into the views. It expects pageBean.user to be non-null and the views to be
     * bound.
     */
    private void bindData() {
        title.setText(pageBean.user.cash_notice);
        name.setText(pageBean.user.nickname);
        imageLoader.load(pic, pageBean.user.headimg);
        imageLoader.load(userTypePic, pageBean.user.level_icon);
        level.setText(pageBean.user.level_txt);
        invatecode.setText("邀请码 :" + pageBean.user.iv_code);
        fansNum.setText("粉丝数：" + pageBean.user.fans_count);
        grownNum.setText("成长值：" + pageBean.user.exp);

        // The balance is shown as sent, while the four figures below get a yuan sign prefix. For
        // example, month_money "12.5" is displayed as "￥12.5".
        myBalance.setText(pageBean.user.money);
        monthPredict.setText("￥" + pageBean.month_money);
        todayEarn.setText("￥" + pageBean.today_money);
        lastMonthPredict.setText("￥" + pageBean.last_month_money);
        lastMonthBalance.setText("￥" + pageBean.last_month_sl_money);
        // Clears the banner's old child views before new data is set, so a refresh does not keep
        // stale pages.
        xBanner.removeAllViews();
        if (pageBean.advs != null && !pageBean.advs.isEmpty()) {
            xBanner.setData(pageBean.advs, null);
            // The adapter looks up pageBean.advs by position each time a page is filled, so after
            // a refresh it uses the newest list.
            xBanner.setmAdapter((banner, view, position) -> {
                LogUtils.e("JAL","Xbanner convert  loadBanner image **********");
                imageLoader.load((ImageView) view, pageBean.advs.get(position).img);
            });
            // A banner tap passes the tapped advert entry to HotPointRouter, which decides where
            // to go.
            xBanner.setOnItemClickListener((banner, position) -> HotPointRouter.jumpByHotPoint((BaseActivity) getActivity(), pageBean.advs.get(position)));
            xBanner.setVisibility(View.VISIBLE);
        } else {
            // A missing or empty advert list hides the banner completely.
            xBanner.setVisibility(View.GONE);
        }
    }

}
