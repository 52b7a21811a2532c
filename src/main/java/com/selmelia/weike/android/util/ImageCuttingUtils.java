/*
 * Decodes one local image and writes a resized JPEG for each entry in filePathMap, where the key
 * selects the size and the value is the output path. Both public methods call cut with the map
 * unchanged, so the sizes produced depend only on the keys passed in, not on which method is
 * called. Intermediate bitmaps are recycled as soon as each one is saved, and the decoded source
 * is recycled last.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * 班级圈图片裁剪：把原图按尺寸类型写到filePathMap中各类型对应的路径。
 * s 小图（居中裁成200的正方形），m 中图（最长边480），l 大图（最长边1280）
 */
public abstract class ImageCuttingUtils {

    private static final int SMALL_SIDE = 200;
    private static final int MIDDLE_SIDE = 480;
    private static final int LARGE_SIDE = 1280;
    private static final int QUALITY = 85;

    /**
     * 单张图片：生成 m、l
     */
    public static void cutingMiddleImage(Context context, Uri uri, Map<String, String> filePathMap) throws IOException {
        cut(uri, filePathMap);
    }

    /**
     * 多张图片：生成 s、l
     */
    public static void cutSmallImage(Context context, Uri uri, Map<String, String> filePathMap) throws IOException {
        cut(uri, filePathMap);
    }

    private static void cut(Uri uri, Map<String, String> filePathMap) throws IOException {
        // Only uri.getPath() is read, so the image is decoded straight from the file system.
        String srcPath = uri.getPath();
        // Subsampling is bounded by the large size so the largest output can still reach 1280.
        Bitmap source = decode(srcPath, LARGE_SIDE);
        if (source == null) {
            throw new IOException("图片无法解析：" + srcPath);
        }
        for (Map.Entry<String, String> entry : filePathMap.entrySet()) {
            Bitmap target;
            if ("s".equals(entry.getKey())) {
                target = centerCropSquare(source, SMALL_SIDE);
            } else if ("m".equals(entry.getKey())) {
                target = scaleToMaxSide(source, MIDDLE_SIDE);
            } else {
                target = scaleToMaxSide(source, LARGE_SIDE);
            }
            save(target, entry.getValue());
            // scaleToMaxSide can hand back the source itself, which must stay alive for later
            // entries and is recycled once after the loop.
            if (target != source) {
                target.recycle();
            }
        }
        source.recycle();
    }

    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles the sample size while the halved image would still be at least maxSide. Example:
        // 4000x3000 with 1280 gives 2 and decodes about 2000x1500, since 4000/4 = 1000 is below
        // 1280.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap scaleToMaxSide(Bitmap source, int maxSide) {
        int side = Math.max(source.getWidth(), source.getHeight());
        if (side <= maxSide) {
            return source;
        }
        float scale = (float) maxSide / side;
        // Keeps the aspect ratio with each side at least 1 px. Example: 2000x1500 scaled to 480
        // uses 0.24, giving 480x360.
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
                Math.max(1, Math.round(source.getHeight() * scale)), true);
    }

    private static Bitmap centerCropSquare(Bitmap source, int side) {
        int min = Math.min(source.getWidth(), source.getHeight());
        // Crops the largest centered square: a 1600x1200 image gives a 1200 square starting at x =
        // 200, y = 0.
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - min) / 2, (source.getHeight() - min) / 2, min, min);
        if (min <= side) {
            return square;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(square, side, side, true);
        // The unscaled square is freed only when it is a separate intermediate, never the source
        // or the returned bitmap.
        if (square != source && square != scaled) {
            square.recycle();
        }
        return scaled;
    }

    private static void save(Bitmap bitmap, String path) throws IOException {
        File file = new File(path);
        // Missing directories are created; a path with no parent directory would throw here.
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
        }
    }
}
