package com.alibaba.baichuan.trade.biz.core.taoke;

/**
 * Stand-in for the Baichuan trade SDK's affiliate ids (pid, union id, sub pid). There is no
 * affiliate server here, so it keeps none.
 */
public class AlibcTaokeParams {

    public AlibcTaokeParams(String pid, String unionId, String subPid) {
    }
}
