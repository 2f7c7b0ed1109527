/*
 * Serializable record of a user's account: ids, contact and login fields, money and fans_count,
 * level text and icon, pay-password fields, and the token that WebDialogBean adds to in-app web
 * links. exp and level are ints; every other field is a String.
 */
package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    public String uid;
    public String qq_id;
    public String pid;
    public String tbk_relation_id;
    public String show_phone;
    public String phone;
    public String cash_notice;
    public String ishas_cash_account;
    public String wechat_id;
    public String iv_code;
    public String token;
    public String create_at;
    public String headimg;
    public String nickname;
    public String is_send;
    public String level_txt;
    public String level_icon;
    public int exp;
    public int level;
    public String money;
    public String fans_count;
    public String pwd;
    public String ishas_pay_pwd;
    public String qq;
    public String wx;
    public String tbk_account_name;
    public String pay_pwd;
    public String fx_txt;
}
