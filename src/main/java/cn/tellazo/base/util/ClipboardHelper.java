package cn.tellazo.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Pair;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a goods text the user copied (offers to search it) and shows the app's small dialogs.
 */
public class ClipboardHelper {

    /**
     * Gets the search a copied text stands for: first its type, second its keyword.
     */
    public interface ClipboardCallback {
        void onResult(Pair<String, String> result);
    }

    /**
     * Used by showWithCallback; runs on 确定.
     */
    public interface Callback {
        void onConfirm();
    }

    /**
     * A shared goods text names its goods in 【】.
     */
    private static final Pattern TITLE = Pattern.compile("【(.+?)】");

    /**
     * The search a copied text stands for, as [type, keyword], or null when it is no goods text.
     * Type "2" is a JD link, "3" a Pinduoduo link, "1" (Taobao) anything else; the keyword is the
     * title in 【】 when there is one, else the whole text. Texts of only letters and digits (codes,
     * numbers) and empty texts are no goods text.
     */
    static Pair<String, String> parse(String content) {
        // content must not be null. Trimming keeps the surrounding spaces out of a whole-text
        // keyword.
        String text = content.trim();
        // \p{Alnum} covers only ASCII letters and digits, so one Chinese character or punctuation
        // mark makes a goods text: "abc 123" is none, "好货abc" is one. * also matches "", so an
        // empty text returns null.
        if (text.matches("[\\p{Alnum}\\s]*")) {
            return null;
        }
        Matcher title = TITLE.matcher(text);
        // The shortest text between the first 【 and the next 】; "【好货】 see" gives 好货. An empty 【】
        // does not match.
        String keyword = title.find() ? title.group(1) : text;
        // JD is tested first, so a text with both a JD and a Pinduoduo host is type "2".
        String type = text.contains("jd.com") ? "2"
                : text.contains("yangkeduo.com") || text.contains("pinduoduo.com") ? "3" : "1";
        return new Pair<>(type, keyword);
    }

    /**
     * Offers to search a copied goods text; the callback gets the search when the user accepts,
     * onCancel (may be null) runs when the user declines. Other texts are left alone.
     */
    public static void parseContent(Activity activity, String content, Runnable onCancel, ClipboardCallback callback) {
        Pair<String, String> result = parse(content);
        if (result != null) {
            // Nothing shows for a text that is no goods text, and onCancel does not run then.
            showConfirmDialog("是否搜索：" + result.second, "取消", "搜索", activity, onCancel,
                    () -> callback.onResult(result));
        }
    }

    /**
     * Runs the action unless the clipboard holds a goods text, whose search offer goes first.
     */
    public static void checkClipboard(Activity activity, Runnable action) {
        // An empty clipboard gives "", which parse rejects, so the action runs.
        if (parse(ClipboardUtils.getClipboardText(activity)) == null) {
            action.run();
        }
    }

    /**
     * Asks the user to authorise the Taobao account and runs the action only when they agree.
     */
    public static void checkAndRun(Activity activity, Runnable action) {
        // The dialog cannot be dismissed otherwise; 取消 only closes it.
        showConfirmDialog("需要授权淘宝账号，是否前往授权？", "取消", "去授权", activity, null, action);
    }

    /**
     * Shows the message and runs the callback when the user confirms.
     */
    public static void showWithCallback(Activity activity, String message, Callback callback) {
        showConfirmDialog(message, "取消", "确定", activity, null, callback::onConfirm);
    }

    /**
     * Tells the user the operation succeeded; the callback runs on 确定. A cancelable dialog may
     * also be closed with back, and the callback then does not run.
     */
    public static void showSuccessWithCallback(Activity activity, Callback callback, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage("操作成功")
                .setCancelable(cancelable)
                .setPositiveButton("确定", (dialog, which) -> callback.onConfirm())
                .show();
    }

    /**
     * A two-button dialog that cannot be closed otherwise; a null action only closes it.
     */
    public static void showConfirmDialog(String message, String negativeText, String positiveText, Activity activity,
                                         Runnable onNegative, Runnable onPositive) {
        // Not cancelable: back and outside taps do nothing, so the dialog closes only by a button.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(negativeText, (dialog, which) -> run(onNegative))
                .setPositiveButton(positiveText, (dialog, which) -> run(onPositive))
                .show();
    }

    private static void run(Runnable action) {
        if (action != null) {
            action.run();
        }
    }
}
