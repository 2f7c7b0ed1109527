package com.meiqia.meiqiasdk.third.photoview;

import android.widget.ImageView;

/**
 * The PhotoViewAttacher copy that ships inside the Meiqia SDK, replaced by chrisbanes PhotoView
 * 1.2.4's own attacher (served): zoom, pan and tap listeners come from there.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
