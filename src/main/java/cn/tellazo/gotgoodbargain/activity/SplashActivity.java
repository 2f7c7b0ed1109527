/*
 * Shows a full-screen splash and then sends the user to the main screen, either after a delay or
 * by way of a deep link handled through the MLink API. onCreate asks for storage permission, and
 * the permission callback runs initSplash. initSplash creates the handler, registers two link
 * callbacks, then either posts message 2 when the launch intent carries a URI or schedules message
 * 0. SplashHandler dispatches three codes: 0 runs the install-source check and falls back to
 * goHome, 1 opens the target in a parsed HotPointBean, and 2 routes the launch URI and closes. The
 * callbacks post to the shared handler field, so it is assigned before they are registered.
 */
package cn.tellazo.gotgoodbargain.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.tellazo.base.activity.BaseAppCompatActivity;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.PreferenceHelper;
import cn.tellazo.gotgoodbargain.HotPointRouter;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.model.HotPointBean;
import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.MLinkCallback;
import cn.magicwindow.mlink.MLinkIntentBuilder;
import cn.magicwindow.mlink.YYBCallback;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class SplashActivity extends BaseAppCompatActivity {

    /**
     * Milliseconds before message 0 fires when the launch carries no URI; 2000 keeps the splash up
     * for about two seconds.
     */
    private int splashDelay = 2000;
    /**
     * Assigned in initSplash before registerMagicWindow, so the "youquan" callback has a handler
     * to post to.
     */
    private SplashHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 页面被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning here skips the layout and the permission request, so no second handler or
            // timer is started.
            finish();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);
        // Request code 20012 and the rationale text go to the base class; the lambda ignores its
        // result argument and starts initSplash whenever it is invoked.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 20012, "需要访问存储设备，请授予该权限。", result -> initSplash());
    }

    private void initSplash() {
        handler = new SplashHandler();
        // Callbacks are registered before message 2 is posted, so the router call in that message
        // finds them in place.
        registerMagicWindow(this);
        if (getIntent().getData() != null) {
            // The 100 ms delay defers routing of the launch URI to a later handler pass instead of
            // running it inside initSplash.
            handler.sendEmptyMessageDelayed(2, 100);
        } else {
            scheduleHome();
        }
    }

    //注册MagicWindow的监听事件并获取跳转的路径
    private void registerMagicWindow(Context context) {
        LogUtils.e(TAG, "***********mw  registerMagicWindow");
        //设置默认的回调
        MLinkAPIFactory.createAPI(this).registerDefault(new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri uri, Context context) {
                LogUtils.e(TAG, "***********mw execute = " + uri.toString());
                // 获取Json,并转换成HotPointBean类对象
                String json = uri.getQueryParameter("json");
                try {
                    // The query value is URL-decoded first; a missing parameter stays null, and
                    // Gson returns null for null input, so bean is null.
                    String jsonString = json == null ? null : URLDecoder.decode(json, "utf-8");
                    HotPointBean bean = new Gson().fromJson(jsonString, HotPointBean.class);
                    // 邀请码类型时保存邀请码
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.link_type)) {
                            // Only link_type "3" with a non-empty href is stored, under the
                            // preference key "inviteCode".
                            if (bean.link_type.equals("3") && !TextUtils.isEmpty(bean.href)) {
                                PreferenceHelper.putString("inviteCode", bean.href);
                            }
                        }

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // 打开App中的对应页面
                MLinkIntentBuilder.buildIntent(paramMap, context, MainActivity.class);
            }
        });
        // 注册key为youquan的回调
        MLinkAPIFactory.createAPI(this).register("youquan", new MLinkCallback() {
            @Override
            public void execute(Map paramMap, Uri uri, Context context) {
                // 获取Json,并转换成HotPointBean类对象
                String json = uri.getQueryParameter("json");
                LogUtils.e(TAG, "***********mw json = " + json);
                // Here the raw parameter goes straight to Gson without URL-decoding; an empty or
                // missing value posts nothing.
                if (!TextUtils.isEmpty(json)) {
                    HotPointBean jumpBean = new Gson().fromJson(json, HotPointBean.class);
                    if (jumpBean != null) {
                        jumpBean.openByMW = true;
                        LogUtils.e(TAG, "***********mw jumpBean != null ");
                        // Code 1 with the bean as obj makes SplashHandler call jumpToTarget after
                        // 100 ms.
                        Message msg = new Message();
                        msg.obj = jumpBean;
                        msg.what = 1;
                        //100毫秒后跳转页面
                        handler.sendMessageDelayed(msg, 100);
                    }
                }
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets message 2 read the new URI through getIntent().
        setIntent(intent);
        Uri uri = intent.getData();
        if (uri != null) {
            MLinkAPIFactory.createAPI(this).router(uri);
        } else {
            // 检查应用宝
            MLinkAPIFactory.createAPI(this).checkYYB();
        }

    }

    private void scheduleHome() {
        // Message 0 carries no obj.
        handler.sendEmptyMessageDelayed(0, splashDelay);
    }

    // 根据魔窗传来的数据跳转
    private void jumpToTarget(HotPointBean jumpBean) {
        // Overwrites the stored invite code for link_type "3" even when href is empty, unlike the
        // default callback. Any other target opens over the main screen.
        LogUtils.e(TAG, "***********mw jumpToTarget bean = " + jumpBean.toString());
        if (!TextUtils.isEmpty(jumpBean.link_type)) {
            if (jumpBean.link_type.equals("3")) {
                PreferenceHelper.putString("inviteCode", jumpBean.href);
            }
        }
        jumpActivity(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TASK, false);
        if (!"3".equals(jumpBean.link_type)) {
            HotPointRouter.jumpByHotPoint(this, jumpBean);
        }
        // Finishing after the jumps removes the splash from the back stack.
        finish();
    }

    private void goHome() {
        LogUtils.e(TAG, "***********mw goHomeActivity");
        jumpActivity(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TASK, false);
        finish();
    }

    /**
     * Built with no looper argument in initSplash on the main thread, so messages are handled on
     * the UI thread; codes 0, 1 and 2 are checked independently.
     */
    class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                LogUtils.e(TAG, "***********mw msg.what == 0");
                final HotPointBean jumpBean = (HotPointBean) msg.obj;
                // On failure the check falls back to goHome; on success it only finishes, leaving
                // the next screen to the check itself.
                MLinkAPIFactory.createAPI(SplashActivity.this).checkYYB(SplashActivity.this, new YYBCallback() {
                    @Override
                    public void onFailed(Context context) {
                        goHome();
                        LogUtils.e(TAG, "onFailed");
                    }

                    @Override
                    public void onSuccess() {
                        finish();
                    }
                });
            }
            if (msg.what == 1) {
                LogUtils.e(TAG, "***********mw msg.what == 1");
                final HotPointBean jumpBean = (HotPointBean) msg.obj;
                jumpToTarget(jumpBean);
            }
            if (msg.what == 2) {
                LogUtils.e(TAG, "***********mw msg.what == 2");
                // 触发Scheme事件，并关闭当前页面
                MLinkAPIFactory.createAPI(SplashActivity.this).router(getIntent().getData());
                // The splash closes right after routing, whatever screen the link opens.
                finish();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
