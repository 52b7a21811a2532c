/*
 * Keeps in-memory caches in static maps guarded by the class lock. The general cache supports
 * optional expiry times; the separate home page cache never expires. Expired entries are removed
 * lazily, only when they are read.
 */
package com.selmelia.weike.android.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存缓存：普通缓存（可设过期时间）和首页未读数等首页缓存
 */
public abstract class CacheUtils {

    private static final Map<String, Object> objectCache = new HashMap<String, Object>();
    private static final Map<String, Long> expiryTimes = new HashMap<String, Long>();
    private static final Map<String, Object> homePageCache = new HashMap<String, Object>();

    public static synchronized Object getObjectFromCache(String key) {
        // An entry without an expiry time never expires.
        Long expiry = expiryTimes.get(key);
        if (expiry != null && expiry < System.currentTimeMillis()) {
            objectCache.remove(key);
            expiryTimes.remove(key);
            return null;
        }
        return objectCache.get(key);
    }

    public static synchronized void setObjectToCache(String key, Object object) {
        objectCache.put(key, object);
        // Dropping the old expiry means an earlier timed entry becomes permanent when it is
        // overwritten here.
        expiryTimes.remove(key);
    }

    /**
     * 放入缓存，minutes分钟后过期
     */
    public static synchronized void setObjectToCacheExpiryTime(String key, Object object, int minutes) {
        objectCache.put(key, object);
        // Example: minutes 5 sets the deadline 300,000 ms from now.
        expiryTimes.put(key, System.currentTimeMillis() + minutes * 60 * 1000L);
    }

    public static synchronized Object getHomePageCache(String key) {
        return homePageCache.get(key);
    }

    public static synchronized void setHomePageCache(String key, Object object) {
        homePageCache.put(key, object);
    }

    /**
     * Empties all three maps.
     */
    public static synchronized void clearAll() {
        objectCache.clear();
        expiryTimes.clear();
        homePageCache.clear();
    }
}
