/*
 * Covers the static MMLog facade and the MMLogMgr behind it: output before and after init,
 * caller-tagged autoDebug, reflective object dumps, debug-mode file logging, the log folder purge
 * at init, and the log line format. Before every test the facade's static state is reset by
 * reflection, so each test starts uninitialized.
 */
package com.jalrovan.mumu.bean.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.jalrovan.mumu.bean.utils.DirUtils;
import com.jalrovan.mumu.ui.utils.TimeBaseUtil;
import com.shuisili.android.library.FFLibrary;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogRecord;

@RunWith(RobolectricTestRunner.class)
public class MMLogTest {

    /**
     * Two fields of different types give the dump a fixed, known text, which POINT spells out.
     */
    static class Point {
        int x = 1;
        char c = 'z';
    }

    /**
     * Lets the tests show that a subclass dump nests the parent's fields before its own.
     */
    static class Point3 extends Point {
        int y = 2;
    }

    private static final String POINT = "Point {\nx: 1; \nc: z; }";

    @Before
    public void undoInit() throws Exception {
        Field impl = MMLog.class.getDeclaredField("logMgrImpl");
        impl.setAccessible(true);
        // Setting the static logMgrImpl to null undoes any init done by an earlier test in the
        // same JVM.
        impl.set(null, null);
    }

    @Test
    public void everyLevelGoesToLogcatWithThePrefixBeforeInit() {
        MMLog.v("t", "v");
        MMLog.d("t", "d");
        MMLog.i("t", "i");
        MMLog.w("t", "w");
        MMLog.e("t", "e");
        // A null throwable logs nothing, which is why five entries are expected, not six.
        MMLog.printThrowable(null);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MMLog_t");
        assertEquals(5, logs.size());
        int[] levels = {Log.VERBOSE, Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR};
        String[] msgs = {"v", "d", "i", "w", "e"};
        for (int i = 0; i < 5; ++i) {
            assertEquals(levels[i], logs.get(i).type);
            assertEquals(msgs[i], logs.get(i).msg);
        }
    }

    @Test
    public void afterInitLogsGoThroughMMLogMgrWithThePrefix() {
        MMLog.init("app");
        // The Robolectric app is not debug-signed, so the manager stays out of debug mode and
        // keeps writing to logcat under the prefixed tag.
        assertFalse("not signed with the debug certificate", MMLogMgr.isDebuggable(FFLibrary.mContext));
        MMLog.v("t", "after");
        MMLog.e("t", "error");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MMLog_t");
        assertEquals(2, logs.size());
        assertEquals("after", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
    }

    @Test
    public void autoDebugTagsTheCallerAndGetSimpleNameCutsThePackage() {
        MMLog.autoDebug("hello");
        MMLog.autoDebug((Object) new Point());
        List<String> msgs = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // the tag names stack frames, which the JVM counts one fewer than Android does
            if (item.tag.matches("MMLog_.+_M\\d+_S\\d+")) {
                assertEquals(Log.DEBUG, item.type);
                msgs.add(item.msg);
            }
        }
        // A string is logged as it is, while an object is logged as its field dump.
        assertEquals("[hello, " + POINT + "]", msgs.toString());

        assertEquals("Foo", MMLog.getSimpleName("com.a.Foo"));
        assertEquals("Foo", MMLog.getSimpleName("Foo"));
        // A null class name gives an empty string instead of throwing.
        assertEquals("", MMLog.getSimpleName(null));
    }

    @Test
    public void printObjectFieldsDumpsCollectionsArraysMapsAndObjects() {
        List<Point> list = new ArrayList<Point>();
        list.add(new Point());
        // A collection prints each element after an index label and follows it with a blank line,
        // all inside braces after the simple class name; a null array element prints as "null".
        assertEquals("ArrayList{序号0: " + POINT + "\n\n}", MMLog.printObjectFields(list));
        assertEquals("Point[]{序号0: " + POINT + "\n\n序号1: null\n\n}",
                MMLog.printObjectFields(new Point[]{new Point(), null}));

        Map<Point, Point> map = new LinkedHashMap<Point, Point>();
        map.put(new Point(), new Point());
        map.put(null, new Point());
        // The map dump is two Point dumps back to back with no index labels, then one blank line
        // before the closing brace.
        assertEquals("LinkedHashMap{" + POINT + POINT + "\n\n}", MMLog.printObjectFields(map));

        assertEquals("Point3 {" + POINT + "\ny: 2; }", MMLog.printObjectFields(new Point3()));
        assertEquals("null", MMLog.printObjectFields(null));
    }

    @Test
    public void debugModeWritesToTheDatedFileNamedByTheCleanedKey() throws Exception {
        MMLogMgr mgr = new MMLogMgr();
        // The key loses ":" and "/", so the log goes to the day's date followed by
        // "filekeyLog.dat".
        mgr.init("fi:le/key");
        mgr.setDebug(true);
        mgr.print(Log.DEBUG, "tag", "to the file");
        mgr.printThrowable(new IllegalStateException("boom"));

        File file = new File(DirUtils.getDir(DirUtils.DirType.DT_SD_EXT_APP_LOG)
                + TimeBaseUtil.getSimpleFormatTimeFileName() + "filekeyLog.dat");
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text, text.contains("]:tag to the file\n"));
        assertTrue(text, text.contains("]:Throwable boom\n"));
        // In debug mode the lines go to the file, and logcat gets nothing under that tag.
        assertTrue(ShadowLog.getLogsForTag("tag").isEmpty());
    }

    @Test
    public void aLogFolderOverTenMegabytesIsEmptiedAtInit() throws Exception {
        File big = new File(DirUtils.getDir(DirUtils.DirType.DT_SD_EXT_APP_LOG), "old.dat");
        RandomAccessFile raf = new RandomAccessFile(big, "rw");
        // One byte over 10 MiB; setLength gives the file that size without writing the data.
        raf.setLength(10 * 1024 * 1024 + 1);
        raf.close();

        new MMLogMgr().init("emptied");
        assertFalse(big.exists());
    }

    @Test
    public void logFormatterPadsTheDateAndTheMilliseconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2026, Calendar.MARCH, 5, 7, 8, 9);
        calendar.set(Calendar.MILLISECOND, 7);
        MMLogMgr.LogFormatter formatter = new MMLogMgr.LogFormatter();

        LogRecord record = new LogRecord(Level.INFO, "msg");
        record.setMillis(calendar.getTimeInMillis());
        // Milliseconds are not zero-padded on the left: 7 prints as ".7" plus two spaces, keeping
        // the field three characters wide.
        assertTrue(formatter.format(record).endsWith("][03-05 07:08:09.7  ]:msg\n"));
        record.setMillis(calendar.getTimeInMillis() + 35);
        // 7 + 35 = 42 ms prints ".42" with one trailing space; 7 + 116 = 123 ms fills all three
        // places.
        assertTrue(formatter.format(record).endsWith("][03-05 07:08:09.42 ]:msg\n"));
        record.setMillis(calendar.getTimeInMillis() + 116);
        assertTrue(formatter.format(record).endsWith("][03-05 07:08:09.123]:msg\n"));

        // A FINE record gets only its message and a newline, without the bracketed header an INFO
        // record carries.
        assertEquals("bare\n", formatter.format(new LogRecord(Level.FINE, "bare")));
    }
}
