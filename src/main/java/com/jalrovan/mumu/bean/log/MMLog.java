/*
 * Routes tagged log lines and throwables to the Android log, or to an MMLogMgr after init, and
 * prefixes every tag with MMLog_. autoDebug builds its tag from the current stack trace and thread
 * ids. printObjectFields renders any object as text by recursing through collections, arrays, maps
 * and reflected fields.
 */
package com.jalrovan.mumu.bean.log;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.shuisili.android.library.FFLibrary;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class MMLog {
    private MMLog() {
    }

    public static void v(String tag, String msg) {
        print(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        print(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    /**
     * Without init, a null throwable is ignored.
     */
    public synchronized static void printThrowable(Throwable tr) {
        if (logMgrImpl != null) {
            logMgrImpl.printThrowable(tr);
        } else {
            if (tr != null) {
                tr.printStackTrace();
            }
        }
    }

    public static String printObjectFields(Object obj) {
        String result = "";
        if (obj == null) {
            return "null";
        }

        // Collections are checked before arrays and maps, so a class that is both a Collection and
        // a Map prints as a collection.
        if (obj instanceof Collection) {  // 数组或链表
            result += printObjectFields_Array((Collection) obj);
            return result;
        }

        if (obj.getClass().isArray()) {
            result += printObjectFields_Array(obj);
            return result;
        }

        if (obj instanceof Map) {  // Map
            result += printObjectFields_Map((Map) obj);
            return result;
        }

        result += printObjectFields(obj, obj.getClass()); // 普通对象
        return result;
    }

    private static String printObjectFields_Array(Collection c) {
        String result = "";
        if (c == null) {
            return null;
        }

        result += c.getClass().getSimpleName();
        result += "{";
        int index = 0;
        Iterator iterator = c.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            // Each element is labeled with a fixed prefix and its zero-based position, then
            // printed recursively; elements are separated by blank lines.
            result += "序号";
            result += index++;
            result += ": ";
            result += printObjectFields(item);
            result += "\n\n";
        }
        result += "}";
        return result;
    }

    private static String printObjectFields_Array(Object array) {
        String result = "";
        if (array == null || !array.getClass().isArray()) {
            return null;
        }

        result += array.getClass().getSimpleName();
        result += "{";
        int length = Array.getLength(array);
        for (int i = 0; i < length; ++i) {
            Object item = Array.get(array, i);
            result += "序号";
            result += i;
            result += ": ";
            result += printObjectFields(item);
            result += "\n\n";
        }
        result += "}";
        return result;
    }

    private static String printObjectFields_Map(Map<Object, Object> map) {
        String result = "";
        if (map == null) {
            return result;
        }

        result += map.getClass().getSimpleName();
        result += "{";
        Object key = null;
        Object value = null;
        Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Object, Object> entry = it.next();
            key = entry.getKey();
            // Entries with a null key are skipped; each key and its value are printed back to back
            // with no separator.
            if (key == null) {
                continue;
            }

            result += printObjectFields(key);

            value = entry.getValue();
            result += printObjectFields(value);

            result += "\n\n";
        }
        result += "}";
        return result;
    }

    private static String printObjectFields(Object object, Class objectClass) {
        String result = "";
        if (object == null || objectClass == null) {
            return result;
        }

        // Recursing on the superclass first prints inherited fields before the class's own, each
        // level wrapped as Name {...}; the recursion ends when getSuperclass returns null above
        // Object, which has no fields and so gets no wrapper.
        result += printObjectFields(object, objectClass.getSuperclass());
        result += printObjectFields(object, objectClass.getDeclaredFields());

        if (!TextUtils.isEmpty(result)) {
            result = objectClass.getSimpleName() + " {" + result + "}";
        }

        return result;
    }

    private static String printObjectFields(Object object,
                                            Field[] objectFields) {
        String result = "";
        if (objectFields == null || object == null) {
            return result;
        }

        try {
            for (Field f : objectFields) {
                // setAccessible lets private fields be read; any exception stops the loop and
                // returns the text gathered so far.
                f.setAccessible(true);
                result += "\n";
                result += f.getName();
                result += ": ";
                // char fields are read with getChar so that the character itself is appended; get
                // boxes other primitives, and null references print as null.
                if (char.class.equals(f.getType())) {
                    result += f.getChar(object);
                } else {
                    result += f.get(object);
                }
                result += "; ";
            }
        } catch (IllegalAccessException e) {
            printThrowable(e);
        } catch (Exception e) {
            printThrowable(e);
        }

        return result;
    }


    public static void autoDebug(Object object) {
        autoDebug(printObjectFields(object), 4);
    }

    public static void autoDebug(String log) {
        autoDebug(log, 4);
    }

    private static void autoDebug(String log, int level) {
        String tag = "";
        try {
            StringBuffer sb = new StringBuffer();
            // The tag joins the method name at stack index level-1 with the class, method and line
            // at index level, then the main thread id after _M and the current thread id after _S;
            // 4 fits only the fixed call depth through a public overload.
            sb.append(Thread.currentThread().getStackTrace()[level - 1]
                    .getMethodName());
            sb.append("_");
            sb.append(getSimpleName(Thread.currentThread().getStackTrace()[level]
                    .getClassName()));
            sb.append("_");
            sb.append(Thread.currentThread().getStackTrace()[level]
                    .getMethodName());
            sb.append("_");
            sb.append(Thread.currentThread().getStackTrace()[level]
                    .getLineNumber());
            sb.append("_M");
            sb.append(Looper.getMainLooper().getThread().getId());
            sb.append("_S");
            sb.append(Thread.currentThread().getId());
            tag = sb.toString();
        } catch (Exception e) {
            // When the stack is shorter than level or anything else throws, the tag is just
            // autoDebug_Exception.
            tag += "autoDebug_Exception";
        }
        if (log == null) {
            print(Log.DEBUG, tag, "null");
        } else {
            print(Log.DEBUG, tag, log);
        }
    }

    public static String getSimpleName(String className) {
        if (TextUtils.isEmpty(className)) {
            return "";
        }
        // Keeps the text after the last dot, so a.b.Outer$Inner becomes Outer$Inner.
        int index = className.lastIndexOf('.');
        if (index != -1) {
            return className.substring(index + 1);
        } else {
            return className;
        }
    }

    private static void print(int level, String tag, String msg) {
        if (logMgrImpl != null) {
            logMgrImpl.print(level, "MMLog_" + tag, msg);
        } else {
            Log.println(level, "MMLog_" + tag, msg);
        }
    }

    private static MMLogMgr logMgrImpl = null;

    /**
     * Each call creates a fresh MMLogMgr whose log file name includes key; debug mode, which sends
     * print output to that file instead of logcat, is enabled only for debug-signed builds, and
     * FFLibrary.mContext must already be set.
     */
    public static void init(String key) {
        logMgrImpl = new MMLogMgr();
        logMgrImpl.init(key);
        if(MMLogMgr.isDebuggable(FFLibrary.mContext)){
            logMgrImpl.setDebug(true);
        }
    }
}
