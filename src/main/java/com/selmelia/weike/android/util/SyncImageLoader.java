/*
 * Loads images from URLs on a background thread, with an optional in-memory cache in front, and
 * reports each result to a listener on the main thread. The caller's position, ImageView and
 * ImageEnums are passed back unchanged in every callback, so the listener can match a result to
 * the view that asked for it. Failures of any kind end in onError and are never thrown.
 */
package com.selmelia.weike.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.selmelia.andframe.bigapple.bitmap.cache.LruMemoryCache;
import com.selmelia.weike.android.enums.ImageEnums;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载网络图片，结果在主线程回调
 */
public abstract class SyncImageLoader {

    private static final String TAG = SyncImageLoader.class.getSimpleName();

    /**
     * After a download both methods are called on the main thread; a cache hit instead calls
     * onImageLoad directly on the calling thread.
     */
    public interface OnImageLoadListener {
        void onImageLoad(int position, Bitmap bitmap, ImageView imageView, ImageEnums imgEnum);

        void onError(int position, ImageView imageView, ImageEnums imgEnum);
    }

    /**
     * @param cache 内存缓存，可为null；命中时直接回调，加载成功后放入缓存
     */
    public static void loadImage(final int position, final String url, final ImageView imageView,
            final ImageEnums imgEnum, final OnImageLoadListener listener, final LruMemoryCache<String, Bitmap> cache) {
        if (cache != null) {
            Bitmap cached = cache.get(url);
            if (cached != null) {
                // This runs synchronously before loadImage returns, unlike the posted callbacks
                // below.
                listener.onImageLoad(position, cached, imageView, imgEnum);
                return;
            }
        }
        // The Handler uses the main looper so listener callbacks can touch views, whichever worker
        // thread ran the download.
        final Handler handler = new Handler(Looper.getMainLooper());
        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap != null && cache != null) {
                    // Only successful loads are cached, so a failed URL is tried again on the next
                    // call.
                    cache.put(url, bitmap, Long.MAX_VALUE);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null bitmap covers non-200 responses, I/O errors and data that
                        // BitmapFactory cannot decode.
                        if (bitmap != null) {
                            listener.onImageLoad(position, bitmap, imageView, imgEnum);
                        } else {
                            listener.onError(position, imageView, imgEnum);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            // Allows 10 s to connect and 20 s between reads; past either, the load ends in
            // onError.
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                // Returns null, without throwing, when the stream is not a decodable image.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtils.error(TAG, "加载图片失败：" + url, e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
