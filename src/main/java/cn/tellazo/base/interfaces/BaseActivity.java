package cn.tellazo.base.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * What screens, adapters and views ask of the activity they run in: messages, views, jumps to
 * other screens (needLogin sends a logged-out user to the login screen instead) and the login
 * state.
 */
public interface BaseActivity {

    void show(String text);

    void show(int resId);

    <E extends View> E getView(int id);

    /**
     * With needLogin false, the jump happens whatever the login state.
     */
    void jumpActivity(Class<? extends Activity> act, boolean needLogin);

    void jumpActivity(Class<? extends Activity> act, int flags, boolean needLogin);

    void jumpActivity(Class<? extends Activity> act, Bundle bundle, boolean needLogin);

    void jumpActivity(Class<? extends Activity> act, Bundle bundle, int flags, boolean needLogin);

    void jumpActivity(Intent intent, boolean needLogin);

    /**
     * needLogin works as for jumpActivity; the result is matched by requestCode.
     */
    void jumpActivityForResult(Class<? extends Activity> act, int requestCode, boolean needLogin);

    void jumpActivityForResult(Class<? extends Activity> act, Bundle bundle, int requestCode, boolean needLogin);

    /**
     * The login state that the needLogin jumps go by.
     */
    boolean isLogined();
}
