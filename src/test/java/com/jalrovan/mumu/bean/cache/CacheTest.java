/*
 * Exercises the persistent key-value cache MMCache, the release and upgrade of MMCacheMgr, the
 * size report DirUtils builds on the cache, and the two in-memory bitmap caches. Every test starts
 * from an emptied table, because the store is shared and sizes or lookups would otherwise carry
 * over between tests.
 */
package com.jalrovan.mumu.bean.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.jalrovan.mumu.bean.utils.DirUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Before
    public void emptyTheTable() {
        MMCache.clear();
    }

    @Test
    public void cachesReadsAndDeletesByKey() {
        MMCache.cache("bytes", "bin", new byte[]{1, 2, 3});
        // A non-ASCII string checks that the text survives conversion to stored bytes and back.
        MMCache.cacheString("text", "你好");
        assertArrayEquals(new byte[]{1, 2, 3}, MMCache.getCache("bytes"));
        assertEquals("你好", MMCache.getStringCache("text"));

        MMCache.delStringCache("text");
        MMCache.delCache("bytes");
        assertNull(MMCache.getStringCache("text"));
        assertNull(MMCache.getCache("bytes"));
        assertNull(MMCache.getCache("never-cached"));
    }

    @Test
    public void existingKeyIsUpdatedNotInsertedTwice() {
        MMCache.cacheString("k", "one");
        MMCache.cache("k", "bin", new byte[]{9, 9});
        assertArrayEquals(new byte[]{9, 9}, MMCache.getCache("k"));
        // The size counts only the current value: 2 bytes from the update, not 3 for "one" plus 2,
        // so the key still holds a single entry.
        assertEquals(2, MMCache.getCacheSize());
        MMCache.delCacheOfType("string");
        // Removing the "string" type leaves the key in place, which shows the update rewrote its
        // type to "bin" along with the value.
        assertArrayEquals("the update changed the type too", new byte[]{9, 9}, MMCache.getCache("k"));
    }

    @Test
    public void delCacheOfTypeRemovesEveryEntryOfThatTypeOnly() {
        MMCache.cacheString("s1", "a");
        MMCache.cacheString("s2", "b");
        MMCache.cache("b1", "bin", new byte[]{1});
        MMCache.delCacheOfType("string");
        assertNull(MMCache.getStringCache("s1"));
        assertNull(MMCache.getStringCache("s2"));
        assertArrayEquals(new byte[]{1}, MMCache.getCache("b1"));
    }

    @Test
    public void cacheSizeCountsTheValuesUntilClear() {
        assertEquals(0, MMCache.getCacheSize());
        long folders = DirUtils.getDirSize(new File(DirUtils.getDir(DirUtils.DirType.DT_SD_EXT_APP)));
        MMCache.cache("big", "bin", new byte[2 * 1024 * 1024]);
        MMCache.cacheString("small", "abc");

        // 2 MiB of zeros plus the three bytes of "abc" gives 2097155.
        assertEquals(2 * 1024 * 1024 + 3, MMCache.getCacheSize());
        // The total report is the app folder size plus the cache's value bytes.
        assertEquals(folders + MMCache.getCacheSize(), DirUtils.getCacheSize());
        // About 2 MiB falls in the middle tier, which begins at 1 MiB and lies below the large
        // tier seen at 50 MiB.
        assertEquals("有少量缓存，可以清理", DirUtils.getFormtCacheSize());

        MMCache.clear();
        assertEquals(0, MMCache.getCacheSize());
        assertNull(MMCache.getStringCache("small"));
        assertEquals("缓存状态良好", DirUtils.getFormtCacheSize());
    }

    @Test
    public void theCacheStillWorksAfterReleaseAndAfterAnUpgrade() {
        MMCache.cacheString("kept", "a");
        // Reading after release shows that the store reopens on demand and keeps its entries.
        MMCacheMgr.getInstance().release();
        assertEquals("a", MMCache.getStringCache("kept"));

        // Running the upgrade from version 1 to 2 must leave a table that still accepts and
        // returns new entries.
        MMCacheMgr.getInstance().onUpgrade(MMCacheMgr.getInstance().getWritableDatabase(), 1, 2);
        MMCache.cacheString("after", "b");
        assertEquals("b", MMCache.getStringCache("after"));
    }

    @Test
    public void formatFileSizeExtDescribesTheSize() {
        // Tier boundaries: 1048575 bytes is still the lowest tier, exactly 1 MiB starts the
        // small-cache tier, and 50 MiB and 1 GiB are both in the large tier.
        assertEquals("缓存状态良好", DirUtils.formatFileSizeExt(1048575));
        assertEquals("有少量缓存，可以清理", DirUtils.formatFileSizeExt(1048576));
        assertEquals("有大量缓存，建议清除", DirUtils.formatFileSizeExt(50L * 1048576));
        assertEquals("有大量缓存，建议清除", DirUtils.formatFileSizeExt(1073741824L));
    }

    @Test
    public void memoryCacheKeepsBitmapsAndIgnoresEmptyKeysAndNullBitmaps() {
        // 4 x 4 pixels at four bytes each is 64 bytes.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        MemoryCache cache = MemoryCache.getInstance();
        cache.cacheBitmap("icon", bitmap);
        assertSame(bitmap, cache.getCacheBitmap("icon"));

        // A null or empty key and a null bitmap are skipped without throwing, and lookups for them
        // return null.
        cache.cacheBitmap(null, bitmap);
        cache.cacheBitmap("", bitmap);
        cache.cacheBitmap("none", null);
        assertNull(cache.getCacheBitmap("none"));
        assertNull(cache.getCacheBitmap(null));
    }

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsedPastItsByteCap() {
        Bitmap a = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap c = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ImageLruCache lru = new ImageLruCache(2 * 64);
        lru.put("a", a);
        lru.put("b", b);
        lru.get("a");
        // Reading "a" just made "b" the least recently used, so adding "c" (192 bytes against a
        // cap of 128) evicts "b" and the size drops back to 128.
        lru.put("c", c);

        assertEquals(128, lru.size());
        assertNull(lru.get("b"));
        assertSame(a, lru.get("a"));
        assertSame(c, lru.get("c"));
    }
}
