package cn.tellazo.gotgoodbargain.mycenter;

import cn.tellazo.gotgoodbargain.Steps;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.services.MyIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The push SDK's device token of a logged-in user reaches the server, for the user's pushes. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest {

    @Test
    public void theDeviceTokenReachesTheServer() throws Exception {
        String phone = Steps.login();
        // The push SDK answers the app's start-up registration on the main looper; with a user
        // logged in, the app then starts the service that sends the token.
        ShadowLooper.idleMainLooper();
        // Robolectric does not run a started service by itself, so the test takes the intent and
        // builds the service.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Flags 0 and start id 1, as for the service's first start.
        Robolectric.buildService(MyIntentService.class, update).create().startCommand(0, 1);
        // device_token stays JSON null on the server until the service's request arrives.
        Waits.until(() -> !Me.state(phone).get("device_token").isJsonNull());
        assertEquals(GotGoodBargainApplication.deviceToken, Me.state(phone).get("device_token").getAsString());
    }
}
