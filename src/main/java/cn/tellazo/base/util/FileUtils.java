package cn.tellazo.base.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /**
     * False when there was no such file.
     */
    public static boolean deleteFile(String path) {
        // Also false when the file cannot be deleted or is a non-empty folder.
        return new File(path).delete();
    }
}
