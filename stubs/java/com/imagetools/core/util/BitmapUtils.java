package com.imagetools.core.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Small working replacement of imagetools' BitmapUtils: writes a bitmap to a file as PNG for
 * format "png", else as JPEG, at the given quality.
 */
public class BitmapUtils {

    public static void saveBitmap(String path, Bitmap bitmap, int quality, String format)
            throws IOException {
        if (bitmap == null) {
            throw new IOException("no bitmap to save to " + path);
        }
        Bitmap.CompressFormat compressFormat = "png".equalsIgnoreCase(format)
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(path)) {
            if (!bitmap.compress(compressFormat, quality, out)) {
                throw new IOException("cannot write " + path);
            }
        }
    }
}
