package stubs.libs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.stx.xhb.xbanner.XBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Each banner page is filled for its position, and a tap on a page reports that position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XBannerTest {

    @Test
    public void pageClickReportsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XBanner banner = new XBanner(activity, null);
        activity.setContentView(banner);
        List<String> images = Arrays.asList("a.png", "b.png", "c.png");
        Map<Integer, View> pages = new HashMap<>();
        List<Integer> clicked = new ArrayList<>();
        banner.setData(images, null);
        banner.setmAdapter((b, view, position) -> pages.put(position, view));
        banner.setOnItemClickListener((b, position) -> clicked.add(position));
        ShadowLooper.idleMainLooper();

        // The pager makes the page in view and the one beside it.
        assertEquals(2, pages.size());
        pages.get(1).performClick();
        pages.get(0).performClick();
        assertEquals(Arrays.asList(1, 0), clicked);
    }
}
