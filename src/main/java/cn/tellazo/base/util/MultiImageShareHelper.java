package cn.tellazo.base.util;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.tellazo.gotgoodbargain.ApiConstants;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shares several pictures with one text to the WeChat moments.
 */
public class MultiImageShareHelper {

    /**
     * Saves the pictures as PNG files under ApiConstants.IMAGE_DIR and hands them, with the text,
     * to WeChat's moments screen (WeChatShareHelper.shareToTimeLine). A picture that cannot be
     * saved is left out.
     */
    public static void shareImages(Activity activity, List<Bitmap> bitmaps, String text) {
        ArrayList<File> files = new ArrayList<>();
        for (int i = 0; i < bitmaps.size(); i++) {
            // The names depend only on the index, so each share overwrites the files of the one
            // before.
            File file = new File(ApiConstants.IMAGE_DIR, "moments_" + i + ".png");
            try {
                ImageUtils.writeBitmap(bitmaps.get(i), file, Bitmap.CompressFormat.PNG);
                // Only files that were written are handed on, so the list may be shorter than
                // bitmaps, or empty.
                files.add(file);
            } catch (IOException e) {
                LogUtils.e("MultiImageShareHelper", "saving " + file + " failed: " + e);
            }
        }
        // Called even when no picture could be saved.
        WeChatShareHelper.shareToTimeLine(activity, text, files);
    }
}
