package cn.tellazo.gotgoodbargain.model;

/**
 * 余额记录
 */
public class BalanceRecordInfoBean {
    /**
     * All amounts and types are kept as the server's strings and are not parsed here.
     */
    public String txt;//说明
    public String time;//时间
    public String money;//金额
    public String money_type;//金额类型
}
