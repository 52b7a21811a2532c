/*
 * Serializable album folder with its id, name and image list, kept in public fields with no
 * accessors.
 */
package com.selmelia.weike.android.helper;

import java.io.Serializable;
import java.util.List;

/**
 * 相册文件夹
 */
public class ImageBucket implements Serializable {

    private static final long serialVersionUID = 1L;

    public String bucketId;
    public String bucketName;
    /**
     * A public mutable list; any holder of the bucket can replace or change it.
     */
    public List<ImageItem> imageList;
}
