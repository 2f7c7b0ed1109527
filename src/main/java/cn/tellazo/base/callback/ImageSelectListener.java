package cn.tellazo.base.callback;

import com.nui.multiphotopicker.model.ImageItem;

/**
 * Told when a picture of a picture strip is picked or removed.
 */
public interface ImageSelectListener {

    /**
     * A pick hands over the picture; a removal gives only its position.
     */
    void onImageSelected(ImageItem imageItem);

    void onImageRemoved(int position);
}
