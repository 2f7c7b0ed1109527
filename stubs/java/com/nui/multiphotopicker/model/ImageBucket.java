package com.nui.multiphotopicker.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of multiphotopicker's ImageBucket: the pictures of one folder
 * (MediaStore bucket).
 */
public class ImageBucket {
    public List<ImageItem> imageList = new ArrayList<>();
}
