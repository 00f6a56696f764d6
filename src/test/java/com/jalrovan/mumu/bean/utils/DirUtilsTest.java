/*
 * Covers DirUtils: the fixed tree of app folders keyed by DirType, folder creation and sizing,
 * file creation and deletion, and clearCache. Each test starts with an emptied cache folder and a
 * freshly removed "work" folder under it, so files left by one test cannot change the sizes in the
 * next.
 */
package com.jalrovan.mumu.bean.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalrovan.mumu.bean.cache.MMCache;
import com.jalrovan.mumu.bean.utils.DirUtils.DirType;
import com.shuisili.android.library.FFLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class DirUtilsTest {
    private String work;

    @Before
    public void freshFolders() {
        DirUtils.clearCache();
        work = DirUtils.getDir(DirType.DT_SD_EXT_APP_Cache) + "work" + File.separator;
        DirUtils.delFolder(work, true);
    }

    /**
     * Creates any missing parent folders first, then fills the file with the given number of zero
     * bytes.
     */
    private static File write(String path, int bytes) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    private static void assertUnder(DirType parent, DirType child, String name) {
        // A child's path is its parent's path plus the folder name and a trailing separator.
        assertEquals(DirUtils.getDir(parent) + name + File.separator, DirUtils.getDir(child));
    }

    @Test
    public void everyDirTypeIsAFolderUnderItsParentCreatedOnDemand() {
        for (DirType type : DirType.values()) {
            // DT_MAX marks the end of the enum and maps to an empty path, which is checked
            // separately below.
            if (type == DirType.DT_MAX) {
                continue;
            }
            String path = DirUtils.getDir(type);
            // Every path ends with a separator, so a file name can be appended directly, and
            // asking for a path leaves the folder in place.
            assertTrue(path, path.endsWith(File.separator));
            assertTrue(path, new File(path).isDirectory());
        }
        assertEquals(FFLibrary.mContext.getApplicationInfo().dataDir + File.separator, DirUtils.getDir(DirType.DT_APP));
        assertUnder(DirType.DT_SD, DirType.DT_SD_DOWNLOAD, "Download");
        assertUnder(DirType.DT_SD, DirType.DT_SD_EXT_APP, "Xiaoyou");
        assertUnder(DirType.DT_SD_EXT_APP, DirType.DT_SD_EXT_APP_Cache, "Cache");
        assertUnder(DirType.DT_SD_EXT_APP, DirType.DT_SD_EXT_APP_LOG, "Log");
        assertUnder(DirType.DT_SD_EXT_APP, DirType.DT_SD_EXT_APP_Voice, "Voice");
        assertUnder(DirType.DT_SD_EXT_APP, DirType.DT_SD_EXT_APP_Video, "Video");
        assertUnder(DirType.DT_SD_EXT_APP, DirType.DT_SD_EXT_APP_Img, "Img");
        assertUnder(DirType.DT_SD_EXT_APP_Cache, DirType.DT_SD_EXT_Cache_APK, "APK");
        assertUnder(DirType.DT_SD_EXT_APP_Cache, DirType.DT_SD_EXT_Cache_Voice, "Voice");
        assertUnder(DirType.DT_SD_EXT_APP_Cache, DirType.DT_SD_EXT_Cache_Video, "Video");
        assertEquals("", DirUtils.getDir(DirType.DT_MAX));
    }

    @Test
    public void mkDirCreatesNestedFoldersAndAcceptsExistingOnes() {
        assertTrue(DirUtils.mkDir(work + "a/b"));
        assertTrue(new File(work + "a/b").isDirectory());
        // A folder that already exists counts as success.
        assertTrue(DirUtils.mkDir(work + "a/b"));
    }

    @Test
    public void getDirSizeCountsNestedFiles() throws IOException {
        write(work + "x", 3);
        write(work + "sub/y", 5);
        // The total is the file lengths plus the length the file system reports for the subfolder
        // entry; the top folder's own entry is not counted.
        assertEquals(3 + 5 + new File(work + "sub").length(), DirUtils.getDirSize(new File(work)));
        // A plain file and null both give 0.
        assertEquals(0, DirUtils.getDirSize(new File(work + "x")));
        assertEquals(0, DirUtils.getDirSize(null));
    }

    @Test
    public void createAndDeleteFiles() throws IOException {
        DirUtils.mkDir(work);
        File created = DirUtils.createNewFile(work + "new.txt");
        assertTrue(created.isFile());
        // No parent folders are made, so a missing parent yields null rather than an exception.
        assertNull(DirUtils.createNewFile(work + "missing/folder/new.txt"));

        DirUtils.delFile(work + "new.txt");
        // A null path is accepted and ignored.
        DirUtils.delFile(null);
        assertFalse(created.exists());
    }

    @Test
    public void delFolderEmptiesAndOnRequestRemovesTheFolder() throws IOException {
        write(work + "x", 1);
        write(work + "sub/y", 1);
        DirUtils.delFolder(work, false);
        // Without removal, files are deleted at every depth but the folders stay, even a nested
        // empty one such as "sub".
        assertArrayEquals("empty folders stay", new String[]{"sub"}, new File(work).list());

        write(work + "sub/y", 1);
        DirUtils.delFolder(work, true);
        assertFalse(new File(work).exists());
    }

    @Test
    public void clearCacheEmptiesTheFoldersAndTheKeyValueCache() throws IOException {
        File img = write(DirUtils.getDir(DirType.DT_SD_EXT_APP_Img) + "a.png", 4);
        File voice = write(DirUtils.getDir(DirType.DT_SD_EXT_APP_Voice) + "deep/a.amr", 4);
        MMCache.cacheString("k", "v");

        DirUtils.clearCache();
        // clearCache deletes files at any depth in the media folders and empties MMCache too, yet
        // the folders themselves survive.
        assertFalse(img.exists());
        assertFalse(voice.exists());
        assertNull(MMCache.getStringCache("k"));
        assertTrue(new File(DirUtils.getDir(DirType.DT_SD_EXT_APP_Img)).isDirectory());
    }
}
