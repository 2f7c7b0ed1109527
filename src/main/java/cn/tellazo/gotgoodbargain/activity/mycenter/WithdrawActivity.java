/*
 * Runs a withdrawal screen. It loads the user's withdrawal info and balance from CASH_INDEX_URL,
 * and re-checks the typed amount against that balance on every edit, adding a tax share when the
 * user's level is 2. It then collects a pay password typed one character per box across six boxes.
 * A filled sixth box sends the password either to CHECK_PAY_PWD_URL, when the account-change flow
 * set awaitingPassword, or with the amount to CASH_SAVE_URL. State passes through fields:
 * loadWithdrawInfo fills withdrawInfo and balance, amountWatcher reads them to set canWithdraw,
 * and click and withdraw both consult canWithdraw. ButterKnife binds the views in onCreate before
 * any watcher or listener is attached.
 */
package cn.tellazo.gotgoodbargain.activity.mycenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tellazo.base.activity.NetBaseAppCompatActivity;
import cn.tellazo.base.http.JsonCallback;
import cn.tellazo.base.http.HttpUtil;
import cn.tellazo.base.util.ClipboardHelper;
import cn.tellazo.base.util.DensityUtil;
import cn.tellazo.gotgoodbargain.ApiConstants;
import cn.tellazo.gotgoodbargain.GotGoodBargainApplication;
import cn.tellazo.gotgoodbargain.R;
import cn.tellazo.gotgoodbargain.activity.WebViewActivity;
import cn.tellazo.gotgoodbargain.model.WithdrawInfoBean;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;

public class WithdrawActivity extends NetBaseAppCompatActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate through
     * WithdrawActivity_ViewBinding, so they are null before that call and must not be touched
     * earlier.
     */
    @BindView(R.id.tv_titleBarText)
    TextView title;
    @BindView(R.id.zfbAccount)
    TextView zfbAccount;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.hintText)
    TextView hintText;
    @BindView(R.id.inputMoney)
    EditText inputMoney;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.fax)
    TextView fax;
    @BindView(R.id.passwordInputFrame)
    LinearLayout passwordInputFrame;
    @BindView(R.id.pwd1)
    EditText pwd1;
    @BindView(R.id.pwd2)
    EditText pwd2;
    @BindView(R.id.pwd3)
    EditText pwd3;
    @BindView(R.id.pwd4)
    EditText pwd4;
    @BindView(R.id.pwd5)
    EditText pwd5;
    @BindView(R.id.pwd6)
    EditText pwd6;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Null until the first CASH_INDEX_URL response parses; loadWithdrawInfo also fills its taxRate
     * there, which amountWatcher reads whenever taxApplies is set.
     */
    private WithdrawInfoBean withdrawInfo;
    /**
     * The balance as the server's text, kept as a string; amountWatcher parses it on each edit and
     * allMoneyBtn copies it into the amount box.
     */
    private String balance = "";
    /**
     * When true, the next completed password is sent only to the password check, and on success
     * the user is taken to BindZFBActivity instead of withdrawing. Set by the account-change tap
     * and the check's error handler, cleared by the close button.
     */
    private boolean awaitingPassword = false;
    /**
     * Written only by amountWatcher; the submit tap opens the password frame, and withdraw sends
     * CASH_SAVE_URL, only while it is true.
     */
    private boolean canWithdraw = false;
    /**
     * Fixed once in onCreate from the user level; when true, the amount check adds amount times
     * taxRate to the sum compared with the balance and shows that tax.
     */
    private boolean taxApplies = false;

    /**
     * Re-checks the amount after every edit, including edits made in code by allMoneyBtn, and
     * leaves canWithdraw and the submit background in step with each other.
     */
    private TextWatcher amountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The hint shows only while the amount box is empty.
            hintText.setVisibility(TextUtils.isEmpty(inputMoney.getText().toString()) ? View.VISIBLE : View.GONE);
            String amount = inputMoney.getText().toString();
            if (!TextUtils.isEmpty(amount)) {
                try {
                    // A parse failure (of the amount, or of a balance not loaded yet), or a null
                    // withdrawInfo while taxApplies is set, lands in the catch, which refuses the
                    // withdrawal until an amount can be checked.
                    Double amountValue = Double.parseDouble(amount);
                    // This local fax shadows the TextView field of the same name, which is why the
                    // label below is reached as WithdrawActivity.this.fax.
                    Double fax = 0.0;
                    String limitFax = "";
                    if (taxApplies) {
                        fax = amountValue * withdrawInfo.taxRate;
                        // Rounding to two places is for the label only; the balance check uses the
                        // unrounded fax. Example: amount 100, taxRate 0.2 gives fax 20.0 and label
                        // "20.0"; with balance "110", 110 < 120, so the over-balance branch runs.
                        limitFax = String.valueOf(new BigDecimal(fax).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
                    }
                    // Zero or a negative amount such as "-5" parses fine but takes the else
                    // branch, which also hides the tax line.
                    if (amountValue > 0) {
                        canWithdraw = true;
                        money.setText("可用余额" + balance + "元");
                        money.setTextColor(getResources().getColor(R.color.color666666));
                        submit.setBackgroundResource(R.drawable.left_right_ring_red_to_orange_bg);
                        // With taxApplies false the tax line's visibility is left as it is.
                        if (taxApplies) {
                            WithdrawActivity.this.fax.setText("需扣除个人税：" + limitFax + "元");
                            WithdrawActivity.this.fax.setVisibility(View.VISIBLE);
                        }
                        // Until loadWithdrawInfo succeeds, balance is "", so parseDouble throws
                        // here and the catch clears canWithdraw again.
                        if (Double.parseDouble(balance) < (amountValue + fax)) {
                            canWithdraw = false;
                            money.setText("金额已超过可提现余额");
                            money.setTextColor(getResources().getColor(R.color.colorFFC726));
                            submit.setBackgroundResource(R.drawable.left_right_ring_transparent_black_bg);
                        }
                    } else {
                        canWithdraw = false;
                        submit.setBackgroundResource(R.drawable.left_right_ring_transparent_black_bg);
                        WithdrawActivity.this.fax.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    canWithdraw = false;
                    submit.setBackgroundResource(R.drawable.left_right_ring_transparent_black_bg);
                }
            } else {
                // Emptying the box blocks submit.
                canWithdraw = false;
                submit.setBackgroundResource(R.drawable.left_right_ring_transparent_black_bg);
            }
        }
    };

    /**
     * Each pwd watcher moves focus forward when its box gets a character. pwd1 has no backward
     * step because there is no box before it.
     */
    private TextWatcher pwd1Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(pwd1.getText().toString())) {
                // The order matters. Setting text on pwd2 runs pwd2Watcher, whose empty branch
                // focuses pwd1. Requesting focus afterwards is what leaves it on pwd2.
                pwd2.setText("");
                pwd2.requestFocus();
            }
        }
    };

    /**
     * For pwd2 through pwd5, a filled box clears the next box and focuses it, and an emptied box
     * sends focus back one box.
     */
    private TextWatcher pwd2Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(pwd2.getText().toString())) {
                pwd3.setText("");
                pwd3.requestFocus();
            } else {
                pwd1.requestFocus();
            }
        }
    };

    private TextWatcher pwd3Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(pwd3.getText().toString())) {
                pwd4.setText("");
                pwd4.requestFocus();
            } else {
                pwd2.requestFocus();
            }
        }
    };

    private TextWatcher pwd4Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(pwd4.getText().toString())) {
                pwd5.setText("");
                pwd5.requestFocus();
            } else {
                pwd3.requestFocus();
            }
        }
    };

    private TextWatcher pwd5Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(pwd5.getText().toString())) {
                pwd6.setText("");
                pwd6.requestFocus();
            } else {
                pwd4.requestFocus();
            }
        }
    };

    /**
     * pwd6 ends the chain: filling it tries to submit, and emptying it sends focus back to pwd5.
     */
    private TextWatcher pwd6Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(pwd6.getText().toString())) {
                String pwdStr1 = pwd1.getText().toString();
                String pwdStr2 = pwd2.getText().toString();
                String pwdStr3 = pwd3.getText().toString();
                String pwdStr4 = pwd4.getText().toString();
                String pwdStr5 = pwd5.getText().toString();
                String pwdStr6 = pwd6.getText().toString();
                // All six boxes must be non-empty. If an earlier box was cleared with delete,
                // filling pwd6 sends nothing until that box is filled again.
                if (!(TextUtils.isEmpty(pwdStr1) || TextUtils.isEmpty(pwdStr2)
                        || TextUtils.isEmpty(pwdStr3) || TextUtils.isEmpty(pwdStr4)
                        || TextUtils.isEmpty(pwdStr5) || TextUtils.isEmpty(pwdStr6))) {
                    // The boxes are joined in order pwd1 to pwd6 to form the password string
                    // passed to withdraw.
                    String pwd = pwdStr1 + pwdStr2 + pwdStr3 + pwdStr4 + pwdStr5 + pwdStr6;
                    withdraw(pwd);
                }
            } else {
                pwd5.requestFocus();
            }
        }
    };

    /**
     * Shared by all six boxes. Delete on key-down empties the box the key came from and steps
     * focus back. Returning true consumes the key, so the box's default delete does not also run.
     */
    private View.OnKeyListener deleteKeyListener = (v, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) v;
            // Emptying the box also runs its watcher, which for pwd2 to pwd6 already focuses the
            // previous box; focusPreviousPwd then requests that same box.
            editText.setText("");
            focusPreviousPwd(editText);
            return true;
        }
        return false;
    };

    /**
     * pwd1 has no case, so deleting in the first box leaves focus where it is.
     */
    private void focusPreviousPwd(EditText pwd) {
        switch (pwd.getId()) {
            case R.id.pwd2:
                pwd1.requestFocus();
                break;
            case R.id.pwd3:
                pwd2.requestFocus();
                break;
            case R.id.pwd4:
                pwd3.requestFocus();
                break;
            case R.id.pwd5:
                pwd4.requestFocus();
                break;
            case R.id.pwd6:
                pwd5.requestFocus();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // bind must come before any use of the view fields below.
        ButterKnife.bind(this);
        setAndroidNativeLightStatusBar(this, true);
        setStatusBarColor(this, R.color.colorEC5428);

        title.setText("立即提现");

        inputMoney.addTextChangedListener(amountWatcher);
        pwd1.addTextChangedListener(pwd1Watcher);
        pwd1.setOnKeyListener(deleteKeyListener);
        pwd2.addTextChangedListener(pwd2Watcher);
        pwd2.setOnKeyListener(deleteKeyListener);
        pwd3.addTextChangedListener(pwd3Watcher);
        pwd3.setOnKeyListener(deleteKeyListener);
        pwd4.addTextChangedListener(pwd4Watcher);
        pwd4.setOnKeyListener(deleteKeyListener);
        pwd5.addTextChangedListener(pwd5Watcher);
        pwd5.setOnKeyListener(deleteKeyListener);
        pwd6.addTextChangedListener(pwd6Watcher);
        pwd6.setOnKeyListener(deleteKeyListener);

        // The user level is read once here, so taxApplies keeps this value for the life of the
        // screen.
        taxApplies = GotGoodBargainApplication.getUserInfo().level == 2;
        loadWithdrawInfo();
    }

    /**
     * Reloads the info each time the screen returns to the foreground, so the account and balance
     * shown pick up changes made elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadWithdrawInfo();
    }

    /**
     * Only the text watchers are removed; the key listeners stay set on the boxes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputMoney.removeTextChangedListener(amountWatcher);
        pwd1.removeTextChangedListener(pwd1Watcher);
        pwd2.removeTextChangedListener(pwd2Watcher);
        pwd3.removeTextChangedListener(pwd3Watcher);
        pwd4.removeTextChangedListener(pwd4Watcher);
        pwd5.removeTextChangedListener(pwd5Watcher);
        pwd6.removeTextChangedListener(pwd6Watcher);
    }

    /**
     * One handler for every bound tap. passwordInputFrame is listed but has no case, so a tap on
     * the frame itself does nothing here.
     */
    @OnClick({R.id.allMoneyBtn, R.id.closePasswordFrameBtn, R.id.goZFBAccountFrame
            , R.id.passwordInputFrame, R.id.iv_back, R.id.submit, R.id.intro
            , R.id.modifyZFB})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.intro:
                Bundle bundle = new Bundle();
                bundle.putString("title", "提现说明");
                bundle.putString("url", ApiConstants.RICH_INDEX_URL + "type=txsm");
                jumpActivity(WebViewActivity.class, bundle, false);
                break;
            case R.id.modifyZFB:
            case R.id.goZFBAccountFrame:
                // The pay password is checked first; the check's success opens BindZFBActivity.
                awaitingPassword = true;
                passwordInputFrame.setVisibility(View.VISIBLE);
                DensityUtil.showSoftInput(this, pwd1);
                break;
            case R.id.allMoneyBtn:
                // Setting the text runs amountWatcher. Example: balance "50" with taxApplies and
                // taxRate 0.1 gives 50 + 5 = 55 > 50, so the full balance is refused. Before a
                // load, balance is empty and the box is simply cleared.
                inputMoney.setText(balance);
                break;
            case R.id.closePasswordFrameBtn:
                // Resetting the flag means the next completed password goes to the withdrawal
                // rather than to the check.
                awaitingPassword = false;
                clearPasswordInput();
                break;
            case R.id.submit:
                // With canWithdraw false the tap does nothing, so no password frame opens for an
                // amount that failed the check.
                if (canWithdraw) {
                    passwordInputFrame.setVisibility(View.VISIBLE);
                    DensityUtil.showSoftInput(this, pwd1);
                }
                break;
        }
    }

    /**
     * Boxes are cleared from pwd1 to pwd6 and each clear runs its watcher. Clearing pwd6 last
     * takes its else branch, so no request fires, and focus ends on pwd5.
     */
    private void clearPasswordInput() {
        passwordInputFrame.setVisibility(View.GONE);
        pwd1.setText("");
        pwd2.setText("");
        pwd3.setText("");
        pwd4.setText("");
        pwd5.setText("");
        pwd6.setText("");
    }

    /**
     * Works in one of two modes chosen by awaitingPassword: verify the password for an account
     * change, or submit the withdrawal.
     */
    private void withdraw(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            show("请输入提现密码");
            return;
        }

        if (awaitingPassword) {
            // The flag is cleared before the request goes out, and onError sets it back.
            awaitingPassword = false;
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("pay_pwd", pwd);
            HttpUtil.request(this
                    , ApiConstants.CHECK_PAY_PWD_URL
                    , new JsonCallback(this) {
                        @Override
                        public void onSuccess(String response) {
                            // Input is cleared before leaving, so the frame is closed and the
                            // boxes are empty if this screen is shown again.
                            clearPasswordInput();
                            super.onSuccess(response);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isModifyZFB", true);
                            // Until the info has loaded the account is not known and the fields
                            // start empty.
                            if (withdrawInfo != null) {
                                bundle.putString("account", withdrawInfo.real_cash_account);
                                bundle.putString("username", withdrawInfo.real_cash_name);
                            }
                            WithdrawActivity.this.jumpActivity(BindZFBActivity.class, bundle, true);
                        }

                        @Override
                        public void onError(String code, String msg) {
                            super.onError(code, msg);
                            // Restoring the flag makes the next full password entry go to the
                            // check again instead of withdrawing.
                            awaitingPassword = true;
                        }
                    }, parameters);
            return;
        }

        // The amount is read again here rather than taken from amountWatcher, so the value sent is
        // whatever the box holds now.
        String amount = inputMoney.getText().toString();

        if (TextUtils.isEmpty(amount)) {
            show("提现金额不能为空");
            return;
        }

        // The amount is parsed without a guard here. Text that amountWatcher could not parse left
        // canWithdraw false, so submit opened no password frame for it.
        if (!TextUtils.isEmpty(amount) && Double.parseDouble(amount) == 0) {
            show("提现金额不能是0元");
            return;
        }

        // canWithdraw is checked again because the flag may have changed since the password frame
        // was opened.
        if (canWithdraw) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("pay_pwd", pwd);
            parameters.put("money", amount);
            HttpUtil.request(this
                    , ApiConstants.CASH_SAVE_URL
                    , new JsonCallback(this) {
                        @Override
                        public void onSuccess(String response) {
                            super.onSuccess(response);
                            // The screen closes only after the ClipboardHelper dialog reports
                            // onConfirm.
                            ClipboardHelper.showSuccessWithCallback(WithdrawActivity.this, new ClipboardHelper.Callback() {
                                @Override
                                public void onConfirm() {
                                    clearPasswordInput();
                                    WithdrawActivity.this.onBackPressed();
                                }
                            }, false);
                        }
                    }, parameters);
        }
    }

    /**
     * Fetches the withdrawal info. On success it sets withdrawInfo, its taxRate, the account
     * labels and balance, and resets the balance text.
     */
    private void loadWithdrawInfo() {
        HttpUtil.request(this
                , ApiConstants.CASH_INDEX_URL
                , new JsonCallback(this) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // Gson returns null for an empty or "null" body, which takes the else
                        // branch and shows the failure message.
                        WithdrawInfoBean loaded = new Gson().fromJson(response, WithdrawInfoBean.class);
                        if (loaded != null) {
                            withdrawInfo = loaded;
                            // taxRate is copied here, so amountWatcher's tax math depends on a
                            // load having succeeded.
                            withdrawInfo.taxRate = withdrawInfo.personal_tax_scale;
                            zfbAccount.setText(withdrawInfo.cash_account);
                            name.setText(withdrawInfo.cash_name);
                            // The current amount is not re-checked here. canWithdraw keeps its
                            // value from the last amount edit until the amount changes again.
                            balance = withdrawInfo.money;
                            money.setText("可用余额" + balance + "元");
                        } else {
                            WithdrawActivity.this.show("获取数据失败");
                        }
                    }
                }, null);
    }
}
