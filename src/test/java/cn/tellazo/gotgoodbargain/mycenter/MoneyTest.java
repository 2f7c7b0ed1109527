/*
 * Drives the money screens of the personal center under Robolectric against the shared ApiServer.
 * Each test logs in with Steps.login, seeds the account on the server (Me.payReady, addIncome,
 * Me.call), builds an activity, types and taps, and waits with Waits.until wherever a server
 * response fills a view. It then checks view text or the account state from Me.state. A screen
 * that starts another is only recorded by Robolectric, so chained flows take the started intent
 * with next() and build the following activity from it. The private helpers keep no state; each
 * works on the activity given or on the latest dialog and toast.
 */
package cn.tellazo.gotgoodbargain.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.Steps;
import cn.tellazo.gotgoodbargain.Waits;
import cn.tellazo.gotgoodbargain.activity.login.PhoneCheckActivity;
import cn.tellazo.gotgoodbargain.activity.login.SetPasswordActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.BalanceRecordListActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.BindZFBActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.FinaceReportActivity;
import cn.tellazo.gotgoodbargain.activity.mycenter.WithdrawActivity;

import com.google.gson.JsonObject;
import com.norvelix.android.base.widget.xrecyclerview.AutoLoadMore.AutoLoadMoreRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.ApiServer;

/** Balance records, binding Alipay, withdrawing, the income report; and the money rules. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Test
    public void balanceRecordsByTabAndMonth() throws Exception {
        // The returned phone identifies the account; every later ApiServer and Me.state call in
        // this test keys on it.
        String phone = Steps.login();
        Me.payReady(phone);
        ApiServer.shared().addIncome(phone, "12.50");
        // After 12.50 of income and a withdrawal of 2 with pay password 135790, the all-records
        // tab lists newest first: -2.00, then +12.50, each amount shown with two decimals.
        Me.call(ApiConstants.CASH_SAVE_URL, "pay_pwd", "135790", "money", "2");
        BalanceRecordListActivity records = Robolectric.buildActivity(BalanceRecordListActivity.class).setup().get();
        AutoLoadMoreRecyclerView all = list(records, 0);
        Waits.until(() -> Steps.texts(all, R.id.money).equals(Arrays.asList("-2.00", "+12.50")));
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(1);
        // list() takes the fragment by its index in the fragment manager, so the ViewPager must
        // already have created tab 1; that tab holds only the withdrawal, one row with the
        // withdrawal title.
        AutoLoadMoreRecyclerView cash = list(records, 1);
        Waits.until(() -> Steps.texts(cash, R.id.title).equals(Arrays.asList("提现到支付宝")));

        // The month picker (October 2019 when it opens) narrows the tab in view to that month.
        ((ViewPager) records.findViewById(R.id.viewPager)).setCurrentItem(0);
        Steps.tap(records.findViewById(R.id.filterBtn));
        Me.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        Waits.until(() -> Steps.texts(all, R.id.money).isEmpty());
        // The withdrawals tab keeps its one row, because the filter acted only on the tab in view.
        assertEquals(1, Steps.texts(cash, R.id.money).size());
    }

    @Test
    public void bindAlipayThenSetThePayPassword() throws Exception {
        String phone = Steps.login();
        BindZFBActivity bind = Robolectric.buildActivity(BindZFBActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        ((EditText) bind.findViewById(R.id.inputZFBAccount)).setText("pay@example.com");
        ((EditText) bind.findViewById(R.id.inputName)).setText("王五");
        Steps.tap(bind.findViewById(R.id.bindBtn));
        // next() waits until the bind tap has started the phone check, and building from that
        // intent hands its extras to the new screen.
        PhoneCheckActivity check = Robolectric.buildActivity(PhoneCheckActivity.class, next(bind)).setup().get();
        Steps.tap(check.findViewById(R.id.tv_requestCode));
        // The server makes an SMS code only when one is requested, and the request is
        // asynchronous, so the code is awaited before it is typed.
        Waits.until(() -> ApiServer.shared().lastSmsCode(phone) != null);
        ((EditText) check.findViewById(R.id.et_code)).setText(ApiServer.shared().lastSmsCode(phone));
        Steps.tap(check.findViewById(R.id.tv_nextStep));
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class, next(check)).setup().get();
        ((EditText) set.findViewById(R.id.et_pwd)).setText("135790");
        ((EditText) set.findViewById(R.id.et_repwd)).setText("135790");
        Steps.tap(set.findViewById(R.id.tv_nextStep));
        // Confirming the success dialog closes the whole chain, and the server then has both the
        // payout account and the pay password flagged as "1".
        confirm();
        assertTrue(bind.isFinishing() && check.isFinishing() && set.isFinishing());
        JsonObject user = Me.state(phone).getAsJsonObject("user");
        assertEquals("1", user.get("ishas_cash_account").getAsString());
        assertEquals("1", user.get("ishas_pay_pwd").getAsString());
        assertEquals("pay@example.com", Me.state(phone).get("cash_account").getAsString());
    }

    @Test
    public void withdrawWithThePayPassword() throws Exception {
        String phone = Steps.login();
        Me.payReady(phone);
        ApiServer.shared().addIncome(phone, "20.00");
        WithdrawActivity withdraw = open();
        // The account and the name come back masked; they are joined with one space only for this
        // comparison.
        assertEquals("pay****.com 王*", text(withdraw, R.id.zfbAccount) + " " + text(withdraw, R.id.name));
        // 修改 asks for the pay password; its check opens the Alipay binding.
        Steps.tap(withdraw.findViewById(R.id.modifyZFB));
        // typePayPassword first asserts that the six-box password frame is showing, so this also
        // checks that the 修改 tap opened it.
        typePayPassword(withdraw, "135790");
        assertEquals(BindZFBActivity.class.getName(), next(withdraw).getComponent().getClassName());
        ((EditText) withdraw.findViewById(R.id.inputMoney)).setText("8.5");
        Steps.tap(withdraw.findViewById(R.id.submit));
        typePayPassword(withdraw, "135790");
        confirm();
        assertTrue(withdraw.isFinishing());
        // 8.5 of the 20.00 balance leaves 11.50, and the newest record, at index 0, is -8.50 with
        // two decimals.
        assertEquals("11.50", Me.state(phone).getAsJsonObject("user").get("money").getAsString());
        assertEquals("-8.50", Me.state(phone).getAsJsonArray("records").get(0).getAsJsonObject().get("money").getAsString());
    }

    @Test
    public void refusedAlipayAccountAmountBeyondTheBalanceAndWrongPayPassword() throws Exception {
        String phone = Steps.login();
        BindZFBActivity bind = Robolectric.buildActivity(BindZFBActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        ((EditText) bind.findViewById(R.id.inputZFBAccount)).setText("not-an-account");
        ((EditText) bind.findViewById(R.id.inputName)).setText("王五");
        // A malformed account is refused with a toast, and no next screen is started.
        Steps.tap(bind.findViewById(R.id.bindBtn));
        Waits.until(() -> "请输入正确的支付宝账号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(bind).getNextStartedActivity());

        Me.payReady(phone);
        ApiServer.shared().addIncome(phone, "5.00");
        WithdrawActivity withdraw = open();
        ((EditText) withdraw.findViewById(R.id.inputMoney)).setText("9");
        // The 9 typed above is more than the 5.00 balance, so the balance label switches to the
        // over-limit message at once, without any wait.
        assertEquals("金额已超过可提现余额", text(withdraw, R.id.money));
        Steps.tap(withdraw.findViewById(R.id.submit));
        // Submitting an over-limit amount does not show the password frame.
        assertEquals(View.GONE, withdraw.findViewById(R.id.passwordInputFrame).getVisibility());
        // Nor does an amount edited down to a lone point.
        ((EditText) withdraw.findViewById(R.id.inputMoney)).setText("3");
        ((EditText) withdraw.findViewById(R.id.inputMoney)).setText(".");
        // The field went from a valid 3 to a lone point, so its text really changed before this
        // submit.
        Steps.tap(withdraw.findViewById(R.id.submit));
        assertEquals(View.GONE, withdraw.findViewById(R.id.passwordInputFrame).getVisibility());

        ((EditText) withdraw.findViewById(R.id.inputMoney)).setText("3");
        Steps.tap(withdraw.findViewById(R.id.submit));
        // A wrong pay password for a valid amount shows the server's error and leaves the balance
        // at 5.00.
        typePayPassword(withdraw, "111111");
        Waits.until(() -> "提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5.00", Me.state(phone).getAsJsonObject("user").get("money").getAsString());
        // A wrong password for 修改 shows the server's message and opens nothing.
        Steps.tap(withdraw.findViewById(R.id.modifyZFB));
        // The latest toast already carries the same error from the withdrawal above, so the wait
        // counts toasts; checking the text alone would pass at once.
        int toasts = ShadowToast.shownToastCount();
        typePayPassword(withdraw, "111111");
        Waits.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("提现密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(withdraw).getNextStartedActivity());
    }

    @Test
    public void incomeReportByPeriod() throws Exception {
        Steps.login();
        // Attaches this trade id to the logged-in account; the report figures below come from the
        // server's data for that order.
        Me.call(ApiConstants.ORDER_GET_BACK_URL, "trade_id", "2024060111110002");
        FinaceReportActivity report = Robolectric.buildActivity(FinaceReportActivity.class).setup().get();
        // The period pages are fragments added after setup; page 0 is the first one the pager
        // created.
        Waits.until(() -> report.getSupportFragmentManager().getFragments().size() > 0);
        Fragment page = report.getSupportFragmentManager().getFragments().get(0);
        Waits.until(() -> page.getView() != null);
        View today = page.getView();
        // Today's own Taobao order earns 8.70, not settled yet.
        Waits.until(() -> "8.70".equals(((TextView) today.findViewById(R.id.myTbMoney)).getText().toString()));
        // The unsettled order counts only toward myTbMoney, so the total and the balance stay at
        // 0.00.
        assertEquals("0.00", ((TextView) today.findViewById(R.id.totalMoney)).getText().toString());
        assertEquals("0.00", text(report, R.id.balance));
        Steps.tap(report.findViewById(R.id.balanceRecordBtn));
        assertEquals(BalanceRecordListActivity.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the withdrawal screen and returns once the balance request has answered.
     */
    private static WithdrawActivity open() {
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, new Intent().putExtras(new Bundle())).setup().get();
        // The screen counts as ready when the label starts with 可用余额 and is longer than six
        // characters, so text beyond that prefix has been filled in.
        Waits.until(() -> text(withdraw, R.id.money).startsWith("可用余额") && text(withdraw, R.id.money).length() > 6);
        return withdraw;
    }

    /**
     * Types pwd one character per box into the six boxes; pwd needs at least six characters, or
     * substring throws StringIndexOutOfBoundsException.
     */
    private static void typePayPassword(WithdrawActivity withdraw, String pwd) {
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.passwordInputFrame).getVisibility());
        int[] boxes = {R.id.pwd1, R.id.pwd2, R.id.pwd3, R.id.pwd4, R.id.pwd5, R.id.pwd6};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) withdraw.findViewById(boxes[i])).setText(pwd.substring(i, i + 1));
        }
    }

    /** Taps 确定 on the success dialog once it shows. */
    private static void confirm() {
        // Waits for an alert dialog that is actually showing, since getLatestAlertDialog may
        // return null or an older dialog.
        Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Steps.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Returns the next intent started by from, waiting for it first; peek leaves the queue alone
     * while get consumes the intent, so a second call sees the following start.
     */
    private static Intent next(Activity from) {
        Waits.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the list of the given tab by taking the fragment at index tab in the fragment
     * manager and waiting for its view, which is created after setup.
     */
    private static AutoLoadMoreRecyclerView list(BalanceRecordListActivity records, int tab) {
        Fragment page = records.getSupportFragmentManager().getFragments().get(tab);
        Waits.until(() -> page.getView() != null);
        return page.getView().findViewById(R.id.listView);
    }
}
