/*
 * Loads an image into an ImageView, choosing the placeholder, error image and optional rounding
 * from an ImageEnums value. Local resources are set directly. Everything else goes through one
 * Glide request, which each case extends before into() runs.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.util.glide.GlideRoundTransform;

/**
 * 网络图片加载（Glide）
 */
public abstract class BitmapUtils {

    /** 圆角半径（dp） */
    private static final int RADIUS_5 = 5;
    /** 大于短边一半的半径，即圆形 */
    private static final int RADIUS_CIRCLE = 10000;

    /**
     * 按显示方式加载图片。IMAGE_RESOURCE时url为本地资源id
     */
    public static void loadImg4Url(Context context, ImageView imageView, String url, ImageEnums imageEnum) {
        // For IMAGE_RESOURCE the url must be a decimal resource id, or Integer.parseInt throws
        // NumberFormatException.
        if (imageEnum == ImageEnums.IMAGE_RESOURCE) {
            imageView.setImageResource(Integer.parseInt(url));
            return;
        }
        // dontAnimate() turns off Glide's fade, so the loaded image replaces the placeholder at
        // once.
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).dontAnimate();
        switch (imageEnum) {
            case AVATAR_SMALL:
                request = request.placeholder(R.drawable.avatar_default_80).error(R.drawable.avatar_default_80);
                break;
            case AVATAR_SMALL_5R:
                request = request.placeholder(R.drawable.avatar_default_80).error(R.drawable.avatar_default_80)
                        .transform(new GlideRoundTransform(context, true, RADIUS_5));
                break;
            // The circle variant uses the round default avatar, so the placeholder matches the
            // cropped shape.
            case AVATAR_SMALL_C:
                request = request.placeholder(R.drawable.avatar_default_round).error(R.drawable.avatar_default_round)
                        .transform(new GlideRoundTransform(context, true, RADIUS_CIRCLE));
                break;
            case IMAGE_L_R:
                request = request.placeholder(R.drawable.bitmap_image_default).error(R.drawable.bitmap_image_default)
                        .transform(new GlideRoundTransform(context, true, RADIUS_5));
                break;
            // Any other value gets the generic default image without rounding.
            default:
                request = request.placeholder(R.drawable.bitmap_image_default).error(R.drawable.bitmap_image_default);
                break;
        }
        request.into(imageView);
    }
}
