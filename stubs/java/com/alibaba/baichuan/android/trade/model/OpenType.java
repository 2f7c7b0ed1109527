package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the Baichuan trade SDK's ways to open a page; Native means the Taobao client.
 */
public enum OpenType {
    Native
}
