package com.umeng.message.entity;

import java.util.Map;

/**
 * Stand-in for the Umeng push SDK's message: the fields the app reads (title, text, ticker,
 * custom text and extra key/values). A test builds one and hands it to the message handler.
 */
public class UMessage {
    public String title;
    public String text;
    public String ticker;
    public String custom;
    public Map<String, String> extra;
}
