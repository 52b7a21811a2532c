package com.selmelia.weike.android.enums;

/**
 * 图片加载的显示方式
 */
public enum ImageEnums {
    /**
     * No explicit values; ordinal() changes if constants are reordered or inserted.
     */
    AVATAR_SMALL, // 小头像
    AVATAR_SMALL_5R, // 小头像, 圆角
    AVATAR_SMALL_C, // 小头像, 圆形
    IMAGE_S, // 小图
    IMAGE_N, // 中图
    IMAGE_L, // 大图
    IMAGE_L_R, // 大图, 圆角
    IMAGE_RESOURCE; // 本地资源图片, 地址为资源id
}
