package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for the Umeng social SDK's picture to share: a file or an address, with the compression
 * the app asks for. It only holds them, for ShareAction's record.
 */
public class UMImage {
    public final File file;
    public final String url;
    public CompressStyle compressStyle;
    public Bitmap.CompressFormat compressFormat;

    public enum CompressStyle {
        SCALE, QUALITY
    }

    public UMImage(Context context, File file) {
        this.file = file;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.file = null;
        this.url = url;
    }
}
