package stubs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import cn.magicwindow.MLinkAPIFactory;
import cn.magicwindow.mlink.YYBCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeepLinkTest {

    @Test
    public void linkGoesToTheCallbackOfItsKeyElseTheDefaultAndCheckYybFailsWithNothingPending() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        MLinkAPIFactory.createAPI(context).registerDefault((params, uri, c) -> calls.add("default " + params.get("json")));
        MLinkAPIFactory.createAPI(context).register("youquan", (params, uri, c) -> calls.add("youquan " + params.get("json")));

        MLinkAPIFactory.createAPI(context).router(Uri.parse("gotgoodbargain://youquan?json=a"));
        MLinkAPIFactory.createAPI(context).router(Uri.parse("https://link.example/invite?json=b"));
        assertEquals(Arrays.asList("youquan a", "default b"), calls);

        boolean[] failed = {false};
        MLinkAPIFactory.createAPI(context).checkYYB(context, new YYBCallback() {
            @Override
            public void onFailed(Context c) {
                failed[0] = true;
            }

            @Override
            public void onSuccess() {
                fail("no link is pending");
            }
        });
        assertTrue(failed[0]);
    }
}
