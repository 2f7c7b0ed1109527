package com.nui.multiphotopicker.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.nui.multiphotopicker.model.ImageBucket;
import com.nui.multiphotopicker.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small working replacement of multiphotopicker's ImageBucketHelper: reads the device's pictures
 * from MediaStore, newest first, grouped by folder (bucket), with thumbnail paths where MediaStore
 * has them. The result is kept until refresh is asked for (one helper per application).
 */
public class ImageBucketHelper {

    private static ImageBucketHelper instance;

    private final Context app;
    private final ContentResolver resolver;
    private List<ImageBucket> buckets;

    private ImageBucketHelper(Context app) {
        this.app = app;
        resolver = app.getContentResolver();
    }

    public static synchronized ImageBucketHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new ImageBucketHelper(app);
        }
        return instance;
    }

    public synchronized List<ImageBucket> getImageBuckets(boolean refresh) {
        if (buckets != null && !refresh) {
            return buckets;
        }
        Map<String, String> thumbnails = readThumbnails();
        Map<String, ImageBucket> byId = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID};
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String bucketId = cursor.getString(2);
                ImageBucket bucket = byId.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    byId.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.sourcePath = cursor.getString(1);
                item.thumbnailPath = thumbnails.get(item.imageId);
                bucket.imageList.add(item);
            }
        }
        buckets = new ArrayList<>(byId.values());
        return buckets;
    }

    private Map<String, String> readThumbnails() {
        Map<String, String> thumbnails = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        try (Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
        }
        return thumbnails;
    }
}
