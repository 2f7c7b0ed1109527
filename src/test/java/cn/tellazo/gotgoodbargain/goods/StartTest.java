/*
 * Robolectric tests of the app's start-up paths against the shared stub API server: the main
 * screen's start-up web dialog, deep links routed through the splash screen, and a push message
 * that becomes a notification. Each test builds one activity, takes the intent it started, and
 * builds the next screen from that intent, so the chain of screens follows the app's own routing.
 * The opened helper drains an activity's started intents until one names the wanted screen. The
 * splash helper answers the splash's storage permission request and idles the main looper so
 * routing can run.
 */
package cn.tellazo.gotgoodbargain.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.GoodsDetailActivity;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.activity.PushJumpActivity;
import cn.tellazo.gotgoodbargain.activity.SplashActivity;
import cn.tellazo.gotgoodbargain.activity.WebDialogActivity;
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;
import cn.tellazo.gotgoodbargain.activity.login.RegisterActivity;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.ApiServer;

/** The start-up web dialog, an invite link and a push message. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServer() {
        // Calls ApiServer.shared() before any test so the shared server instance exists before the
        // first activity is built; the returned value is not kept.
        ApiServer.shared();
    }

    /** The first screen of this kind that the activity opens, within 10 s. */
    private static Intent opened(android.app.Activity activity, Class<?> screen) {
        // A one-element array holds the match because the lambda can only capture effectively
        // final locals but must record what it finds.
        Intent[] found = new Intent[1];
        Waits.until(() -> {
            // Each poll takes started intents in order and stops at the first whose component
            // class name equals the wanted screen's name; intents for other screens are taken and
            // dropped, and once a match is set no further intents are taken, so later ones stay
            // queued.
            for (Intent i; found[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                found[0] = screen.getName().equals(i.getComponent().getClassName()) ? i : null;
            }
            // An empty queue yields false, so the next poll can catch an intent started later by
            // asynchronous work.
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theStartUpDialogOpensAndItsPictureOpensItsPage() {
        // setup() drives the activity through create, start and resume, so start-up requests are
        // made before the helper begins polling.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent open = opened(main, WebDialogActivity.class);
        // The dialog is built from the intent MainActivity itself started, so it gets the extras
        // the app chose.
        WebDialogActivity dialog = Robolectric.buildActivity(WebDialogActivity.class, open).setup().get();
        Steps.tap(dialog.findViewById(R.id.pic));
        // The tap starts the page from the dialog, so the dialog's queue is read, not
        // MainActivity's.
        Intent page = shadowOf(dialog).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The expected URL is the stub server's base URL plus the activity path.
        assertEquals(ApiServer.shared().baseUrl() + "/h5/activity/1", page.getStringExtra("url"));
        // After handing off to the page, the dialog is finishing.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theStartUpDialogOfAnIdIsShownOnce() throws Exception {
        // The first MainActivity is only needed to show the dialog for its id; the helper waits
        // until that has happened.
        opened(Robolectric.buildActivity(MainActivity.class).setup().get(), WebDialogActivity.class);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> started = new ArrayList<>();
        // Three settle rounds each let about a second of main-looper time pass (20 steps of 50 ms,
        // with 20 ms of real sleep between), giving delayed work on the second MainActivity a
        // chance to start the dialog; whatever it started is collected after each round.
        for (int i = 0; i < 3; i++) {
            Shop.settle();
            started.addAll(Steps.started(again, null));
        }
        // The list doubles as the failure message, so a failing run shows every screen that did
        // start.
        assertFalse(started.toString(), started.contains("WebDialogActivity"));
    }

    /** The splash opened by this deep link, once the storage permission is granted and the link routed. */
    private static SplashActivity splash(String link) {
        Application app = RuntimeEnvironment.getApplication();
        // The link becomes the data of an ACTION_VIEW intent, as a tapped deep link would arrive.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Granting on the application shadow makes later permission checks pass; the next line
        // then answers the splash's own request, using the request code it last asked with.
        shadowOf(app).grantPermissions(storage);
        splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        // Three seconds of main-looper time run any posted or delayed routing the splash schedules
        // after the grant.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return splash;
    }

    @Test
    public void anInviteLinkOpensRegistrationWithItsCode() {
        // The JSON is URI-encoded so its braces and quotes survive as the value of the json query
        // parameter; link_type "3" carries the invite code in href.
        SplashActivity splash = splash("gotgoodbargain://youquan?json=" + Uri.encode("{\"link_type\":\"3\",\"href\":\"HHS888\"}"));
        // Splash, then main, then register: each screen is built from the intent its predecessor
        // started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened(splash, MainActivity.class)).setup().get();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, opened(main, RegisterActivity.class)).setup().get();
        // The invite code from the link arrives prefilled in the registration code field.
        assertEquals("HHS888", ((EditText) register.findViewById(R.id.et_code)).getText().toString());
    }

    @Test
    public void aLinkToAPageOpensItOverTheMainScreen() {
        String page = ApiServer.shared().baseUrl() + "/h5/activity/1";
        // link_type "0" with an http href names a web page.
        SplashActivity splash = splash("gotgoodbargain://youquan?json=" + Uri.encode("{\"link_type\":\"0\",\"href\":\"" + page + "\"}"));
        List<String> started = Steps.started(splash, "url");
        // The expected entries are a bare screen name and a screen name joined to its url extra by
        // a colon, so both the main screen and the page over it must have started.
        assertTrue(started.toString(), started.contains("MainActivity") && started.contains("WebViewActivity:" + page));
    }

    @Test
    public void aLinkWithoutJsonOpensTheMainScreen() {
        // With no json query the splash still routes to MainActivity; the helper's wait is the
        // whole check.
        opened(splash("gotgoodbargain://home"), MainActivity.class);
    }

    @Test
    public void aPushMessageNotifiesAndItsTapOpensTheGoods() throws Exception {
        Steps.login();
        Application app = RuntimeEnvironment.getApplication();
        UMessage message = new UMessage();
        message.title = "爆款面膜直降";
        // The extras carry the link fields: link_type "2" with the goods id 600004 as href.
        message.extra = Map.of("link_type", "2", "href", "600004", "type", "1");
        // The message goes straight to the push SDK's message handler, as on arrival, with no
        // network push involved.
        PushAgent.getInstance(app).getMessageHandler().dealWithNotificationMessage(app, message);
        // Idling runs posted work so the notification is posted before the manager is read.
        ShadowLooper.idleMainLooper();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // get(0) requires at least one notification; an empty list throws before the title is
        // compared.
        assertEquals("爆款面膜直降", shadowOf(shown.get(0)).getContentTitle().toString());
        // The content PendingIntent's saved intent is what a tap would fire, so building
        // PushJumpActivity from it acts as the tap.
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        PushJumpActivity push = Robolectric.buildActivity(PushJumpActivity.class, tap).setup().get();
        Intent goods = shadowOf(push).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The push's href reaches the goods screen as its "id" extra.
        assertEquals("600004", goods.getStringExtra("id"));
    }
}
