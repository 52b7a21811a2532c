/*
 * Serializable description of one album image: its id, paths and date strings, kept in public
 * fields.
 */
package com.selmelia.weike.android.helper;

import java.io.Serializable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    /**
     * Both dates are kept as strings, and nothing here parses them.
     */
    public String dateAdded;
    public String dateModified;
}
