package com.syrolia.assist.utils;

import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Named in-memory caches of a bounded number of entries, least recently used first out.
 */
public class CacheMemoryUtils {
    private static final int DEFAULT_MAX_COUNT = 256;
    private static final Map<String, CacheMemoryUtils> CACHES = new HashMap<>();
    private final LruCache<String, Object> cache;

    private CacheMemoryUtils(int maxCount) {
        cache = new LruCache<>(maxCount);
    }

    public static CacheMemoryUtils getInstance() {
        return getInstance("default", DEFAULT_MAX_COUNT);
    }

    public static synchronized CacheMemoryUtils getInstance(String name, int maxCount) {
        CacheMemoryUtils instance = CACHES.get(name);
        if (instance == null) {
            instance = new CacheMemoryUtils(maxCount);
            CACHES.put(name, instance);
        }
        return instance;
    }

    public void clear() {
        cache.evictAll();
    }
}
