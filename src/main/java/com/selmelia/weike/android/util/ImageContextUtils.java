/*
 * Starts image-picking activities for a result, either the camera writing to a new temporary JPEG
 * or the in-app album for multi-select. The camera's output path is saved in preferences under
 * TAKE_PIC_TEMP_URL before launch, so the caller can read it back when the result arrives.
 */
package com.selmelia.weike.android.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.andframe.bigapple.utils.uuid.UUIDUtils;
import com.selmelia.weike.android.activity.album.AlbumActivity;
import com.selmelia.weike.android.common.Constants;

import java.io.File;

/**
 * 取图片：拍照、相册多选
 */
public abstract class ImageContextUtils {

    /** 拍照图片的保存路径，结果返回后从偏好中读取 */
    public static final String TAKE_PIC_TEMP_URL = "take.pic.temp.url";

    /** 相册多选最多可选张数 */
    public static final String EXTRA_LIMIT = "limit";

    /**
     * 调用相机拍照，照片路径存入偏好 take.pic.temp.url
     */
    public static void getImageFromCamera(Activity activity, int requestCode) {
        File dir = new File(Constants.IMAGE_PATH_TEMP);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each capture gets a fresh id-based name in the temporary image directory.
        String filePath = Constants.IMAGE_PATH_TEMP + UUIDUtils.createId() + ".jpg";
        // Saved before the camera starts, and left in place even when no camera app is found.
        PreferenceModel.instance(activity).putString(TAKE_PIC_TEMP_URL, filePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(filePath)));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.displayTextShort(activity, "没有可用的相机");
        }
    }

    /**
     * 打开相册多选（选中的图片放在TempAlbumResource中），最多选limit张
     */
    public static void getMediaStoreImageForMulti(Activity activity, int requestCode, int limit) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        // The limit travels in the intent under EXTRA_LIMIT, and requestCode identifies the
        // returning result.
        intent.putExtra(EXTRA_LIMIT, limit);
        activity.startActivityForResult(intent, requestCode);
    }
}
