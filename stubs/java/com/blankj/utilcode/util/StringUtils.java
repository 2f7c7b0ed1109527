package com.blankj.utilcode.util;

/**
 * Small working replacement of blankj utilcode's StringUtils: isEmpty(text) says whether the text
 * is null or empty.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
