/*
 * Keeps bitmaps in a process-wide ImageLruCache, ignoring empty keys and null bitmaps.
 */
package com.jalrovan.mumu.bean.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalrovan.mumu.bean.log.MMLog;

public class MemoryCache {
    private static MemoryCache ourInstance = new MemoryCache();

    public static MemoryCache getInstance() {
        return ourInstance;
    }

    private ImageLruCache lruCache;

    private MemoryCache() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // One eighth of the VM heap limit in bytes; for example 268435456 / 8 = 33554432, which
        // becomes the ImageLruCache capacity.
        int maxSize = (int) (maxMemory / 8);
        lruCache = new ImageLruCache(maxSize);
        MMLog.autoDebug("" + maxSize);
    }


    public Bitmap getCacheBitmap(String key) {
        if (TextUtils.isEmpty(key)) return null;

        return lruCache.get(key);
    }

    public void cacheBitmap(String key, Bitmap bitmap) {
        // Rejected input is dropped silently, so a lookup with the same key returns null.
        if (TextUtils.isEmpty(key) || bitmap == null) return;

        lruCache.put(key, bitmap);
        MMLog.autoDebug("" +lruCache.size() );
    }
}
