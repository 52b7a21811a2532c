/*
 * Size-bounded memory cache that keeps values in an access-ordered LinkedHashMap and expiry
 * timestamps in a second map under the same keys. An expired entry is removed only when get finds
 * it; eviction on overflow also drops that key's expiry. Both public methods synchronize on the
 * cache.
 */
package com.selmelia.andframe.bigapple.bitmap.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 限定条数的内存缓存：超过maxSize时丢弃最久未用的一项，每项可带过期时间点
 */
public class LruMemoryCache<K, V> {

    private final LinkedHashMap<K, V> values;
    private final Map<K, Long> expiryTimes;

    public LruMemoryCache(final int maxSize) {
        expiryTimes = new LinkedHashMap<K, Long>();
        // The true flag orders entries by access, so the eldest entry is the least recently used;
        // with maxSize 2, putting a and b, reading a, then putting c evicts b.
        values = new LinkedHashMap<K, V>(16, 0.75f, true) {

            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                if (size() > maxSize) {
                    expiryTimes.remove(eldest.getKey());
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * @return 不存在或已过期时返回null
     */
    public synchronized V get(K key) {
        Long expiry = expiryTimes.get(key);
        if (expiry != null && expiry < System.currentTimeMillis()) {
            values.remove(key);
            expiryTimes.remove(key);
            return null;
        }
        return values.get(key);
    }

    /**
     * @param expiryTimestamp 过期的时间点（毫秒）
     */
    public synchronized V put(K key, V value, long expiryTimestamp) {
        // Putting an existing key replaces both its expiry and its value and returns the old
        // value.
        expiryTimes.put(key, expiryTimestamp);
        return values.put(key, value);
    }
}
