/*
 * Builds and starts intents that open ViewImageActivity with a list of image URLs. The two shorter
 * overloads pass null for the message ids and, where missing, the collect-share object, then
 * delegate to the full overload, which does all checks and fills the extras.
 */
package com.selmelia.weike.android.activity;

import android.content.Context;
import android.content.Intent;

import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.activity.viewimage.ViewImageActivity;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.util.LogUtils;

import java.util.Arrays;

/**
 * activity切换跳转辅助类
 */
public abstract class ActivityHelper {
    
    /**
     * 进入图片查看界面
     * 
     * @param context         上下文
     * @param type            图片加载类型
     * @param showIndex
     * @param collectShare
     * @param msgIds          分享图片的消息id
     * @param imgUrls
     */
    public static void gotoViewImageActivity(Context context, int type, int showIndex,
            CollectShare collectShare, String[] msgIds, String... imgUrls) {
        // Returns silently when there is no context or no URLs, so nothing is started and callers
        // need not check first.
        if (context == null || Validators.isEmpty(imgUrls)) {
            return;
        }
        LogUtils.debug("viewimage", Arrays.toString(imgUrls));
        Intent intent = new Intent();
        intent.setClass(context, ViewImageActivity.class);
        intent.putExtra("image_urls", imgUrls);
        // Message ids and the collect-share object are optional; their extras are added only when
        // non-null, so the viewer receives no such extra otherwise.
        if (msgIds != null) {
            intent.putExtra("msg_ids", msgIds);
        }
        if (collectShare != null) {
            intent.putExtra("EXTRA_COLLECT_OBJ", collectShare);
        }
        // The index and load type are always sent, with showIndex passed as given.
        intent.putExtra("image_index", showIndex);
        // 加载图片类型
        intent.putExtra("param.loadtype", type);
        context.startActivity(intent);
    }
    
    /**
     * 进入图片查看界面
     * 
     * @param context
     * @param type
     * @param showIndex
     * @param imgUrls
     */
    public static void gotoViewImageActivity(Context context, int type, int showIndex,
            String... imgUrls) {
        gotoViewImageActivity(context, type, showIndex, null, null, imgUrls);
    }
    
    /**
     * 进入图片查看界面
     * 
     * @param context
     * @param type
     * @param showIndex
     * @param collectShare
     * @param imgUrls
     */
    public static void gotoViewImageActivity(Context context, int type, int showIndex,
            CollectShare collectShare, String... imgUrls) {
        gotoViewImageActivity(context, type, showIndex, collectShare, null, imgUrls);
    }
}
