// Stand-in for the app's API server: its users and what it keeps for each (sessions, the SMS
// gateway's codes, addresses, feedback, orders, balance and records, fans, messages, check-ins,
// robots), in memory; the account, my-center and money endpoints.
package stubserver;

import static stubserver.ApiServer.GSON;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.html;
import static stubserver.ApiServer.mask;
import static stubserver.ApiServer.money;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.put;
import static stubserver.ApiServer.time;
import static stubserver.Catalog.dbl;
import static stubserver.Catalog.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Accounts {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final String ALIPAY = "1\\d{10}|[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+";

    /** A user; the fields that are not transient are the UserInfoBean fields it is sent with. */
    static final class User {
        String uid, phone, show_phone, nickname, headimg, iv_code, pid, create_at, is_send = "1", tbk_relation_id = "";
        int exp;
        transient String pwd, payPwd, cashAccount = "", cashName = "", deviceToken, lastLogin;
        transient long cents, signinEnroll, enrollTotal, gainTotal;
        transient int turntable, morningTimes;
        transient final List<JsonObject> addresses = new ArrayList<>(), feedback = new ArrayList<>(), orders = new ArrayList<>(),
                messages = new ArrayList<>(), records = new ArrayList<>(), signins = new ArrayList<>(), robots = new ArrayList<>();
        transient final List<String> favorites = new ArrayList<>(), searches = new ArrayList<>();
        transient final Set<String> welfare = new HashSet<>(), likes = new HashSet<>();
    }

    private final ApiServer server;
    private final Catalog catalog;
    /** Users by phone. */
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    /** The SMS gateway: the last code sent to each phone. */
    final Map<String, String> sms = new HashMap<>();
    /** WeChat ("wx:") and QQ ("qq:") openids bound to users. */
    private final Map<String, User> openids = new HashMap<>();
    /** One-key login tickets handed out by flashcheck, to the phone they vouch for. */
    private final Map<String, String> tickets = new HashMap<>();
    /** Orders found back, by trade id. */
    private final Map<String, User> claimed = new HashMap<>();
    private final Random random = new Random();
    private int ids;

    Accounts(ApiServer server) {
        this.server = server;
        catalog = server.catalog;
        for (JsonObject seed : catalog.list("seed_users")) {
            User u = create(str(seed, "phone"), str(seed, "pwd"), null);
            u.nickname = str(seed, "nickname");
            u.iv_code = str(seed, "iv_code");
            u.exp = seed.get("exp").getAsInt();
        }
    }

    private User create(String phone, String pwd, User inviter) {
        User u = new User();
        u.uid = String.valueOf(10001 + users.size());
        u.phone = phone;
        u.show_phone = mask(phone);
        u.pwd = pwd;
        u.nickname = "好划算用户" + phone.substring(7);
        u.headimg = server.url("/img/head_" + u.uid + ".png");
        u.iv_code = "HH" + u.uid;
        u.pid = inviter == null ? "0" : inviter.uid;
        u.create_at = time(System.currentTimeMillis());
        users.put(phone, u);
        message(u, "注册成功", "欢迎加入好划算，领券购物更省钱，分享还能赚佣金！");
        if (inviter != null) {
            inviter.exp += 20;
            message(inviter, "新粉丝加入", u.nickname + " 通过你的邀请码注册了好划算。");
        }
        return u;
    }

    /** The user as the app reads it (UserInfoBean), with its session token when given. */
    JsonObject view(User u, String token) {
        JsonObject level = level(u, 0);
        return put(GSON.toJsonTree(u).getAsJsonObject(), "level", level.get("level"), "level_txt", level.get("txt"),
                "level_icon", server.url("/img/level_" + str(level, "level") + ".png"), "money", money(u.cents / 100.0),
                "fans_count", String.valueOf(fans(u, "1").size()), "ishas_cash_account", u.cashAccount.isEmpty() ? "0" : "1",
                "ishas_pay_pwd", u.payPwd == null ? "0" : "1", "cash_notice", "每月25号结算上月确认收货的佣金", "token", token);
    }

    /** The user's level (step 0) or the next one (step 1, the last level if there is none), by growth value. */
    private JsonObject level(User u, int step) {
        List<JsonObject> levels = catalog.list("levels");
        int at = 0;
        while (at + 1 < levels.size() && levels.get(at + 1).get("exp").getAsInt() <= u.exp) at++;
        return levels.get(Math.min(at + step, levels.size() - 1));
    }

    private JsonObject session(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        u.lastLogin = time(System.currentTimeMillis());
        return view(u, token);
    }

    User registered(String phone) {
        User u = users.get(phone);
        if (u == null) throw fail("103", "该手机号未注册，是否去注册？");
        return u;
    }

    private static String phone(ApiServer.Req r) {
        String phone = r.get("phone");
        if (!PHONE.matcher(phone).matches()) throw fail("101", "手机号格式错误");
        return phone;
    }

    private void checkSms(String phone, String code) {
        if (code.isEmpty() || !code.equals(sms.get(phone))) throw fail("101", "验证码错误");
    }

    /** Checks the code and uses it up. */
    private void useSms(String phone, String code) {
        checkSms(phone, code);
        sms.remove(phone);
    }

    private static String password(ApiServer.Req r) {
        String pwd = r.get("pwd");
        if (pwd.length() < 6) throw fail("101", "密码长度不能少于6位");
        return pwd;
    }

    /** The user whose invite code this is; null for none given, "101" for an unknown one. */
    private User inviter(String code) {
        if (code.isEmpty()) return null;
        for (User u : users.values()) {
            if (u.iv_code.equalsIgnoreCase(code)) return u;
        }
        throw fail("101", "邀请码不存在");
    }

    String inviteLink(User u) {
        return server.url("/h5/download?iv_code=" + (u == null ? "" : u.iv_code));
    }

    private User byUid(String uid) {
        for (User u : users.values()) {
            if (u.uid.equals(uid)) return u;
        }
        return null;
    }

    private void message(User u, String title, String detail) {
        u.messages.add(0, obj("id", String.valueOf(++ids), "title", title, "intro", detail, "detail", detail,
                "fb_time", time(System.currentTimeMillis())));
    }

    /** A money record (BalanceRecordInfoBean); kind "cash" marks withdrawals. */
    private void record(User u, String txt, long cents, String kind) {
        u.records.add(0, obj("txt", txt, "time", time(System.currentTimeMillis()), "money", (cents > 0 ? "+" : "") + money(cents / 100.0),
                "money_type", cents > 0 ? "1" : "0", "kind", kind));
    }

    void credit(User u, String amount, String txt) {
        long cents = cents(amount);
        if (cents <= 0) throw fail("101", "金额不正确");
        u.cents += cents;
        record(u, txt, cents, "income");
    }

    private static long cents(String amount) {
        try {
            return new BigDecimal(amount).movePointRight(2).setScale(0, RoundingMode.DOWN).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            return -1;
        }
    }

    /** What the server keeps of a user, for tests (ApiServer.userState). */
    String state(String phone) {
        User u = users.get(phone);
        return u == null ? null : obj("user", view(u, null), "addresses", u.addresses, "favorites", u.favorites, "feedback", u.feedback,
                "orders", u.orders, "messages", u.messages, "records", u.records, "signins", u.signins, "robots", u.robots,
                "cash_account", u.cashAccount, "cash_name", u.cashName, "has_pay_pwd", u.payPwd != null, "device_token", u.deviceToken,
                "searches", u.searches, "turntable_times", u.turntable, "last_login", u.lastLogin).toString();
    }

    // ---- login and registration ----

    /** sms_send and check_phone: phone, type (yq_register; yq_resetpwd and yq_resetinfo need a registered phone, "103"). */
    Object sendSms(ApiServer.Req r) {
        String phone = phone(r), type = r.get("type");
        if (type.equals("yq_resetpwd") || type.equals("yq_resetinfo")) registered(phone);
        sms.put(phone, String.format("%06d", random.nextInt(1_000_000)));
        r.msg = "验证码已发送";
        return null;
    }

    Object checkSmsCode(ApiServer.Req r) {
        checkSms(phone(r), r.get("sms_code"));
        return null;
    }

    /** phone: "102" when registered; iv_code: "101" when unknown, else the inviter (IvInfoBean). */
    Object checkIvCodeOrPhone(ApiServer.Req r) {
        if (!r.get("phone").isEmpty() && users.containsKey(phone(r))) throw fail("102", "该手机号已注册");
        User inviter = inviter(r.get("iv_code"));
        return inviter == null ? null : obj("nickname", inviter.nickname, "headimg", inviter.headimg);
    }

    /** phone, pwd, sms_code, iv_code (optional), type (1 phone, 2 WeChat, 3 QQ) with openid, unionid, nickname, headimg. */
    Object register(ApiServer.Req r) {
        String phone = phone(r);
        if (users.containsKey(phone)) throw fail("102", "该手机号已注册");
        String pwd = password(r);
        User inviter = inviter(r.get("iv_code"));
        useSms(phone, r.get("sms_code"));
        User u = create(phone, pwd, inviter);
        bindOpenid(u, r);
        return session(u);
    }

    /** A WeChat (or QQ) account binds the registered phone: phone, sms_code, pwd (when given, the new password), openid... */
    Object bindPhone(ApiServer.Req r) {
        User u = registered(phone(r));
        String pwd = r.get("pwd").isEmpty() ? null : password(r);
        useSms(u.phone, r.get("sms_code"));
        if (pwd != null) u.pwd = pwd;
        bindOpenid(u, r);
        return session(u);
    }

    private void bindOpenid(User u, ApiServer.Req r) {
        if (r.get("openid").isEmpty()) return;
        openids.put(openidKey(r), u);
        if (!r.get("nickname").isEmpty()) u.nickname = r.get("nickname");
        if (!r.get("headimg").isEmpty()) u.headimg = r.get("headimg");
    }

    private static String openidKey(ApiServer.Req r) {
        return (r.get("type").equals("3") ? "qq:" : "wx:") + r.get("openid");
    }

    /** type 1: phone, pwd; 2/3: openid of WeChat/QQ ("402" when not bound); 4: phone, sms_code; 5: phone, token (the flashcheck ticket). */
    Object login(ApiServer.Req r) {
        String type = r.get("type");
        User u;
        if (type.equals("2") || type.equals("3")) {
            u = openids.get(openidKey(r));
            if (u == null) throw fail("402", (type.equals("2") ? "该微信" : "该QQ") + "尚未绑定手机号，请先注册");
        } else if (type.equals("4")) {
            String phone = phone(r);
            checkSms(phone, r.get("sms_code"));
            u = registered(phone);
            sms.remove(phone);
        } else if (type.equals("5")) {
            String phone = phone(r);
            if (!phone.equals(tickets.remove(r.get("token")))) throw fail("101", "一键登录已失效，请重新登录");
            u = registered(phone);
        } else {
            u = registered(phone(r));
            if (!r.get("pwd").equals(u.pwd)) throw fail("101", "密码错误");
        }
        return session(u);
    }

    /** token: the one-key SDK's; data {phone, is_reg, token: a ticket for login type 5 or flashreg} (FlashCheckBean). */
    Object flashCheck(ApiServer.Req r) {
        String phone = carrierPhone(r.get("token"));
        if (phone == null) throw fail("101", "一键登录失败，请使用其他方式登录");
        String ticket = UUID.randomUUID().toString().replace("-", "");
        tickets.put(ticket, phone);
        return obj("phone", phone, "is_reg", users.containsKey(phone) ? 1 : 0, "token", ticket);
    }

    /** token (the ticket), phone, iv_code: registers the phone the carrier vouched for (logs in when it is registered). */
    Object flashReg(ApiServer.Req r) {
        String phone = phone(r);
        User inviter = users.containsKey(phone) ? null : inviter(r.get("iv_code"));
        if (!phone.equals(tickets.remove(r.get("token")))) throw fail("101", "一键登录已失效，请重新登录");
        return session(users.containsKey(phone) ? users.get(phone) : create(phone, null, inviter));
    }

    /**
     * The number the carrier vouches for. The one-key SDK's token is "A" + carrier + [appid] + "-" +
     * base64url(AES/CBC(JSON)), keyed by the MD5 hex of the app's secret with the SDK; the JSON's
     * "tk" is the carrier's token, which (the carrier's server being this stand-in too) holds the number.
     */
    private static String carrierPhone(String token) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(com.chuanglan.shanyan_sdk.OneKeyLoginManager.APP_KEY.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(hex.substring(16).getBytes(StandardCharsets.UTF_8)));
            // The appid may hold dashes too, so each dash is tried as the start of the cipher text.
            for (int dash = token.indexOf('-'); dash >= 0; dash = token.indexOf('-', dash + 1)) {
                try {
                    byte[] json = cipher.doFinal(Base64.getUrlDecoder().decode(token.substring(dash + 1)));
                    Matcher m = PHONE.matcher(str(JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject(), "tk"));
                    return m.find() ? m.group() : null;
                } catch (GeneralSecurityException | RuntimeException notHere) {
                    // not the cipher text's start
                }
            }
            return null;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** phone, pwd, sms_code. */
    Object resetPwd(ApiServer.Req r) {
        User u = registered(phone(r));
        String pwd = password(r);
        useSms(u.phone, r.get("sms_code"));
        u.pwd = pwd;
        r.msg = "密码修改成功";
        return null;
    }

    Object logout(ApiServer.Req r) {
        tokens.remove(r.get("token"));
        r.msg = "已退出登录";
        return null;
    }

    // ---- account security and money ----

    /** phone (the user's), pwd (6 digits), sms_code. */
    Object setPayPwd(ApiServer.Req r) {
        User u = r.user();
        if (!u.phone.equals(r.get("phone"))) throw fail("101", "手机号与当前账号不一致");
        if (!r.get("pwd").matches("\\d{6}")) throw fail("101", "提现密码为6位数字");
        useSms(u.phone, r.get("sms_code"));
        u.payPwd = r.get("pwd");
        r.msg = "提现密码设置成功";
        return null;
    }

    /** phone (the new one), sms_code (sent to it). */
    Object changePhone(ApiServer.Req r) {
        User u = r.user();
        String phone = phone(r);
        if (users.containsKey(phone)) throw fail("102", "该手机号已注册");
        useSms(phone, r.get("sms_code"));
        users.remove(u.phone);
        u.phone = phone;
        u.show_phone = mask(phone);
        users.put(phone, u);
        r.msg = "手机号修改成功";
        return null;
    }

    /** account: an Alipay account (a phone or an e-mail address). */
    Object checkAccount(ApiServer.Req r) {
        r.user();
        if (!r.get("account").matches(ALIPAY)) throw fail("101", "请输入正确的支付宝账号");
        return null;
    }

    /** account, username (the real name). */
    Object saveAccount(ApiServer.Req r) {
        checkAccount(r);
        if (r.get("username").isEmpty()) throw fail("101", "请输入支付宝实名姓名");
        User u = r.user();
        u.cashAccount = r.get("account");
        u.cashName = r.get("username");
        r.msg = "支付宝绑定成功";
        return null;
    }

    /** WithdrawInfoBean. */
    Object cashIndex(ApiServer.Req r) {
        User u = r.user();
        String account = u.cashAccount.length() > 7 ? u.cashAccount.substring(0, 3) + "****" + u.cashAccount.substring(u.cashAccount.length() - 4) : u.cashAccount;
        return obj("ishas_cash_account", u.cashAccount.isEmpty() ? "0" : "1", "ishas_pay_pwd", u.payPwd == null ? "0" : "1",
                "personal_tax_scale", catalog.data.getAsJsonObject("setting").get("personal_tax_scale"),
                "cash_name", u.cashName.isEmpty() ? "" : u.cashName.charAt(0) + "*".repeat(u.cashName.length() - 1),
                "cash_account", account, "money", money(u.cents / 100.0), "real_cash_account", u.cashAccount, "real_cash_name", u.cashName);
    }

    private static void payPwd(User u, String pwd) {
        if (u.payPwd == null) throw fail("104", "请先设置提现密码");
        if (!u.payPwd.equals(pwd)) throw fail("101", "提现密码错误");
    }

    /** pay_pwd. */
    Object checkPayPwd(ApiServer.Req r) {
        payPwd(r.user(), r.get("pay_pwd"));
        return null;
    }

    /** pay_pwd, money: withdraws to the bound Alipay account, within the balance ("105" beyond it). */
    Object withdraw(ApiServer.Req r) {
        User u = r.user();
        if (u.cashAccount.isEmpty()) throw fail("104", "请先绑定支付宝账号");
        payPwd(u, r.get("pay_pwd"));
        long cents = cents(r.get("money"));
        if (cents <= 0) throw fail("101", "请输入正确的提现金额");
        if (cents > u.cents) throw fail("105", "余额不足");
        u.cents -= cents;
        record(u, "提现到支付宝", -cents, "cash");
        message(u, "提现申请已提交", "您申请提现" + money(cents / 100.0) + "元到支付宝账号，预计1-3个工作日到账。");
        r.msg = "提现申请已提交";
        return null;
    }

    /** type 1: all records, 0: withdrawals; date_time "2019-3": that month; page, size. */
    Object moneyRecords(ApiServer.Req r) {
        String[] date = r.get("date_time").split("-");
        String month = date.length == 2 ? String.format("%s-%02d", date[0], Integer.parseInt(date[1])) : "";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : r.user().records) {
            if ((!r.get("type").equals("0") || str(rec, "kind").equals("cash")) && str(rec, "time").startsWith(month)) out.add(rec);
        }
        return r.page(out, 10);
    }

    /** Starts of today, yesterday, this month and last month, as order times compare. */
    private static String[] periods() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        String today = time(c.getTimeInMillis());
        c.add(Calendar.DATE, -1);
        String yesterday = time(c.getTimeInMillis());
        c.add(Calendar.DATE, 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        String month = time(c.getTimeInMillis());
        c.add(Calendar.MONTH, -1);
        return new String[]{today, "9", yesterday, today, month, "9", time(c.getTimeInMillis()), month};
    }

    /** Commission of the valid orders created in [from, to), of one shop type (null: all), settled ones only if asked. */
    private static String earned(List<JsonObject> orders, String from, String to, String type, boolean settled) {
        double total = 0;
        for (JsonObject o : orders) {
            String at = str(o, "create_time"), state = str(o, "tk_status");
            if (at.compareTo(from) >= 0 && at.compareTo(to) < 0 && !state.equals("13") && (!settled || state.equals("3"))
                    && (type == null || str(o, "type").equals(type))) total += dbl(o, "money");
        }
        return money(total);
    }

    private List<JsonObject> fansOrders(User u) {
        List<JsonObject> out = new ArrayList<>();
        for (User f : fans(u, "1")) out.addAll(f.orders);
        return out;
    }

    /** FinaceReportBean: four periods (today, yesterday, this month, last month) of own and fans' commission by shop. */
    Object incomeReport(ApiServer.Req r) {
        User u = r.user();
        String[] p = periods();
        JsonArray data = new JsonArray();
        for (int i = 0; i < p.length; i += 2) {
            JsonObject mine = new JsonObject(), fans = new JsonObject();
            String[] shops = {"tb", "jd", "pdd"};
            for (int s = 0; s < 3; s++) {
                mine.addProperty(shops[s], earned(u.orders, p[i], p[i + 1], String.valueOf(s + 1), false));
                fans.addProperty(shops[s], earned(fansOrders(u), p[i], p[i + 1], String.valueOf(s + 1), false));
            }
            String about = server.url("/api/rich/index?type=srsm");
            data.add(obj("my", put(mine, "url", about), "fans", put(fans, "url", about), "sl_income", earned(u.orders, p[i], p[i + 1], null, true)));
        }
        return obj("balance", money(u.cents / 100.0), "data", data);
    }

    /** MyCenterPageBean. */
    Object center(ApiServer.Req r) {
        User u = r.user();
        String[] p = periods();
        return obj("user", view(u, r.get("token")), "advs", catalog.data.getAsJsonObject("advs").get("my"),
                "today_money", earned(u.orders, p[0], p[1], null, false), "month_money", earned(u.orders, p[4], p[5], null, false),
                "last_month_money", earned(u.orders, p[6], p[7], null, false), "last_month_sl_money", earned(u.orders, p[6], p[7], null, true));
    }

    /** nickname, headimg, is_send: whichever are given. */
    Object saveUserInfo(ApiServer.Req r) {
        User u = r.user();
        if (!r.get("nickname").isEmpty()) u.nickname = r.get("nickname");
        if (!r.get("headimg").isEmpty()) u.headimg = r.get("headimg");
        if (!r.get("is_send").isEmpty()) u.is_send = r.get("is_send");
        r.msg = "保存成功";
        return null;
    }

    Object loginRecord(ApiServer.Req r) {
        r.user().lastLogin = time(System.currentTimeMillis());
        return null;
    }

    /** app_type, device_token: kept for the logged-in user. */
    Object deviceToken(ApiServer.Req r) {
        User u = r.userOrNull();
        if (u != null) u.deviceToken = r.get("device_token");
        return null;
    }

    /** MyGrowthBean. */
    Object growth(ApiServer.Req r) {
        User u = r.user();
        JsonObject level = level(u, 0), next = level(u, 1);
        int need = next.get("exp").getAsInt() - u.exp;
        return obj("exp_min", level.get("exp"), "exp_max", next.get("exp"), "level_min", level.get("txt"), "level_max", next.get("txt"),
                "user_exp", u.exp, "user_exp_detail", need > 0 ? "再获得" + need + "成长值即可升级为" + str(next, "txt") : "已是最高等级",
                "level_img", server.url("/img/level_" + str(level, "level") + ".png"));
    }

    /** MyInviteCodeBean. */
    Object share(ApiServer.Req r) {
        User u = r.user();
        return obj("iv_code", u.iv_code, "android_download_url", inviteLink(u), "imgs", catalog.data.get("invite_imgs"));
    }

    /** A share earns a turn of the lucky wheel; data {"turntable_times"}. */
    Object turntable(ApiServer.Req r) {
        User u = r.user();
        return obj("turntable_times", ++u.turntable);
    }

    /** The Taobao authorisation page (a string); the web view adds the user's token to it. */
    Object taobaoAuth(ApiServer.Req r) {
        r.user();
        return server.url("/h5/tb_oauth");
    }

    /**
     * That page: its button (agree=1) binds a Taobao account to the user (tbk_relation_id) and the
     * answer reports it to the app's authJS.authResult (JSCallBackBean).
     */
    Object taobaoAuthPage(ApiServer.Req r) {
        User u = r.userOrNull();
        if (u == null) return html("淘宝授权", "请先登录");
        if (!r.get("agree").equals("1")) return html("淘宝授权", "授权后，淘宝订单的佣金计入您的账户。<form method=\"post\">"
                + "<input type=\"hidden\" name=\"token\" value=\"" + r.get("token") + "\"><button name=\"agree\" value=\"1\">同意授权</button></form>");
        if (u.tbk_relation_id.isEmpty()) u.tbk_relation_id = String.valueOf(2_000_000_000L + Long.parseLong(u.uid));
        return html("授权成功", "<script>window.authJS && authJS.authResult('{\"status\":\"1\",\"info\":\"授权成功\"}');</script>");
    }

    // ---- addresses, feedback, messages ----

    /** page, size: AddressBean list. */
    Object addresses(ApiServer.Req r) {
        return r.page(r.user().addresses, 10);
    }

    /** id: AddressDetailBean. */
    Object address(ApiServer.Req r) {
        return address(r.user(), r.get("id"));
    }

    private static JsonObject address(User u, String id) {
        for (JsonObject a : u.addresses) {
            if (str(a, "id").equals(id)) return a;
        }
        throw fail("101", "地址不存在");
    }

    /** id (none for a new one), name, phone, province, city, district, detail, is_default (1/0). */
    Object saveAddress(ApiServer.Req r) {
        User u = r.user();
        if (r.get("name").isEmpty()) throw fail("101", "请输入收件人");
        if (!PHONE.matcher(r.get("phone")).matches()) throw fail("101", "请输入正确的手机号");
        if (r.get("province").isEmpty() || r.get("detail").isEmpty()) throw fail("101", "请填写完整的收货地址");
        JsonObject a = r.get("id").isEmpty() ? null : address(u, r.get("id"));
        if (a == null) {
            a = obj("id", String.valueOf(++ids), "uid", u.uid, "zip_code", "", "is_deleted", "0", "create_at", time(System.currentTimeMillis()),
                    "province_id", "", "city_id", "", "district_id", "", "lat", "", "lng", "");
            u.addresses.add(a);
        }
        for (String key : new String[]{"name", "phone", "province", "city", "district", "detail"}) a.addProperty(key, r.get(key));
        a.addProperty("is_default", "0");
        if (r.get("is_default").equals("1") || u.addresses.size() == 1) makeDefault(u, a);
        r.msg = "保存成功";
        return a;
    }

    private static void makeDefault(User u, JsonObject a) {
        for (JsonObject o : u.addresses) o.addProperty("is_default", o == a ? "1" : "0");
    }

    Object deleteAddress(ApiServer.Req r) {
        User u = r.user();
        JsonObject a = address(u, r.get("id"));
        u.addresses.remove(a);
        if (str(a, "is_default").equals("1") && !u.addresses.isEmpty()) makeDefault(u, u.addresses.get(0));
        r.msg = "删除成功";
        return null;
    }

    Object defaultAddress(ApiServer.Req r) {
        User u = r.user();
        makeDefault(u, address(u, r.get("id")));
        r.msg = "设置成功";
        return null;
    }

    /** detail, imgs (comma-separated picture URLs). */
    Object feedback(ApiServer.Req r) {
        User u = r.user();
        if (r.get("detail").isEmpty() && r.get("imgs").isEmpty()) throw fail("101", "请输入反馈内容");
        u.feedback.add(obj("detail", r.get("detail"), "imgs", r.get("imgs"), "create_at", time(System.currentTimeMillis())));
        r.msg = "感谢您的反馈";
        return null;
    }

    /** page, size: the user's messages, newest first, then the system's (MessageBean). */
    Object messages(ApiServer.Req r) {
        User u = r.userOrNull();
        List<JsonObject> all = new ArrayList<>(u == null ? List.of() : u.messages);
        all.addAll(catalog.list("messages"));
        return r.page(all, 10);
    }

    // ---- fans, orders, invite rewards ----

    /** cate 2: direct fans, 3: their fans, else both. */
    private List<User> fans(User u, String cate) {
        List<User> out = new ArrayList<>();
        for (User f : users.values()) {
            User parent = byUid(f.pid);
            boolean direct = f.pid.equals(u.uid), indirect = parent != null && parent.pid.equals(u.uid);
            if (cate.equals("2") ? direct : cate.equals("3") ? indirect : direct || indirect) out.add(f);
        }
        return out;
    }

    private static boolean createdOn(User f, String day) {
        return day.equals(f.create_at.substring(0, 10));
    }

    /** MyFansPageBean: the inviter and the counts (all, direct, indirect, today, yesterday, direct operators). */
    Object fansIndex(ApiServer.Req r) {
        User u = r.user();
        String[] p = periods();
        int today = 0, yesterday = 0, operators = 0;
        for (User f : fans(u, "1")) {
            today += createdOn(f, p[0].substring(0, 10)) ? 1 : 0;
            yesterday += createdOn(f, p[2].substring(0, 10)) ? 1 : 0;
            operators += f.pid.equals(u.uid) && level(f, 0).get("level").getAsInt() >= 2 ? 1 : 0;
        }
        User inviter = byUid(u.pid);
        return obj("puser", inviter == null ? null : view(inviter, null), "count1", String.valueOf(fans(u, "1").size()),
                "count2", String.valueOf(fans(u, "2").size()), "count3", String.valueOf(fans(u, "3").size()),
                "count4", String.valueOf(today), "count5", String.valueOf(yesterday), "count6", String.valueOf(operators));
    }

    /**
     * FansOrderBean list: pid (one of the user's fans: their direct fans), else cate_id (1 all, 2
     * direct, 3 indirect); level (0 any), time (1 today, 2 yesterday), keyword (phone or nickname),
     * sort (1 newest, 2 most invites, 3 most orders); page, size.
     */
    Object fans(ApiServer.Req r) {
        User u = r.user(), parent = u;
        if (!r.get("pid").isEmpty() && !r.get("pid").equals(u.uid)) {
            parent = byUid(r.get("pid"));
            if (parent == null || !parent.pid.equals(u.uid)) throw fail("101", "只能查看自己的粉丝");
        }
        String[] p = periods();
        String day = r.get("time").equals("1") ? p[0].substring(0, 10) : r.get("time").equals("2") ? p[2].substring(0, 10) : null;
        List<JsonObject> out = new ArrayList<>();
        for (User f : fans(parent, parent == u ? r.get("cate_id") : "2")) {
            JsonObject level = level(f, 0);
            if ((r.num("level", 0) == 0 || level.get("level").getAsInt() == r.num("level", 0)) && (day == null || createdOn(f, day))
                    && (f.phone + f.nickname).contains(r.get("keyword"))) {
                out.add(obj("uid", f.uid, "pid", f.pid, "level", str(level, "level"), "level_txt", level.get("txt"), "headimg", f.headimg,
                        "nickname", f.nickname, "phone", mask(f.phone), "type", f.pid.equals(u.uid) ? "1" : "2",
                        "order_count", String.valueOf(f.orders.size()), "iv_count", String.valueOf(fans(f, "2").size()), "create_at", f.create_at));
            }
        }
        String sort = r.get("sort").equals("2") ? "iv_count" : r.get("sort").equals("3") ? "order_count" : null;
        out.sort(sort == null ? Comparator.comparing((JsonObject o) -> str(o, "create_at")).reversed()
                : Comparator.comparingInt((JsonObject o) -> -Integer.parseInt(str(o, sort))));
        return r.page(out, 10);
    }

    /** type 1: own orders, 2: fans' orders; goods_type 1/2/3 (taobao, jd, pdd); page, size: OrderInfoBean list, newest first. */
    Object orders(ApiServer.Req r) {
        User u = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : r.get("type").equals("2") ? fansOrders(u) : u.orders) {
            if (!r.get("goods_type").matches("[123]") || str(o, "type").equals(r.get("goods_type"))) out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "create_time")).reversed());
        return r.page(out, 10);
    }

    /**
     * trade_id: finds an order of the shops' feed back to the user; a settled one pays its
     * commission. An unknown id answers no order (the app then shows its empty view).
     */
    Object findOrder(ApiServer.Req r) {
        User u = r.user();
        String id = r.get("trade_id");
        User owner = claimed.get(id);
        if (owner == u) {
            for (JsonObject o : u.orders) {
                if (str(o, "trade_id").equals(id)) return o;
            }
        }
        if (owner != null) throw fail("101", "该订单已被其他用户找回");
        JsonObject feed = catalog.order(id);
        if (feed == null) {
            r.msg = "未找到该订单，请确认订单号";
            return null;
        }
        JsonObject order = put(feed.deepCopy(), "headimg", u.headimg, "nickname", u.nickname, "phone", mask(u.phone),
                "create_time", time(System.currentTimeMillis() - feed.get("days_ago").getAsLong() * 86_400_000L));
        u.orders.add(order);
        claimed.put(id, u);
        u.exp += 10;
        if (str(order, "tk_status").equals("3")) credit(u, str(order, "money"), "订单结算佣金");
        r.msg = "订单找回成功";
        return order;
    }

    /** RedPackageBean list: rewards for numbers of direct fans invited. */
    Object welfare(ApiServer.Req r) {
        User u = r.user();
        int invited = fans(u, "2").size();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : catalog.list("welfare")) {
            out.add(put(w.deepCopy(), "iv_count", invited, "status", invited >= w.get("num").getAsInt() ? "1" : "0",
                    "receive_status", u.welfare.contains(str(w, "id")) ? "1" : "0"));
        }
        return out;
    }

    /** id: takes a reward reached and not yet taken into the balance. */
    Object receiveWelfare(ApiServer.Req r) {
        User u = r.user();
        for (JsonObject w : catalog.list("welfare")) {
            if (!str(w, "id").equals(r.get("id"))) continue;
            int missing = w.get("num").getAsInt() - fans(u, "2").size();
            if (u.welfare.contains(str(w, "id"))) throw fail("101", "该红包已领取");
            if (missing > 0) throw fail("101", "还需邀请" + missing + "位好友才能领取");
            u.welfare.add(str(w, "id"));
            credit(u, str(w, "money"), "邀请好友红包");
            r.msg = "领取成功，已存入余额";
            return null;
        }
        throw fail("101", "红包不存在");
    }

    // ---- daily check-in: pay an entry fee, sign in, get it back with a gain ----

    /** CheckEverydayPageBean. */
    Object signinIndex(ApiServer.Req r) {
        User u = r.userOrNull();
        JsonObject cfg = catalog.data.getAsJsonObject("signin");
        JsonArray signin = cfg.getAsJsonArray("signin_time");
        String status = u != null && u.signinEnroll > 0 ? "1" : "0";
        String today = periods()[0].substring(0, 10);
        long pool = 0;
        int signed = 0;
        List<User> stars = new ArrayList<>();
        for (User other : users.values()) {
            pool += other.signinEnroll;
            signed += other.signins.isEmpty() || !str(other.signins.get(0), "signin_time_label").startsWith(today) ? 0 : 1;
            if (other.morningTimes > 0) stars.add(other);
        }
        stars.sort(Comparator.comparingInt((User o) -> -o.morningTimes));
        JsonObject record = new JsonObject();
        for (int i = 0; i < Math.min(3, stars.size()); i++) {
            User s = stars.get(i);
            record.add("user" + (i + 1), obj("uid", s.uid, "nickname", s.nickname, "headimg", s.headimg, "count", String.valueOf(s.morningTimes),
                    "txt", "累计签到" + s.morningTimes + "天"));
        }
        JsonObject activity = obj("id", today.replace("-", ""), "status", "1", "activity_user_status", status,
                "signin_num", String.valueOf(signed), "total_money", money(pool / 100.0), "signin_start_time_label", signin.get(0),
                "signin_end_time_label", signin.get(1), "signin_time_label", "每日" + signin.get(0).getAsString() + "-" + signin.get(1).getAsString() + "签到",
                "activity_btn_txt", status.equals("1") ? "立即签到" : "立即报名");
        return obj("activity", activity, "activity_user_status", status, "tip_txt1", "报名后早起签到，报名费全额返还并获得额外奖励",
                "pay_txt", "支付报名费", "money_cate", cfg.get("money_cate"), "today_activity_record", record,
                "my_score", obj("morning_times", u == null ? 0 : u.morningTimes, "gain_money", u == null ? 0 : u.gainTotal / 100.0),
                "user_money", u == null ? 0 : u.cents / 100.0);
    }

    /** page, size: CheckEverydayMyRecordPageBean. */
    Object signinRecords(ApiServer.Req r) {
        User u = r.user();
        return obj("list", r.page(u.signins, 10), "my_score", obj("morning_times", String.valueOf(u.morningTimes),
                "enroll_money", money(u.enrollTotal / 100.0), "gain_money", money(u.gainTotal / 100.0)));
    }

    /**
     * money (one of money_cate), pay_type 1: from the balance ("105" beyond it); 2 WeChat, 3 Alipay:
     * answers the payment to make (PayInfoBean) and enrols nobody, as the payment never arrives here.
     */
    Object signinRegister(ApiServer.Req r) {
        User u = r.user();
        if (u.signinEnroll > 0) throw fail("101", "您已报名，请按时签到");
        long cents = cents(r.get("money"));
        boolean offered = false;
        for (JsonElement m : catalog.data.getAsJsonObject("signin").getAsJsonArray("money_cate")) {
            offered |= cents(m.getAsJsonObject().get("money").getAsString()) == cents;
        }
        if (!offered) throw fail("101", "请选择报名金额");
        String order = "SI" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        if (r.get("pay_type").equals("2")) {
            r.msg = "请完成支付";
            return obj("wxPayData", obj("appid", "stand-in", "partnerid", "stand-in", "prepayid", order, "package", "Sign=WXPay",
                    "noncestr", order, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", order));
        }
        if (!r.get("pay_type").equals("1")) {
            r.msg = "请完成支付";
            return obj("payData", "out_trade_no=" + order + "&total_amount=" + money(cents / 100.0));
        }
        if (cents > u.cents) throw fail("105", "余额不足");
        u.cents -= cents;
        record(u, "早起签到报名费", -cents, "signin");
        u.signinEnroll = cents;
        u.enrollTotal += cents;
        r.msg = "报名成功";
        return obj("money", money(cents / 100.0));
    }

    /** Signs in after enrolling: the fee comes back with the gain (fee x profit_scale). */
    Object signIn(ApiServer.Req r) {
        User u = r.user();
        if (u.signinEnroll == 0) throw fail("101", "您还没有报名");
        long fee = u.signinEnroll, gain = Math.round(fee * dbl(catalog.data.getAsJsonObject("signin"), "profit_scale"));
        u.cents += fee + gain;
        record(u, "早起签到奖励", fee + gain, "signin");
        u.signins.add(0, obj("signin_time_label", time(System.currentTimeMillis()), "enroll_money", money(fee / 100.0), "gain_money", money(gain / 100.0)));
        u.signinEnroll = 0;
        u.gainTotal += gain;
        u.morningTimes++;
        u.exp += 10;
        r.msg = "签到成功";
        return obj("gain_money", money(gain / 100.0));
    }

    // ---- robots that post goods to the user's WeChat group ----

    /** RobotPageBean. */
    Object robots(ApiServer.Req r) {
        return obj("wx_robot_desc", catalog.data.get("robot_desc"), "list", r.user().robots);
    }

    Object applyRobot(ApiServer.Req r) {
        User u = r.user();
        if (!u.robots.isEmpty()) throw fail("101", "您已申请过机器人");
        String id = String.valueOf(++ids);
        u.robots.add(obj("id", id, "robot_id", "R" + id, "wechatrobot", "hhs_robot" + id, "agent_id", u.uid, "pid", u.pid, "channel_id", "",
                "remark", "", "send_time", "08:00-22:00", "status", "1", "status_txt", "运行中", "is_enabled", "1", "robot_status", "1",
                "end_time", time(System.currentTimeMillis() + 30 * 86_400_000L), "groupname", u.nickname + "的福利群"));
        r.msg = "申请成功";
        return null;
    }

    /** id, is_enabled (1/0). */
    Object robotEnabled(ApiServer.Req r) {
        for (JsonObject robot : r.user().robots) {
            if (str(robot, "id").equals(r.get("id"))) {
                boolean on = r.get("is_enabled").equals("1");
                r.msg = on ? "已开启" : "已关闭";
                return put(robot, "is_enabled", on ? "1" : "0", "status_txt", on ? "运行中" : "已暂停");
            }
        }
        throw fail("101", "机器人不存在");
    }
}
