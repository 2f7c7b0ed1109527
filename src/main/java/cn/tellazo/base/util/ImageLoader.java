package cn.tellazo.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.tellazo.base.callback.ImageLoadCallback;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows pictures (URLs, or local files as file:// URIs) in image views through
 * universal-image-loader, which GotGoodBargainApplication sets up; pictures are kept in memory and
 * on disk.
 */
public class ImageLoader {

    /**
     * The side of a thumbnail decoded by decodeBitmap, in pixels.
     */
    private static final int THUMB_SIZE = 200;

    /**
     * Made on the first getLoader call and kept for the process.
     */
    private static ImageLoader loader;

    /**
     * A picture shown once is cached in memory and on disk, so it can show again without a
     * download.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * The loader shared by the picture picking screens.
     */
    public static ImageLoader getLoader(Context context) {
        // context is not used; the loader holds none.
        if (loader == null) {
            loader = new ImageLoader();
        }
        return loader;
    }

    /**
     * The pictures this loader shows while loading, for an empty URL and when loading failed.
     */
    public void setPlaceholders(int loadingRes, int emptyRes, int failRes) {
        // A new options object replaces the old one, so only later loads show the placeholders.
        // cloneFrom keeps both cache flags.
        options = new DisplayImageOptions.Builder()
                .cloneFrom(options)
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(emptyRes)
                .showImageOnFail(failRes)
                .build();
    }

    public void load(ImageView view, String url) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options);
    }

    public void loadImage(ImageView view, String url) {
        load(view, url);
    }

    public void display(ImageView view, String url) {
        load(view, url);
    }

    public void displayImage(ImageView view, String url) {
        load(view, url);
    }

    public void loadLocalImage(ImageView view, String uri) {
        load(view, uri);
    }

    /**
     * Shows a local picture: its thumbnail file when it has one, else the picture file.
     */
    public void displayImage(ImageView view, String thumbnailPath, String sourcePath) {
        load(view, "file://" + (TextUtils.isEmpty(thumbnailPath) ? sourcePath : thumbnailPath));
    }

    /**
     * The callback runs once the picture is shown in the view, or when it could not be loaded.
     */
    public void display(ImageView view, String url, ImageLoadCallback callback) {
        // The callback gets the view and url passed in here, not the ones the library reports.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View imageView, Bitmap bitmap) {
                        callback.onLoadSuccess(view, url, bitmap);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
                        // A cancelled load, such as a view reused for another URL, calls neither
                        // method.
                        callback.onLoadFailed(view, url);
                    }
                });
    }

    /**
     * Decodes a local picture file, as a thumbnail of about THUMB_SIZE pixels when thumbnail is set
     * (off the main thread: this waits for the file to be read).
     */
    public Bitmap decodeBitmap(String path, boolean thumbnail) {
        com.nostra13.universalimageloader.core.ImageLoader uil = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        String uri = "file://" + path;
        // Neither call uses this loader's options, so no placeholders apply. The size is a target
        // for decoding, not an exact result. null when the file cannot be decoded.
        return thumbnail ? uil.loadImageSync(uri, new ImageSize(THUMB_SIZE, THUMB_SIZE)) : uil.loadImageSync(uri);
    }
}
