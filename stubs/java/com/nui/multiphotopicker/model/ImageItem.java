package com.nui.multiphotopicker.model;

import java.io.Serializable;

/**
 * Small working replacement of multiphotopicker's ImageItem: one picture (MediaStore id, file and
 * thumbnail paths) with its state in the picker (isSelected) and the editor (isChecked).
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String thumbnailPath;
    public String sourcePath;
    public boolean isSelected = false;
    public boolean isChecked = false;
}
