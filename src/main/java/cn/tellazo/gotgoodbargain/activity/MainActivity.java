/*
 * Runs the app's five-tab main screen. onCreate binds views and builds a pager of five fragments
 * that cannot be swiped. It registers a logout receiver and then sends network requests for app
 * settings, a popup check and, when logged in, a login record. Tab clicks switch pages without
 * animation, and the last tab opens only when isLogin() allows it. checkWebDialog compares the
 * server's popup with values that showWebDialog stored in preferences, and either launches
 * WebDialogActivity or runs an upgrade check. A logout broadcast clears the user and restarts this
 * activity, and back must be pressed twice within a second to leave.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.http.RequestCallback;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.login.RegisterActivity;
import cn.tellazo.gotgoodbargain.fragment.HomePageFragment;
import cn.tellazo.gotgoodbargain.fragment.MyCenterFragment;
import cn.tellazo.gotgoodbargain.fragment.PanicBuyingPageFragment;
import cn.tellazo.gotgoodbargain.fragment.SendCirclePageFragment;
import cn.tellazo.gotgoodbargain.fragment.TypeGroupPageFragment;
import cn.tellazo.gotgoodbargain.model.AppConfigBean;
import cn.tellazo.gotgoodbargain.model.WebDialogBean;

import com.norvelix.android.base.adapter.BaseFragmentAdapter;
import com.norvelix.android.base.fragment.BaseFragment;
import com.norvelix.android.base.view.BaseViewPager;
import com.norvelix.android.base.view.TextImageBubble;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;

public class MainActivity extends NetBaseAppCompatActivity {

    /**
     * The five tab buttons; their order matches pager indices 0 to 4 in click() and the fragment
     * order in initViews().
     */
    @BindView(R.id.home)
    TextImageBubble home;
    @BindView(R.id.recommend)
    TextImageBubble recommend;
    @BindView(R.id.search)
    TextImageBubble search;
    @BindView(R.id.vip)
    TextImageBubble vip;
    @BindView(R.id.my)
    TextImageBubble my;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;

    /**
     * Set only after registerReceiver succeeds, so onDestroy unregisters only a receiver that was
     * really registered.
     */
    private boolean receiverRegistered = false;
    private AppConfigBean appConfig;

    private BaseFragmentAdapter pagerAdapter;
    private FragmentManager fragmentManager;
    private ArrayList<BaseFragment> fragments;
    private LogoutReceiver logoutReceiver;
    private String inviteCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, and initViews() uses the bound views, so these three
        // steps must keep their order.
        ButterKnife.bind(this);
        setStatusBarColor(MainActivity.this, android.R.color.transparent);
        setAndroidNativeLightStatusBar(this, true);
        initViews();
        fetchAppConfig();

        // The login-record request goes out only for a logged-in user with cached user info; its
        // callback is the plain RequestCallback, so the response is not inspected here.
        if (isLogined() && GotGoodBargainApplication.getUserInfo() != null) {
            HttpUtil.request(MainActivity.this, ApiConstants.LOGIN_RECORD_URL, new RequestCallback(), null);
        }

        checkWebDialog();
    }

    private void checkWebDialog() {
        HttpUtil.request(this, ApiConstants.ACTIVITY_TAN_URL, new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                WebDialogBean webDialogBean = new Gson().fromJson(response, WebDialogBean.class);
                // With no usable popup (null body, anId 0 or no link_type), the app runs the Beta
                // upgrade check without showing a popup.
                if (webDialogBean == null || webDialogBean.anId == 0 || webDialogBean.link_type == null) {
                    Beta.checkUpgrade(false, false);
                    return;
                }
                // For the same popup id as last time, tanType decides repetition: 1 shows it on
                // every launch, 2 at most once per calendar day, 3 runs the upgrade check instead,
                // and any other value does nothing. For example, stored anId 7, response anId 7,
                // tanType 2 and last shown yesterday gives a popup; last shown this morning gives
                // none.
                if (SPUtils.getInstance().getInt("anId", -1) == webDialogBean.anId) {
                    switch (webDialogBean.tanType) {
                        case 1:
                            showWebDialog(webDialogBean);
                            break;
                        case 2:
                            if (!TimeUtils.isToday(SPUtils.getInstance().getLong("webDialogShowTime"))) {
                                showWebDialog(webDialogBean);
                            }
                            break;
                        case 3:
                            Beta.checkUpgrade(false, false);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A popup id that differs from the stored one is shown, whatever its tanType.
                    showWebDialog(webDialogBean);
                }
            }
        }, null);
    }

    private void showWebDialog(WebDialogBean webDialogBean) {
        // The id and time are saved before launch; these are the values the next checkWebDialog
        // compares against for its repeat rules.
        SPUtils.getInstance().put("anId", webDialogBean.anId);
        SPUtils.getInstance().put("webDialogShowTime", TimeUtils.getNowMills());
        Intent intent = new Intent(MainActivity.this, WebDialogActivity.class);
        intent.putExtra("data", webDialogBean);
        startActivity(intent);
    }


    @OnClick({R.id.home, R.id.recommend, R.id.search, R.id.vip, R.id.my})
    public void click(View view) {
        // Each tab sends the selection broadcast with its own id, then switches the pager without
        // smooth scrolling.
        switch (view.getId()) {
            case R.id.home:
                TextImageBubble.sendSelectBroadcast(MainActivity.this, view.getId());
                viewPager.setCurrentItem(0, false);
                // Only the home tab also broadcasts ACTION_CHANGE_TAB with position 0, for
                // receivers outside this class.
                Intent intent = new Intent("com.gotgoodbargain.action.ACTION_CHANGE_TAB");
                intent.putExtra("position", 0);
                sendBroadcast(intent);
                LogUtils.e("aaa", "home tab clicked");
                break;
            case R.id.recommend:
                TextImageBubble.sendSelectBroadcast(MainActivity.this, view.getId());
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.search:
                TextImageBubble.sendSelectBroadcast(MainActivity.this, view.getId());
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.vip:
                TextImageBubble.sendSelectBroadcast(MainActivity.this, view.getId());
                viewPager.setCurrentItem(3, false);
                break;
            case R.id.my:
                // When isLogin() returns false, neither the selection broadcast nor the page
                // change happens, so the current tab stays selected.
                if (isLogin()) {
                    TextImageBubble.sendSelectBroadcast(MainActivity.this, view.getId());
                    viewPager.setCurrentItem(4, false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Both checks are needed because initViews may not have reached registration. Any
        // exception from unregistering is swallowed so super.onDestroy() still runs.
        if (receiverRegistered && logoutReceiver != null) {
            try {
                unregisterReceiver(logoutReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    // Loads the app configuration
    private void fetchAppConfig() {
        HttpUtil.request(MainActivity.this, ApiConstants.SETTING_URL, new JsonCallback(this) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // Kept both here and in the application-wide static so other screens can read the
                // settings; until this response arrives, that static is not set here.
                appConfig = new Gson().fromJson(response, AppConfigBean.class);
                GotGoodBargainApplication.appConfig = appConfig;
            }
        }, null);
    }

    private void initViews() {
        recommend.setVisibility(View.VISIBLE);
        // Enlarges the search tab icon to 47 by 47 dp, converted to pixels for the screen density.
        search.setIconSize(DensityUtil.dp2px(this, 47.0F), DensityUtil.dp2px(this, 47.0F));
        // With swiping off, pages change only through click().
        viewPager.setCanScroll(false);
        fragments = new ArrayList<>();
        fragmentManager = getSupportFragmentManager();
        // This order fixes the pager indices used by click(): 0 home, 1 type group, 2 panic
        // buying, 3 send circle, 4 my center.
        fragments.add(HomePageFragment.newInstance());
        fragments.add(TypeGroupPageFragment.newInstance());
        fragments.add(PanicBuyingPageFragment.newInstance());
        fragments.add(SendCirclePageFragment.newInstance());
        fragments.add(MyCenterFragment.newInstance());
        pagerAdapter = new BaseFragmentAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        logoutReceiver = new LogoutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GotGoodBargainApplication.LOGOUT_ACTION);
        // Registered once per onCreate and paired with the unregister in onDestroy.
        registerReceiver(logoutReceiver, intentFilter);
        receiverRegistered = true;
        // A stored invite code sends the user straight to registration with it.
        inviteCode = PreferenceHelper.getString("inviteCode");
        // TextUtils.isEmpty treats both null and "" as no code, so only a real stored value opens
        // registration.
        if (!TextUtils.isEmpty(inviteCode)) {
            Bundle bundle = new Bundle();
            bundle.putString("ivCode", inviteCode);
            jumpActivity(RegisterActivity.class, bundle, false);
        }

    }

    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always only shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // Example: a press at 5000 ms shows the toast and stores 5000; the next press at 5800 ms
        // is 800 ms later, not over 1000, so the activity closes; at 6100 ms it would only show
        // the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.show("再按一次退出程序");
        } else {
            super.onBackPressed();
        }
    }

    class LogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case GotGoodBargainApplication.LOGOUT_ACTION:
                    // Clears the stored user, ends this instance and starts a fresh MainActivity,
                    // so the tabs rebuild in the logged-out state.
                    GotGoodBargainApplication.clearUserInfo();
                    finish();
                    jumpActivity(MainActivity.class, false);
                    break;
            }
        }
    }
}
