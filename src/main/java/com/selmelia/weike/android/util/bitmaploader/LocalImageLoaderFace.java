/*
 * Loads small thumbnails of local photos into ImageViews, turned upright from their EXIF
 * orientation. display80ForDegree serves a bitmap from a shared in-memory LRU cache when it can.
 * Otherwise it decodes on the ThreadUtils pool through decode, which downsamples and then rotates
 * by readDegree, stores the result and posts it back to the main thread. The key doubles as the
 * view's tag, so a recycled view only shows the image it last asked for.
 */
package com.selmelia.weike.android.util.bitmaploader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ThreadUtils;

import java.io.IOException;

/**
 * 本地图片缩略图加载：按照片的旋转角度摆正，异步加载并缓存
 */
public abstract class LocalImageLoaderFace {

    private static final String TAG = LocalImageLoaderFace.class.getSimpleName();
    private static final int THUMB_DP = 80;

    /**
     * Capacity is counted in bytes through sizeOf, so all views share about 4 MiB of pixel data in
     * total.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * 显示80dp大小的缩略图
     *
     * @param key 缓存键，也作为ImageView的tag，防止列表复用时显示错位
     */
    public static void display80ForDegree(Context context, final ImageView imageView, final String imagePath,
            final String key) {
        Bitmap cached = CACHE.get(key);
        // Tagging before any return records which key this view now wants, so an earlier, slower
        // load for another key cannot overwrite it.
        imageView.setTag(key);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clears the previous image, so a reused view does not show a stale picture while
        // decoding.
        imageView.setImageDrawable(null);
        // 80dp in pixels; with density 3.0 this gives 240.
        final int size = (int) (THUMB_DP * context.getResources().getDisplayMetrics().density);
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(imagePath, size);
                // Unreadable files leave the view empty and are not cached, so the next call tries
                // again.
                if (bitmap == null) {
                    return;
                }
                CACHE.put(key, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if the view has been reused for another key meanwhile.
                        if (key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height without allocating pixels; non-positive
        // sizes mean the file could not be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while the short side would still be at least size after another
        // halving. For 4000x3000 and size 240, 1500, 750 and 375 pass while 187 fails, so
        // sampleSize is 8 and the decoded image is 500x375.
        while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= size) {
            sampleSize *= 2;
        }
        // Fresh options, so the real decode is not a bounds-only pass.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int degree = readDegree(path);
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotates with filtering into a new bitmap; a zero angle skips this copy.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Maps the EXIF orientation to an angle in degrees; other values, mirrored ones included, give
     * 0, and a read failure is logged and treated as 0.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            LogUtils.error(TAG, "读取图片角度失败：" + path, e);
            return 0;
        }
    }
}
