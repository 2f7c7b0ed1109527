package com.alibaba.baichuan.trade.biz.login;

/**
 * Stand-in for the Baichuan (Taobao) login. There is no Taobao here: isLogin says no and
 * showLogin answers onFailure (cancelled).
 */
public class AlibcLogin {
    private static final AlibcLogin instance = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(10004, "用户取消登录");
    }
}
