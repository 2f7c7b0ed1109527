package cn.tellazo.gotgoodbargain.model;

import java.io.Serializable;

public class WithdrawInfoBean implements Serializable {
    public String ishas_cash_account;
    public String ishas_pay_pwd;
    /**
     * Two separate float rates; both default to 0 when absent.
     */
    public float personal_tax_scale;
    public String cash_name;
    public String cash_account;
    public String money;
    public float taxRate;
    public String real_cash_account;
    public String real_cash_name;

}
