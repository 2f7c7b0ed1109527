package com.alibaba.baichuan.android.trade.page;

/**
 * Stand-in for the Baichuan trade SDK's page by business code (such as the cart), which lives in
 * the Taobao client; the stand-in has no such page.
 */
public class AlibcBasePage {
}
