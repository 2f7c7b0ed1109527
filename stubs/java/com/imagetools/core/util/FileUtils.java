package com.imagetools.core.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Small working replacement of imagetools' FileUtils: the cache folders for edited pictures and
 * their thumbnails (paths ending with '/', remembered in imageCacheDir and thumbCacheDir once
 * asked for), new file names, and folder creation.
 */
public class FileUtils {

    public static String imageCacheDir;
    public static String thumbCacheDir;

    private static final AtomicInteger counter = new AtomicInteger();

    public static String getImageCacheDir(Context context) {
        imageCacheDir = new File(context.getCacheDir(), "images").getPath() + File.separator;
        return imageCacheDir;
    }

    public static String getThumbCacheDir(Context context) {
        thumbCacheDir = new File(context.getCacheDir(), "thumbs").getPath() + File.separator;
        return thumbCacheDir;
    }

    /** A name made of the time and a counter, so two names asked for at once differ. */
    public static String newFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + "_" + counter.incrementAndGet();
    }

    public static void createDir(String path) throws IOException {
        File dir = new File(path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + path);
        }
    }
}
