/*
 * Builds a rounded, solid-colour background in the theme's colorAccent and sets it on a view; the
 * singleton holds no state, so each call makes a new drawable.
 */
package com.example.ui.utils;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;

/**
 * 按当前主题色生成按钮背景
 */
public class DrawableUtil {

    /**
     * 主题未定义 colorAccent 时的按钮颜色
     */
    private static final int DEFAULT_BUTTON_COLOR = 0xFF22B573;

    private static DrawableUtil sDrawableUtil;

    private DrawableUtil() {
    }

    public static synchronized DrawableUtil getInstance() {
        if (sDrawableUtil == null) {
            sDrawableUtil = new DrawableUtil();
        }
        return sDrawableUtil;
    }

    /**
     * 设置圆角按钮背景
     *
     * @param rectSize 圆角半径（px）
     */
    public void setButtonBackground(Activity activity, View view, int rectSize) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(rectSize);
        drawable.setColor(getThemeColor(activity));
        view.setBackground(drawable);
    }

    private int getThemeColor(Activity activity) {
        TypedValue value = new TypedValue();
        // resolveAttribute follows references (third argument true), and the type check accepts
        // only a plain colour value; anything else, or a missing attribute, falls back to
        // DEFAULT_BUTTON_COLOR.
        if (activity.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return DEFAULT_BUTTON_COLOR;
    }
}
