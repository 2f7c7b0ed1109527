package cn.magicwindow.mlink;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * Stand-in for the MagicWindow SDK's page opener: starts the given activity with the link's
 * parameters as string extras, as the SDK does.
 */
public class MLinkIntentBuilder {

    public static void buildIntent(Map paramMap, Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        for (Object key : paramMap.keySet()) {
            intent.putExtra(String.valueOf(key), String.valueOf(paramMap.get(key)));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
