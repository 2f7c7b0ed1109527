package com.toolkit.common.util;

import java.util.List;

/**
 * Small working replacement of toolkit's ListUtils: addAll(list, items, index) inserts the items
 * at index, or appends them when index is negative; a null item list adds nothing.
 */
public class ListUtils {

    public static <T> void addAll(List<T> list, List<? extends T> items, int index) {
        if (items == null) {
            return;
        }
        if (index < 0) {
            list.addAll(items);
        } else {
            list.addAll(index, items);
        }
    }
}
