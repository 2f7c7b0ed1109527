package cn.tellazo.base.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told when ImageLoader has shown a picture in its view, or could not load it.
 */
public interface ImageLoadCallback {

    /**
     * Gets the view and url passed to display, not the library's own.
     */
    void onLoadSuccess(ImageView imageView, String url, Bitmap bitmap);

    void onLoadFailed(ImageView imageView, String url);
}
