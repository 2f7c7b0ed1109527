package com.alibaba.baichuan.android.trade.model;

/**
 * Stand-in for the Baichuan trade SDK's display settings (open type, client type). The stand-in
 * opens pages only in the WebView it is given, so it keeps none of them.
 */
public class AlibcShowParams {

    public void setOpenType(OpenType openType) {
    }

    public void setClientType(String clientType) {
    }
}
