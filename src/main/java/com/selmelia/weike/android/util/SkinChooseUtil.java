/*
 * Applies skin-dependent looks to views: a header background colour chosen from the skin type, and
 * a right-hand icon on a TextView.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.selmelia.weike.android.R;
import com.selmelia.weike.android.entity.LoginedUser;

/**
 * 皮肤选择：按皮肤类型设置页头背景等
 */
public class SkinChooseUtil {

    private final Context context;

    public SkinChooseUtil(Context context) {
        this.context = context;
    }

    /**
     * 按皮肤类型设置页头背景色
     */
    public static void setHeadBackground(Context context, int skinType, View headView) {
        // Only SKIN_BLUE gets the blue header; every other value, including unknown ones, gets the
        // default colour.
        int colorRes = skinType == LoginedUser.SKIN_BLUE ? R.color.skin_head_blue : R.color.skin_head_default;
        headView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * 把图片设为文字右侧的图标
     */
    public static void setDrawableRight(TextView textView, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        // The intrinsic-bounds variant sizes the icon from the drawable itself and clears any
        // left, top or bottom drawables on the view.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }
}
