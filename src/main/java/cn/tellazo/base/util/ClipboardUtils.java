package cn.tellazo.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * The clipboard's text, installed apps and the app's folder on the shared storage.
 */
public class ClipboardUtils {

    /**
     * The app's folder on the shared storage; pictures go in its "image" folder.
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/GotGoodBargain";
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void copyText(Context context, String text) {
        copy(context, text);
    }

    /**
     * The text of the clipboard's first item, or "" when it holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Both checks guard getItemAt(0), which would fail on a clip with no items.
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns a URI or intent item into text, so a non-text clip still gives a
        // string.
        return clip.getItemAt(0).coerceToText(context).toString();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0: only whether the package exists matters; an unknown package throws instead
            // of returning null.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
