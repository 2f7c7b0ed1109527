/*
 * Sends local images to WeChat by building explicit intents aimed at its share screens, after
 * asking UMShareAPI whether WeChat is installed and showing a toast when it is not. shareToWeChat
 * picks the target screen, action and extras from the SHARE_MEDIA value and compares the installed
 * WeChat version code against TIMELINE_MIN_VERSION to choose between one image and a list.
 * shareToTimeLine and shareToFriends take File lists and turn them into file Uris through toUri.
 * shareImageToQq instead hands the first image to a Umeng ShareAction for QQ.
 */
package cn.tellazo.base.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import cn.tellazo.base.activity.BaseAppCompatActivity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;

public class WeChatShareHelper {
    /**
     * Compared with the installed WeChat versionCode; codes below it get the multi-image timeline
     * intent, codes at or above it get a single image.
     */
    public static final int TIMELINE_MIN_VERSION = 1380;
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Any exception, including a package that is not installed, yields 0, which always compares
     * below TIMELINE_MIN_VERSION.
     */
    public static int getPackageVersionCode(Context context, String packageName){  
        try {  
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(packageName, 0);  
            return pinfo.versionCode;  
        } catch (Exception e) {  
            e.printStackTrace();   
            return 0;  
        }  
    }

    public static void shareToWeChat(BaseAppCompatActivity activity, SHARE_MEDIA shareMedia, String description, ArrayList<String> paths) {
        // The install check uses UMShareAPI rather than getPackageVersionCode.
        if (UMShareAPI.get(activity).isInstall(activity,SHARE_MEDIA.WEIXIN)) {
            Intent intent = new Intent();
            if (shareMedia == SHARE_MEDIA.WEIXIN) {
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                // With versionCode 1300, 1300 < 1380 selects ACTION_SEND_MULTIPLE; with 1400 it
                // selects ACTION_SEND.
                if(getPackageVersionCode(activity, WECHAT_PACKAGE) < TIMELINE_MIN_VERSION) {
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                } else {
                    intent.setAction(Intent.ACTION_SEND);
                }
            }
            // setFlags replaces all flags, leaving only the read-URI grant.
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A null list shows a toast and starts nothing, even though the intent is already
            // built.
            if (paths == null) {
                ToastUtils.show("获取图片失败");
                return;
            }

            ArrayList<Uri> uris = new ArrayList<>();

            for (String path : paths) {
                File f = new File(path);
                // Only existing regular files whose path ends in lowercase ".png" are kept; every
                // other path is dropped without notice.
                if (f != null && f.isFile() && f.exists() && f.getAbsolutePath().endsWith(".png")) {
                    Uri u = Uri.fromFile(f);
                    if (u != null) {
                        uris.add(u);
                    }
                }
            }
            // For any SHARE_MEDIA other than these two, the intent gets no component, no action
            // and no stream extra.
            if (shareMedia == SHARE_MEDIA.WEIXIN) {
                intent.putExtra(Intent.EXTRA_STREAM, uris);
            } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (!TextUtils.isEmpty(description)) {
                    intent.putExtra("Kdescription", description);
                }
                // Repeats the version check above so the extra matches the chosen action: a list
                // for ACTION_SEND_MULTIPLE, only the first Uri for ACTION_SEND.
                if(getPackageVersionCode(activity, WECHAT_PACKAGE) < TIMELINE_MIN_VERSION) {
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                } else {
                    intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
                }
            }

            activity.startActivity(intent);
        } else {
            ToastUtils.show("您需要安装微信客户端");
        }
    }

    public static void shareToTimeLine(Activity activity, String description, ArrayList<File> files) {
        if (UMShareAPI.get(activity).isInstall(activity,SHARE_MEDIA.WEIXIN)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
            intent.setType("image/*");
            intent.putExtra("Kdescription",description);
            // Exactly one file uses ACTION_SEND with a single Uri; any other count, including
            // zero, uses ACTION_SEND_MULTIPLE with a Uri list.
            if(files.size() == 1) {
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, toUri(activity,files.get(0)));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                ArrayList<Uri> uris = new ArrayList<>();
                for(File file : files) {
                    uris.add(toUri(activity,file));
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            }
            // setFlags here leaves only FLAG_ACTIVITY_NEW_TASK, with no read-URI grant as
            // shareToWeChat sets.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            ToastUtils.show("您需要安装微信客户端");
        }
    }

    /**
     * Always uses ACTION_SEND_MULTIPLE to the chat share screen, whatever the file count, and adds
     * NEW_TASK to the intent's existing flags.
     */
    public static void shareToFriends(Activity activity, String description, ArrayList<File> files) {
        if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putExtra("Kdescription", description);

            ArrayList<Uri> uris = new ArrayList<>();
            for (File file : files) {
                uris.add(toUri(activity, file));
            }

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            ToastUtils.show("您需要安装微信客户端");
        }
    }

    private static Uri toUri(Context context,File file) {
        return Uri.fromFile(file);
    }


    /**
     * Shares only the first file in the list, encoded as PNG.
     */
    public static void  shareImageToQq(Activity activity, String mDescription, ArrayList<File> mShareImagePaths){
        UMImage umImage = new UMImage(activity, mShareImagePaths.get(0));
        umImage.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩
        umImage.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩
        umImage.compressFormat = Bitmap.CompressFormat.PNG;

        com.umeng.socialize.ShareAction shareAction = new com.umeng.socialize.ShareAction(activity)
                .withMedia(umImage)
                .setPlatform(com.umeng.socialize.bean.SHARE_MEDIA.QQ)
                .setCallback(null);
        // With a null callback, the caller gets no report of success, failure or cancel.
        shareAction.share();
    }
}
