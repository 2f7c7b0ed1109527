package cn.tellazo.base.util;

import android.content.Context;
import android.graphics.Bitmap;

import cn.tellazo.gotgoodbargain.ApiConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the picture flow (camera or gallery, then crop).
 */
public class ImageUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // With filtering on, the scaled picture is smoothed. The same bitmap may come back when
        // the size already matches.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Saves the picture as a JPEG at ApiConstants.TEMP_PIC_PATH, where the picture flow keeps the
     * picture it works on, so the cropped picture replaces the one taken.
     */
    public static void saveBitmap(Bitmap bitmap, Context context) throws IOException {
        // context is not used. Every call overwrites the same file.
        writeBitmap(bitmap, new File(ApiConstants.TEMP_PIC_PATH), Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes the picture in the format at full quality; the file's folder is made when missing.
     */
    static void writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format) throws IOException {
        // The file needs a parent folder. The result of mkdirs is ignored because an existing
        // folder also gives false; a folder that could not be made fails at the open below.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 matters only for JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 100, out);
        }
    }
}
