/*
 * get returns one CacheManager per cache directory, which sits under the app's cache directory.
 * Each manager passes strings to a DiskCache that enforces the size limit. Read and write failures
 * are logged and turned into null or a silent no-op, so callers never see an exception.
 */
package com.quatelix.ihealth.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * A string cache kept on disk under the app's cache directory, so it outlives the process: one
 * file per key, at most 50 MB in all (the least recently used entries go first).
 */
public class CacheManager {
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes, small enough to fit int arithmetic before widening to
     * long.
     */
    private static final long MAX_SIZE = 50 * 1024 * 1024;
    /**
     * Keyed by absolute path, so every Context resolving to the same cache directory shares one
     * instance and one set of size totals.
     */
    private static final Map<String, CacheManager> instances = new HashMap<String, CacheManager>();
    private final DiskCache cache;

    private CacheManager(File dir) {
        cache = new DiskCache(dir, MAX_SIZE);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two managers for the same
     * directory.
     */
    public static synchronized CacheManager get(Context context) {
        File dir = new File(context.getCacheDir(), "CacheManager");
        CacheManager manager = instances.get(dir.getAbsolutePath());
        if (manager == null) {
            manager = new CacheManager(dir);
            instances.put(dir.getAbsolutePath(), manager);
        }
        return manager;
    }

    public void put(String key, String value) {
        try {
            cache.put(key, value);
        } catch (IOException e) {
            // The error is only logged; the caller cannot tell that the value was not stored.
            LogUtil.e("CacheManager put " + key + ": " + e);
        }
    }

    /** null when nothing is stored under key (or it cannot be read). */
    public String getAsString(String key) {
        try {
            return cache.get(key);
        } catch (IOException e) {
            LogUtil.e("CacheManager get " + key + ": " + e);
            return null;
        }
    }

    public boolean remove(String key) {
        // Returns false when no file was stored under the key.
        return cache.remove(key);
    }
}
