package com.blankj.utilcode.util;

/**
 * Small working replacement of blankj utilcode's StringUtils (shrunk name az): a(text) says
 * whether the text is null or empty.
 */
public class az {

    public static boolean a(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
