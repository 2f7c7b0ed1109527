package cn.tellazo.base.interfaces;

/**
 * Gets the path of the picture taken with the camera or picked from the gallery.
 */
public interface PhotoCallback {

    /**
     * Gets the file path, whether the picture came from the camera or the gallery.
     */
    void gotPhotoSuccess(String path);
}
