/*
 * Opens MainActivity for a logged-in account with 12.50 of income, switches to the my tab and
 * checks the figures the MyCenterFragment shows against the server state. It then taps each entry
 * and records the activity it starts by simple class name. center() finds that fragment's view,
 * and text() reads a TextView under it.
 */
package cn.tellazo.gotgoodbargain.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.MainActivity;
import cn.tellazo.gotgoodbargain.fragment.MyCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

/** The "my" tab shows the user's figures and opens each entry's screen. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterPageTest {

    @Test
    public void showsTheUserAndOpensEachEntry() throws Exception {
        String phone = Steps.login();
        ApiServer.shared().addIncome(phone, "12.50");
        // Cleared so that the wait below sees the settings loaded by this MainActivity rather than
        // a value left by an earlier test.
        GotGoodBargainApplication.appConfig = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pages are built again once the app settings have loaded.
        Waits.until(() -> GotGoodBargainApplication.appConfig != null);
        Steps.tap(main.findViewById(R.id.my));
        View page = center(main);
        // The balance arrives with the user data, so the test waits for it; 12.50 is the income
        // added above.
        Waits.until(() -> text(page, R.id.myBalance).equals("12.50"));
        String code = Me.state(phone).getAsJsonObject("user").get("iv_code").getAsString();
        assertEquals("邀请码 :" + code, text(page, R.id.invatecode));
        assertEquals("粉丝数：0", text(page, R.id.fansNum));

        int[] entries = {R.id.settingBtn, R.id.messageBtn, R.id.withdrawBtn, R.id.myOrderBtn, R.id.myFansBtn, R.id.grownBtn,
            R.id.earnTableBtn, R.id.sendBill, R.id.school, R.id.guide, R.id.toolOne, R.id.toolTwo, R.id.toolThree, R.id.toolFive, R.id.ditui};
        List<String> opened = new ArrayList<>();
        for (int id : entries) {
            Steps.tap(page.findViewById(id));
            // getNextStartedActivity consumes the intent, so each tap reads only its own start; a
            // tap that started nothing gives null and fails here.
            Intent next = shadowOf(main).getNextStartedActivity();
            // Keeps only what follows the last dot, so a.b.SettingActivity and .SettingActivity
            // both become SettingActivity.
            opened.add(next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        // With neither an Alipay account nor a pay password, withdrawing starts with binding Alipay.
        assertEquals(Arrays.asList("SettingActivity", "MessageCenterActivity", "BindZFBActivity", "MainOrderActivity", "MyFansActivity",
                "GrowthValueActivity", "FinaceReportActivity", "PostBillActivity", "SchoolActivity", "NewGuideActivity", "MyInviteCodeActivity",
                "MyCollectionActivity", "QuestionListActivity", "FindOrderActivity", "WebViewActivity"), opened);
        // The cash notice under the figures opens the balance records.
        Steps.tap(page.findViewById(R.id.title));
        assertTrue(Steps.started(main, null).contains("BalanceRecordListActivity"));

        Steps.tap(page.findViewById(R.id.copyBtn));
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts on the clipboard the invite code read from the server.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The Taobao cart needs the Taobao app, which the trade stand-in does not have.
        Steps.tap(page.findViewById(R.id.toolFour));
        assertEquals("您没有安装手机淘宝", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the view of the first MyCenterFragment that has one; an instance without a view is
     * skipped, and finding none fails the test.
     */
    private static View center(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyCenterFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no my-center page");
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
