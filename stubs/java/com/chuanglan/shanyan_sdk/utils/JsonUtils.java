package com.chuanglan.shanyan_sdk.utils;

import org.json.JSONObject;

/**
 * Stand-in for the one-key login SDK's JSON helper: the description of a carrier's answer.
 */
public class JsonUtils {

    public static String toDescription(JSONObject json) {
        return json.optString("desc");
    }
}
