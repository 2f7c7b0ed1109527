package cn.tellazo.gotgoodbargain.serverfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.LiveGoodsDetailActivity;
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.AccountSecurityActivity;
import cn.tellazo.gotgoodbargain.views.MyWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/** The live room's posts and rules page (job 12), and the Taobao binding of account security (job 25). */
@RunWith(RobolectricTestRunner.class)
public class LiveAndTaobaoAuthTest {

    @BeforeClass
    public static void startServer() {
        ApiServer.shared();
    }

    @Test
    public void liveRoomShowsItsTextPostsAndItsRulesPage() throws Exception {
        LiveGoodsDetailActivity live = Robolectric.buildActivity(LiveGoodsDetailActivity.class, new Intent().putExtra("id", "1")).setup().get();
        RecyclerView posts = live.findViewById(R.id.recyclerView);
        Waits.until(() -> shownTexts(posts).size() == 2);
        assertEquals("今天给大家带来一款超值好物，券后价真的很香！", shownTexts(posts).get(0));

        live.findViewById(R.id.ruleBtn).performClick();
        // ButterKnife takes the next tap only once the main looper has run after this one.
        ShadowLooper.idleMainLooper();
        Intent rules = shadowOf(live).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertTrue(post(rules.getStringExtra("url"), "").contains("<title>活动规则</title>"));
    }

    @Test
    public void taobaoAuthorizationBindsTheAccount() throws Exception {
        Steps.login();
        ActivityController<AccountSecurityActivity> security = Robolectric.buildActivity(AccountSecurityActivity.class).setup();
        TextView bound = security.get().findViewById(R.id.tbBinded);
        Waits.until(() -> "未绑定".contentEquals(bound.getText()));

        security.get().findViewById(R.id.tbAuth).performClick();
        Waits.until(() -> shadowOf(security.get()).peekNextStartedActivity() != null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(security.get()).getNextStartedActivity()).setup().get();
        String url = shadowOf((MyWebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(post(url, "").contains("同意授权"));
        // The page's button, then its answer's call to the app's bridge.
        assertTrue(post(url, "agree=1").contains("authJS.authResult('{\"status\":\"1\",\"info\":\"授权成功\"}')"));

        security.pause().resume();
        Waits.until(() -> "已绑定".contentEquals(bound.getText()));
    }

    /** The texts the list's rows show in R.id.content. */
    private static List<String> shownTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.content);
            if (text != null && text.getVisibility() == View.VISIBLE) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private static String post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
