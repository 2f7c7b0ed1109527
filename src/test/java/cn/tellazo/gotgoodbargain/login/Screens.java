package cn.tellazo.gotgoodbargain.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.model.UserInfoBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/**
 * What the login tests share: typing and tapping on a screen or a page of it, following the
 * screen a screen starts, and the stand-in SMS gateway's code.
 */
final class Screens {

    private Screens() {
    }

    /**
     * The decor view holds the whole window, so ids from the activity's layout and its fragments
     * are found under it.
     */
    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Sets the text directly, with no key events; text watchers still fire, as setText triggers
     * them.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Taps and lets the main looper run, as the time between two taps does: ButterKnife drops a
     * tap that comes before the last one's click has settled.
     */
    static void tap(View root, int id) {
        Steps.tap(root.findViewById(id));
    }

    /** Waits for the next screen started (the latest), checks it is this one and returns its intent. */
    static Intent started(Class<? extends Activity> screen) {
        // A one-slot array, because the lambda can only capture an effectively final local; it
        // carries out the intent the wait took.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so a second call sees only a
        // screen started after this one.
        Waits.until(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** As started, for a screen started a while (seconds on the clock) after the server's answer. */
    static Intent startedLater(Class<? extends Activity> screen) {
        Waits.until(() -> {
            // Moves the main looper's clock a second per try, so a start posted with a delay comes
            // due; peek leaves the intent queued for started to take.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        return started(screen);
    }

    /** Opens the next screen started, which must be this one, with the intent it was started with. */
    static <T extends Activity> T next(Class<T> screen) {
        // Built with the intent it was started with, so its extras reach it as they would on a
        // device.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** The code the stand-in SMS gateway sent to the phone, once it has. */
    static String smsCode(String phone) {
        // lastSmsCode is null until the code is sent, so it is read again after the wait.
        Waits.until(() -> ApiServer.shared().lastSmsCode(phone) != null);
        return ApiServer.shared().lastSmsCode(phone);
    }

    static void waitForToast(String text) {
        Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String loggedInPhone() {
        UserInfoBean user = GotGoodBargainApplication.getUserInfo();
        // A saved user without a token counts as logged out: the result is then null, not the
        // phone.
        return user == null || user.token == null ? null : user.phone;
    }
}
