/*
 * Works with bitmaps for the app: it compresses a local photo to at most 1280 px on its longest
 * side, downloads images, encodes to JPEG bytes, shrinks until under a size limit, reads
 * dimensions, swaps s/m/l size names in image paths and draws a volume meter for recording.
 * Decoding uses two passes: read only the bounds, pick a power-of-two sample size, then decode and
 * scale exactly.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片工具：压缩、缩放、下载、尺寸信息、录音音量图
 */
public abstract class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();

    /** 压缩后图片最长边 */
    private static final int MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /** 录音音量最大值（MediaRecorder.getMaxAmplitude） */
    private static final float MAX_AMPLITUDE = 32767f;
    /**
     * Number of bars in the volume meter.
     */
    private static final int VOICE_LEVELS = 7;

    /**
     * 按最长边1280压缩图片并以jpg保存到destPath，失败返回null
     */
    public static Bitmap compressImage(Context context, String srcPath, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the width and height; a file that cannot be decoded leaves
        // them non-positive.
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            LogUtils.error(TAG, "图片无法解析：" + srcPath);
            return null;
        }
        int sampleSize = 1;
        // Example: 5000x2500 gives sample 2 (5000/4 = 1250 is below 1280), decoding 2500x1250
        // before the exact scale to 1280x640.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            float scale = (float) MAX_SIDE / side;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same object, which must not be recycled.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File destFile = new File(destPath);
        destFile.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(destFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtils.error(TAG, "保存压缩图片失败：" + destPath, e);
            return null;
        }
        // The caller owns the returned bitmap; the file on disk holds the JPEG written at quality
        // 80.
        return bitmap;
    }

    /**
     * 下载网络图片保存到savePath
     */
    public static void saveImage(String imageUrl, String savePath) {
        HttpURLConnection conn = null;
        try {
            File file = new File(savePath);
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(imageUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // A status other than 200 is logged, and no file is written.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.error(TAG, "下载图片失败：" + imageUrl + "，" + conn.getResponseCode());
                return;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        } catch (IOException e) {
            LogUtils.error(TAG, "下载图片失败：" + imageUrl, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * 图片转为jpg字节
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The bitmap is recycled only after compression has finished reading it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /**
     * 等比缩小图片，直到jpg大小不超过maxSizeKB
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSizeKB) {
        Bitmap result = bitmap;
        double sizeKB = jpgSize(result) / 1024.0;
        // Stops once either side reaches 1 px, so a limit too small to meet cannot loop forever.
        while (sizeKB > maxSizeKB && result.getWidth() > 1 && result.getHeight() > 1) {
            // JPEG size tracks area, so each side is multiplied by sqrt(limit/size): 400 KB
            // against a 100 KB limit gives 0.5, halving both sides, and the loop repeats if the
            // result is still too big.
            double scale = Math.sqrt(maxSizeKB / sizeKB);
            int width = Math.max(1, (int) (result.getWidth() * scale));
            int height = Math.max(1, (int) (result.getHeight() * scale));
            result = Bitmap.createScaledBitmap(result, width, height, true);
            sizeKB = jpgSize(result) / 1024.0;
        }
        return result;
    }

    /**
     * Size is measured by compressing into memory at quality 100.
     */
    private static int jpgSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.size();
    }

    public static void bitmapRecycle(Bitmap bitmap) {
        // Tolerates null and already recycled bitmaps.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 图片的宽高信息“宽,高”，读取失败返回空串
     */
    public static String getImageTips(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        return options.outWidth + "," + options.outHeight;
    }

    /**
     * 取同一图片的其他尺寸：.../s.jpg、.../m.jpg、.../l.jpg 之间替换，其他地址不变
     */
    public static String getImageForType(String imagePath, String type) {
        if (imagePath == null) {
            return null;
        }
        // Only a final name of exactly s, m or l is replaced: ".../abc/m.jpg" with type "l" gives
        // ".../abc/l.jpg", while ".../abc/photo.jpg" comes back unchanged.
        int slash = imagePath.lastIndexOf('/');
        int dot = imagePath.lastIndexOf('.');
        if (dot > slash) {
            String name = imagePath.substring(slash + 1, dot);
            if ("s".equals(name) || "m".equals(name) || "l".equals(name)) {
                return imagePath.substring(0, slash + 1) + type + imagePath.substring(dot);
            }
        }
        return imagePath;
    }

    /**
     * 按录音音量画出音量格
     */
    public static Bitmap getVoiceBitmap(Context context, float amplitude) {
        float density = context.getResources().getDisplayMetrics().density;
        int barHeight = Math.round(4 * density);
        int gap = Math.round(3 * density);
        int width = Math.round(36 * density);
        int height = VOICE_LEVELS * (barHeight + gap);
        // The amplitude is clamped to 0..1 of the 32767 maximum and rounded to 0 to 7 bars: 16384
        // gives 3.5, rounded to 4.
        int level = Math.round(Math.min(1f, Math.max(0f, amplitude / MAX_AMPLITUDE)) * VOICE_LEVELS);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        for (int i = 0; i < level; i++) {
            // Bars stack upward from the bottom and widen as width*(i+2)/8; at density 2 the
            // canvas is 72x98 and bar 0 is 18 px wide.
            int bottom = height - i * (barHeight + gap);
            int barWidth = width * (i + 2) / (VOICE_LEVELS + 1);
            canvas.drawRect(0, bottom - barHeight, barWidth, bottom, paint);
        }
        return bitmap;
    }
}
