package com.nui.multiphotopicker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small working replacement of multiphotopicker's ImageDisplayer: getInstance(context) gives the
 * shared displayer; displayBmp(view, thumbnailPath, sourcePath) shows the thumbnail file, or when
 * there is none the source file scaled down, decoded off the main thread and kept in a small
 * memory cache.
 */
public class ImageDisplayer {

    private static final int SIZE = 256;
    private static ImageDisplayer instance;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 << 20) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /** The path each view is to show now; a view reused for another picture drops older decodes. */
    private final Map<ImageView, String> shown = new WeakHashMap<>();

    public static synchronized ImageDisplayer getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDisplayer();
        }
        return instance;
    }

    public void displayBmp(final ImageView view, String thumbnailPath, String sourcePath) {
        final String path = !TextUtils.isEmpty(thumbnailPath) && new File(thumbnailPath).exists()
                ? thumbnailPath : sourcePath;
        shown.put(view, path);
        if (TextUtils.isEmpty(path)) {
            view.setImageBitmap(null);
            return;
        }
        Bitmap cached = cache.get(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageBitmap(null);
        decoder.execute(() -> {
            Bitmap bitmap = decode(path);
            main.post(() -> {
                if (bitmap != null) {
                    cache.put(path, bitmap);
                }
                if (path.equals(shown.get(view))) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }

    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= SIZE && options.outHeight / (sample * 2) >= SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
