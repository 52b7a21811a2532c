/*
 * Glide module that puts Glide's disk cache in the directory named by Constants.IMAGE_PATH_CACHE
 * and caps it at 50 MB.
 */
package com.selmelia.weike.android.model.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;
import com.selmelia.weike.android.common.Constants;

import java.io.File;

/**
 * 将glide磁盘缓存限制为50M
 * 
 */
public class MyGlideModule implements GlideModule
{
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes.
     */
    private static final int DISK_SIZE = 50 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder)
    {
        final File cacheLocation = new File(Constants.IMAGE_PATH_CACHE);
        builder.setDiskCache(new DiskCache.Factory()
        {
            @Override
            public DiskCache build()
            {
                // Creates the directory only when Glide builds the cache; mkdirs does nothing if
                // it already exists.
                cacheLocation.mkdirs();
                return DiskLruCacheWrapper.get(cacheLocation, DISK_SIZE);
            }
        });
    }

    /**
     * No custom components are registered.
     */
    @Override
    public void registerComponents(Context context, Glide glide)
    {
    }
}
