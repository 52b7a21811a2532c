package com.selmelia.weike.android.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.entity.LoginedUser;

/**
 * 界面公用操作
 */
public abstract class BaseActivityUtils {

    /**
     * 本地保存的登录用户资料是否已失效（缺少用户id、ticket或网站配置）
     *
     * @return true 已失效，需重新登录
     */
    public static boolean checkLoginedUser(LoginedUser loginedUser) {
        return loginedUser == null || Validators.isEmpty(loginedUser.getUserId())
                || Validators.isEmpty(loginedUser.getTicket()) || loginedUser.getWebsiteConfig() == null
                || Validators.isEmpty(loginedUser.getWebsiteConfig().getEtohUrl());
    }

    /**
     * 处理扫一扫的结果：网址在内置浏览器中打开，其他内容提示出来
     */
    public static void dealQRScanResult(Activity activity, LoginedUser loginedUser, String result, boolean isSupportHtml5,
            boolean isUseWideViewPort, String title, boolean isShowMoreBtn) {
        if (Validators.isEmpty(result)) {
            ToastUtils.displayTextShort(activity, "未识别到二维码内容");
            return;
        }
        if (result.startsWith("http://") || result.startsWith("https://")) {
            CommonWebViewActivity.showWebViewPageByUrl(activity, result, null, isSupportHtml5, isUseWideViewPort,
                    isShowMoreBtn);
        } else {
            ToastUtils.displayTextLong(activity, "扫描结果：" + result);
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void ClipboardUse(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.displayTextShort(context, "已复制");
    }
}
