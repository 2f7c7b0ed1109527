/*
 * Base activity that the app's screens extend, giving them toasts, login-gated navigation,
 * permission requests, status-bar styling, clipboard checks and keyboard dismissal. Every
 * jumpActivity variant goes through isLogin when needLogin is true. isLogin both answers and, when
 * no token is stored, opens the login screen. requestPermissions stores the request code, count
 * and callback in fields that the EasyPermissions callbacks read later, so only the latest request
 * is tracked. Lifecycle overrides report start, pause and resume to the push, analytics and
 * Session libraries.
 */
package cn.tellazo.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.tellazo.base.interfaces.BaseActivity;
import cn.tellazo.base.interfaces.BaseView;
import cn.tellazo.base.interfaces.PermissionRequestCallback;
import cn.tellazo.base.util.ClipboardHelper;
import cn.tellazo.base.util.ClipboardUtils;
import cn.tellazo.base.util.LogUtils;
import cn.tellazo.base.util.ToastUtils;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.activity.LoginActivity;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;
import cn.magicwindow.Session;

import com.blankj.utilcode.util.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Activity基类
 */

public class BaseAppCompatActivity extends AppCompatActivity implements BaseActivity, BaseView
        , EasyPermissions.PermissionCallbacks {

    /**
     * Per instance, with the runtime subclass's simple name, so each screen logs under its own
     * name.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Created on the first postRunnable call. A Handler built with no arguments binds to the
     * calling thread's Looper, so that first caller's thread decides where every later runnable
     * runs.
     */
    private Handler handler = null;

    /**
     * Saved by requestPermissions and handed back to the callback when the request succeeds.
     */
    private int permissionRequestCode;

    /**
     * Number of permissions in the last request; onPermissionsGranted calls back only when this
     * many were granted.
     */
    private int permissionRequestCount;

    /**
     * Callback of the most recent request; a new request replaces it.
     */
    private PermissionRequestCallback permissionRequestCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reports each activity start to the push library; subclasses get this only by calling
        // super.onCreate.
        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    public void show(String text) {
        ToastUtils.showToast(text);
    }

    @Override
    public void show(int resId) {
        // Resolves the string resource and shows it through the same toast path.
        show(getResources().getString(resId));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final <E extends View> E getView(int id) {
        // The cast is unchecked, and the view type comes from the caller's target variable; a cast
        // failure is logged and rethrown.
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            LogUtils.e("getView error", "Could not cast View to concrete class.");
            throw (ex);
        }
    }

    @Override
    public void jumpActivity(Class<? extends Activity> act, boolean needLogin) {
        // With needLogin true and no logged-in user, the target is not started and the login
        // screen opens instead. The same rule holds for every overload below.
        if (needLogin) {
            if (isLogin()) {
                Intent intent = new Intent(BaseAppCompatActivity.this, act);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(BaseAppCompatActivity.this, act);
            startActivity(intent);
        }
    }

    @Override
    public void jumpActivity(Class<? extends Activity> act, int flags, boolean needLogin) {
        if (needLogin) {
            if (isLogin()) {
                Intent intent = new Intent(BaseAppCompatActivity.this, act);
                intent.setFlags(flags);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(BaseAppCompatActivity.this, act);
            intent.setFlags(flags);
            startActivity(intent);
        }
    }

    @Override
    public void jumpActivityForResult(Class<? extends Activity> act, int requestCode, boolean needLogin) {
        if (needLogin) {
            if (isLogin()) {
                startActivityForResult(new Intent(BaseAppCompatActivity.this, act), requestCode);
            }
        } else {
            startActivityForResult(new Intent(BaseAppCompatActivity.this, act), requestCode);
        }
    }

    @Override
    public void jumpActivityForResult(Class<? extends Activity> act, Bundle bundle, int requestCode, boolean needLogin) {
        if (needLogin) {
            if (isLogin()) {
                Intent intent = new Intent(BaseAppCompatActivity.this, act);
                intent.putExtras(bundle);
                startActivityForResult(intent, requestCode);
            }
        } else {
            Intent intent = new Intent(BaseAppCompatActivity.this, act);
            intent.putExtras(bundle);
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void jumpActivity(Class<? extends Activity> act, Bundle bundle, boolean needLogin) {
        if (needLogin) {
            if (isLogin()) {
                Intent intent = new Intent(BaseAppCompatActivity.this, act);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(BaseAppCompatActivity.this, act);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }


    @Override
    public void jumpActivity(Class<? extends Activity> act, Bundle bundle, int flags, boolean needLogin) {
        if (needLogin) {
            if (isLogin()) {
                Intent intent = new Intent(BaseAppCompatActivity.this, act);
                intent.putExtras(bundle);
                intent.setFlags(flags);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(BaseAppCompatActivity.this, act);
            intent.putExtras(bundle);
            intent.setFlags(flags);
            startActivity(intent);
        }
    }

    @Override
    public void jumpActivity(Intent intent, boolean needLogin) {
        if (needLogin) {
            if (isLogin()) {
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }
    }

    @Override
    public boolean isLogined() {
        // A stored user with an empty token counts as logged out.
        UserInfoBean data = GotGoodBargainApplication.getUserInfo();
        return data != null && !TextUtils.isEmpty(data.token);
    }

    public boolean isLogin() {
        // Not a pure check: with no token it opens LoginActivity before returning false, so
        // callers need not start the login screen themselves.
        if (isLogined()) {
            return true;
        } else {
            //未登录跳转到登录界面
            jumpActivity(LoginActivity.class, false);
            return false;
        }
    }


    @Override
    public void doJump(Intent intent) {
        startActivity(intent);
    }


    @Override
    public void doCloseCurrentPage() {
        finish();
    }

    @Override
    public void doSendBroadcast(Intent intent) {
        sendBroadcast(intent);
    }


    @Override
    public void postRunnable(Runnable runnable) {
        // A null runnable is ignored.
        if (runnable != null) {
            if (handler == null)
                handler = new Handler();
            handler.post(runnable);
        }
    }


    /**
     * 申请事件的wrapper方法 。 回调函数pemissionRequestCallback
     *
     * @param permissions                 : 需要申请的权限
     * @param permissionRequestCode       请求码。 回调函数会返回此码 ， 此码的含义由您来定。一般用以分辨是哪个请求。
     * @param reasonIfGetPermissionFailed : 当在系统UI点击了"拒绝使用"时显示的提示语。
     * @param permissionRequestCallback   成功获取权限时的回调
     */
    public void requestPermissions(@NonNull String[] permissions, @NonNull int permissionRequestCode,
                                   @NonNull String reasonIfGetPermissionFailed,
                                   PermissionRequestCallback permissionRequestCallback) {
        // The state is stored before checking because the answer may arrive later, through
        // onPermissionsGranted or onPermissionsDenied, which read these fields.
        this.permissionRequestCallback = permissionRequestCallback;
        this.permissionRequestCode = permissionRequestCode;
        this.permissionRequestCount = permissions.length;
        //申请权限

        if (EasyPermissions.hasPermissions(this, permissions)) {
            LogUtils.e("aaa", "************hasPermissions");
            // Already have permission, do the thing
            if (this.permissionRequestCallback != null) {
                this.permissionRequestCallback.hasGotPermissions(permissionRequestCode);
            }
        } else {

            LogUtils.e("aaa", "************has NO Permissions");

            // Otherwise the system dialog is shown, and the results come back through
            // onRequestPermissionsResult below.
            EasyPermissions.requestPermissions(this,
                    reasonIfGetPermissionFailed,
                    permissionRequestCode,
                    permissions);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been granted; the callback waits for all of them

        if (permissionRequestCallback != null && perms.size() == permissionRequestCount) {
            permissionRequestCallback.hasGotPermissions(permissionRequestCode);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Some permissions have been denied

        // This will display a dialog directing them to enable the permission in app settings.
        new AppSettingsDialog.Builder(this)
                .setTitle("权限已经被您拒绝")
                .setRationale("如果不打开权限则app可能有部分功能无法正常使用,点击确定去打开权限")
                .setRequestCode(requestCode)
                .build()
                .show();
    }

    /**
     * statusColor is a color resource ID, not a color value, because it is resolved through
     * getColor. Below Lollipop the call does nothing.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(
                    activity.getResources().getColor(statusColor));
        }

    }


    /**
     * 设置状态栏图标颜色，dark为true时使用深色图标
     */
    protected static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // Each call replaces every system UI flag on the decor view. Both branches lay the content
        // out under the status bar; the non-dark branch adds LAYOUT_STABLE instead of the
        // light-status-bar flag.
        View decor = activity.getWindow().getDecorView();
        if (dark) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        }
    }


    /**
     * 检查剪切板
     *
     * @param clipboardCallback
     */
    public void checkClipboardContent(@NonNull ClipboardHelper.ClipboardCallback clipboardCallback) {
        // Empty clipboard text is ignored. The last handled text is kept in the preference file
        // checkClipboardContent under the key text, so the same copied text is parsed only once,
        // even across launches. New text is saved before it is parsed.
        String content = ClipboardUtils.getClipboardText(this);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String result = SPUtils.getInstance("checkClipboardContent").getString("text");
        if (!result.equals(content)) {
            SPUtils.getInstance("checkClipboardContent").put("text", content);

            ClipboardHelper.parseContent(BaseAppCompatActivity.this, content, null, clipboardCallback);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // On each finger-down, if focus is in an EditText and the touch falls outside it, the soft
        // keyboard is hidden; the event then takes the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev))
            {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev))
        {
            return true;
        }
        // Reached only when no view in the window consumed the event.
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event)
    {
        // True only when the focused view is an EditText and the touch lies outside its window
        // rectangle. Example: a field at (0,200) sized 1080x120 keeps the keyboard for a touch at
        // y=250 and hides it for a touch at y=400.
        if (v != null && (v instanceof EditText))
        {
            int[] leftTop =
                    { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Every screen reports pause and resume to both libraries here, so subclasses that
        // override these methods must call super.
        Session.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Session.onResume(this);
        MobclickAgent.onResume(this);
    }
}
