/*
 * An ImageView whose size depends on a display mode and a "width,height" hint. setImageMode stores
 * the mode, parses the hint and requests a new layout. For MODE_SINGLE, onMeasure scales the image
 * so its longer side is 180dp and keeps the aspect ratio, or falls back to a 150dp square when the
 * hint is missing or bad. Any other mode uses ImageView's normal measuring. The image is always
 * center-cropped.
 */
package com.selmelia.weike.android.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 班级圈图片。单图模式按图片宽高信息（“宽,高”）等比显示，最长边不超过180dp；
 * 没有宽高信息时显示为150dp的正方形
 */
public class ClassCircleImageView extends ImageView {

    /** 单张图片 */
    public static final int MODE_SINGLE = 1;

    private static final int MAX_SIDE_DP = 180;
    private static final int DEFAULT_SIDE_DP = 150;

    /**
     * Starts at 0, which is not MODE_SINGLE, so the view measures normally until setImageMode is
     * called.
     */
    private int mode;
    private int imageWidth;
    private int imageHeight;

    public ClassCircleImageView(Context context) {
        super(context);
        init();
    }

    public ClassCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Center crop fills the computed box and trims whatever overflows, so the image is not
        // letterboxed.
        setScaleType(ScaleType.CENTER_CROP);
    }

    /**
     * @param mode 显示模式，1为单张图片
     * @param picsTip 图片宽高信息“宽,高”，可为空
     */
    public void setImageMode(int mode, String picsTip) {
        this.mode = mode;
        // Reset before parsing, so a null, short or bad hint leaves 0x0 and onMeasure picks the
        // square fallback.
        imageWidth = 0;
        imageHeight = 0;
        if (picsTip != null) {
            String[] size = picsTip.split(",");
            // A hint needs at least two comma-separated parts, for example "640, 480"; any extra
            // parts are ignored.
            if (size.length >= 2) {
                try {
                    imageWidth = Integer.parseInt(size[0].trim());
                    imageHeight = Integer.parseInt(size[1].trim());
                } catch (NumberFormatException e) {
                    imageWidth = 0;
                    imageHeight = 0;
                }
            }
        }
        // The size depends on these fields, so the view must be measured again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mode != MODE_SINGLE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int width;
        int height;
        // Both sides must be positive; a zero or negative size uses the square.
        if (imageWidth > 0 && imageHeight > 0) {
            float maxSide = MAX_SIDE_DP * density;
            // The scale makes the longer side exactly 180dp, so small images are enlarged too. For
            // example, at density 2 maxSide is 360; a 640x480 image gives scale 0.5625 and a
            // 360x270 box, and 300x600 gives 0.6 and a 180x360 box.
            float scale = maxSide / Math.max(imageWidth, imageHeight);
            width = Math.round(imageWidth * scale);
            height = Math.round(imageHeight * scale);
        } else {
            // For example, the fallback is 300x300px at density 2.
            width = height = Math.round(DEFAULT_SIDE_DP * density);
        }
        // resolveSize still respects the parent's limits, so an EXACTLY spec or a smaller AT_MOST
        // spec overrides the computed size.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
