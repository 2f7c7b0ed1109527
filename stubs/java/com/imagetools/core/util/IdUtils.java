package com.imagetools.core.util;

import java.util.UUID;

/**
 * Small working replacement of imagetools' IdUtils: a new unique id for an edited picture.
 */
public class IdUtils {

    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
