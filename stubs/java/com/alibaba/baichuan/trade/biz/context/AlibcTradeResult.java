package com.alibaba.baichuan.trade.biz.context;

/**
 * Stand-in for the Baichuan trade SDK's trade result. No trade is ever made here (every payment
 * answers unpaid), so none is ever handed out.
 */
public class AlibcTradeResult {
}
