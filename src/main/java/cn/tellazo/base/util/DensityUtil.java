package cn.tellazo.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.IOException;

/**
 * Screen sizes, dp to pixels, pictures of views and the soft keyboard.
 */
public class DensityUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Rounds to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 and then truncating rounds: 10 dp at density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Draws the view as it is laid out into a bitmap and saves it as a PNG at path (its folder is
     * made when missing). The bitmap is returned even when the file could not be written.
     */
    public static Bitmap saveViewBitmap(View view, String path) {
        // The view must be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Paints the view as it looks now; nothing is measured or laid out again.
        view.draw(new Canvas(bitmap));
        try {
            ImageUtils.writeBitmap(bitmap, new File(path), Bitmap.CompressFormat.PNG);
        } catch (IOException e) {
            LogUtils.e("DensityUtil", "saving " + path + " failed: " + e);
        }
        return bitmap;
    }

    public static Bitmap captureView(View view, String path) {
        return saveViewBitmap(view, path);
    }

    public static Bitmap saveViewAsImage(View view, String path) {
        return saveViewBitmap(view, path);
    }

    public static void showSoftInput(Context context, View view) {
        // Focus comes first, because the keyboard attaches to the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and the system may decline to show the keyboard.
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
