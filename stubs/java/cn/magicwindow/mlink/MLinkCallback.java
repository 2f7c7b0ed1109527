package cn.magicwindow.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/**
 * Stand-in for the MagicWindow SDK's deep-link callback: the link's parameters, the link and a
 * context.
 */
public interface MLinkCallback {
    void execute(Map paramMap, Uri uri, Context context);
}
