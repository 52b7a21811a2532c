package com.selmelia.weike.android.common;

import android.os.Environment;

/**
 * 常量：本地文件目录等
 */
public abstract class Constants {

    /** 应用在SD卡上的根目录 */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory() + "/weike/";

    /** 图片目录 */
    public static final String IMAGE_PATH = BASE_PATH + "image/";

    /** 图片缓存目录（Glide磁盘缓存） */
    public static final String IMAGE_PATH_CACHE = IMAGE_PATH + "cache/";

    /** 临时图片目录 */
    public static final String IMAGE_PATH_TEMP = IMAGE_PATH + "temp/";

    /** 班级圈图片（裁剪后）目录 */
    public static final String CLASS_IMAGE_PATH = IMAGE_PATH + "class/";

    /** 录音目录 */
    public static final String VOICE_PATH = BASE_PATH + "voice/";

    /** 班级圈语音下载目录 */
    public static final String VOICE_PATH_CLASS = VOICE_PATH + "class/";

    /** 文档下载目录 */
    public static final String FILE_PATH = BASE_PATH + "file/";

    /** 日志目录 */
    public static final String LOG_OUT_PATH = BASE_PATH + "log/";

    /** 微信分享缩略图最大大小（KB） */
    public static final int SHARE_WX_ZOOM_PIC_VAL = 32;
}
