/*
 * Wraps a free_record list of Record entries, each a nickname, headimg and phone string.
 * CouponLiveDetailBean reuses Record.
 */
package cn.tellazo.gotgoodbargain.model;

import java.util.ArrayList;

public class LiveFreeRecordBean {


    public ArrayList<Record> free_record;

    public static class Record {
        public String nickname;
        public String headimg;
        public String phone;
    }
}
