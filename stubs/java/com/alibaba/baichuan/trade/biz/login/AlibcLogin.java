package com.alibaba.baichuan.trade.biz.login;

/**
 * Stand-in for the Baichuan (Taobao) login. There is no Taobao here: isLogin says no and
 * showLogin answers onFailure (cancelled) unless a test has set an account with setAccount; then
 * isLogin says yes and showLogin answers onSuccess with that account.
 */
public class AlibcLogin {
    private static final AlibcLogin instance = new AlibcLogin();
    private String openId;
    private String nick;

    public static AlibcLogin getInstance() {
        return instance;
    }

    /** Stand-in only: the Taobao account signed in on the device, null for none. */
    public void setAccount(String openId, String nick) {
        this.openId = openId;
        this.nick = nick;
    }

    public boolean isLogin() {
        return openId != null;
    }

    public void showLogin(AlibcLoginCallback callback) {
        if (openId == null) {
            callback.onFailure(10004, "用户取消登录");
        } else {
            callback.onSuccess(0, openId, nick);
        }
    }
}
