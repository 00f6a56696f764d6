/*
 * Makes LruCache weigh each bitmap by getByteCount, so a 4x4 ARGB_8888 bitmap counts 64 and a
 * maxSize of 128 holds exactly two.
 */
package com.jalrovan.mumu.bean.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key, capped in bytes: each entry counts its bitmap's byte count, and the least
 * recently used entries are evicted once the total passes maxSize.
 */
public class ImageLruCache extends LruCache<String, Bitmap> {

    public ImageLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
