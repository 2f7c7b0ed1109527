package cn.tellazo.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClipboardHelperTest {

    @Test
    public void readsTheSearchOfACopiedGoodsText() {
        Pair<String, String> taobao = ClipboardHelper.parse("【夏季纯棉T恤】https://m.tb.cn/h.abc 复制这条信息￥AbCd1234￥后打开手淘");
        assertEquals("1", taobao.first);
        assertEquals("夏季纯棉T恤", taobao.second);
        assertEquals("2", ClipboardHelper.parse("https://item.jd.com/100012043978.html").first);
        Pair<String, String> pinduoduo = ClipboardHelper.parse(" 好物 https://mobile.yangkeduo.com/goods.html?goods_id=1 ");
        assertEquals("3", pinduoduo.first);
        assertEquals("好物 https://mobile.yangkeduo.com/goods.html?goods_id=1", pinduoduo.second);
        // invite codes, phone numbers, nothing
        assertNull(ClipboardHelper.parse("AB12cd 13800138000"));
        assertNull(ClipboardHelper.parse("  "));
    }

    @Test
    public void offersTheSearchAndLetsOtherWorkWaitForIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Pair<String, String>> searches = new ArrayList<>();
        ClipboardHelper.parseContent(activity, "【保温杯】", null, searches::add);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("保温杯", searches.get(0).second);

        List<String> runs = new ArrayList<>();
        ClipboardUtils.copy(activity, "【保温杯】");
        ClipboardHelper.checkClipboard(activity, () -> runs.add("goods text"));
        ClipboardUtils.copy(activity, "AB12cd");
        ClipboardHelper.checkClipboard(activity, () -> runs.add("code"));
        assertEquals("[code]", runs.toString());
    }
}
