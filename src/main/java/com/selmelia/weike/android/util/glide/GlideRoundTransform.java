/*
 * Applies rounded corners to images loaded through Glide, optionally center-cropping them to the
 * target size first. transform() does the optional crop, and roundCrop() then paints the result
 * through a bitmap shader into a rounded rectangle. Pool bitmaps are borrowed and handed back so
 * the crop and the draw can reuse memory. getId() keys Glide's cache on the crop flag and the
 * radius, so differently rounded copies of the same image are cached apart.
 */
package com.selmelia.weike.android.util.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide圆角变换。半径大于等于短边一半时为圆形
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final boolean centerCrop;
    private final float radius;

    /**
     * @param centerCrop 是否先按目标尺寸居中裁剪
     * @param radiusDp 圆角半径（dp）
     */
    public GlideRoundTransform(Context context, boolean centerCrop, int radiusDp) {
        super(context);
        this.centerCrop = centerCrop;
        // Converts dp to pixels with the system display density; for example 8dp at density 3
        // gives 24px.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = toTransform;
        if (centerCrop) {
            // Borrows a bitmap of the target size from the pool so the crop can draw into it
            // instead of allocating a new one.
            Bitmap toReuse = pool.get(outWidth, outHeight, getConfig(toTransform));
            source = TransformationUtils.centerCrop(toReuse, toTransform, outWidth, outHeight);
            // If the crop did not use the borrowed bitmap, it goes back to the pool, and it is
            // recycled if the pool refuses it, so pooled memory is not lost.
            if (toReuse != null && toReuse != source && !pool.put(toReuse)) {
                toReuse.recycle();
            }
        }
        return roundCrop(pool, source);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 gives the corners an alpha channel, so the area outside the rounded rectangle
        // stays transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Caps the radius at half the short side; for example a 200x100 source with radius 80
        // gives r = 50, so the ends become semicircles, and a square source becomes a circle.
        float r = Math.min(radius, Math.min(width, height) / 2f);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling is never visible, because the shader is drawn over a rectangle exactly the
        // size of the source.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0f, 0f, width, height), r, r, paint);
        return result;
    }

    private static Bitmap.Config getConfig(Bitmap bitmap) {
        // Falls back to ARGB_8888 when the bitmap reports no config, so the pool request always
        // has a config.
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }

    @Override
    public String getId() {
        // Includes the rounded pixel radius and the crop flag, so transforms with different
        // settings never share a cached result.
        return getClass().getName() + centerCrop + Math.round(radius);
    }
}
