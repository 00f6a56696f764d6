/*
 * Sends log lines to a per-session file through java.util.logging when debug mode is on, and to
 * logcat otherwise. init opens a FileHandler once under double-checked locking on the volatile
 * logger, first clearing the log directory once it exceeds 10 MB. LogFormatter prefixes each
 * record with a device id and a timestamp, and isDebuggable checks the signing certificates for
 * the Android debug subject.
 */
package com.jalrovan.mumu.bean.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovan.mumu.bean.utils.DirUtils;
import com.jalrovan.mumu.bean.utils.FileUtil;
import com.jalrovan.mumu.ui.utils.TimeBaseUtil;
import com.shuisili.android.library.FFLibrary;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.security.auth.x500.X500Principal;

public class MMLogMgr {

    static class LogFormatter extends Formatter {

        /**
         * devId and mCalendar are static and shared by every formatter; the calendar is changed on
         * each format call.
         */
        private static String devId = "";
        private static Calendar mCalendar = Calendar.getInstance();

        @Override
        public String format(LogRecord record) {
            // FINE records are written bare; writeFile logs at INFO, so its lines always get the
            // header.
            if (record.getLevel() == Level.FINE) {
                return record.getMessage() + "\n";
            }

            mCalendar.setTimeInMillis(record.getMillis());

            StringBuilder head = new StringBuilder();
            head.append("[").append(getDeviceId()).append("]").append("[");
            // Calendar.MONTH is zero-based, hence the +1; append pads to two digits, so 5 March
            // 09:07:03 becomes 03-05 09:07:03.
            append(head, mCalendar.get(Calendar.MONTH) + 1).append("-");
            append(head, mCalendar.get(Calendar.DATE)).append(" ");
            append(head, mCalendar.get(Calendar.HOUR_OF_DAY)).append(":");
            append(head, mCalendar.get(Calendar.MINUTE)).append(":");
            append(head, mCalendar.get(Calendar.SECOND));

            // Milliseconds are padded with trailing spaces instead of zeros, so 7 becomes .7 plus
            // two spaces and 42 becomes .42 plus one, keeping messages aligned.
            int nSecond = mCalendar.get(Calendar.MILLISECOND);
            head.append(".").append(nSecond);
            if (nSecond < 10)
                head.append("  ");
            else if (nSecond < 100)
                head.append(" ");

            head.append("]:").append(record.getMessage()).append("\n");
            return head.toString();
        }

        private StringBuilder append(StringBuilder builder, int value) {

            if (value < 10)
                builder.append("0");

            return builder.append(value);
        }

        private String getDeviceId() {
            // The id is cached once found; if the lookup fails or gives null or empty, it is
            // retried on the next record.
            if (!TextUtils.isEmpty(devId)) {
                return devId;
            }
            try {
                TelephonyManager tm = (TelephonyManager) FFLibrary.mContext
                        .getSystemService(Context.TELEPHONY_SERVICE);

                devId = tm.getDeviceId();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return devId;
        }
    }

    private String logFile = "Log.dat";
    private boolean isDebug = false;
    private volatile Logger logger = null;
    private long maxLogDirSize = 10 * 1024 * 1024;

    public void init(String key) {
        if (logger == null) {
            synchronized (this) {
                if (logger == null) {
                    try {
                        String logFileTemp = DirUtils
                                .getDir(DirUtils.DirType.DT_SD_EXT_APP_LOG);
                        long dirSize = DirUtils
                                .getDirSize(new File(logFileTemp));
                        if (dirSize > maxLogDirSize) {
                            DirUtils.delFolder(logFileTemp, false);
                        }

                        // The name joins a time-based stamp, key with characters invalid in file
                        // names removed, and Log.dat, appended to the directory path.
                        logFileTemp += TimeBaseUtil.getSimpleFormatTimeFileName() + FileUtil.delInvalidFileNameStr(key) + logFile;
                        // true opens the file in append mode, so reopening the same name adds to
                        // it rather than truncating it.
                        FileHandler fileHandler = new FileHandler(logFileTemp,
                                true);// 增量
                        fileHandler.setEncoding("UTF-8");
                        fileHandler.setFormatter(new LogFormatter());

                        Logger newLogger = Logger.getLogger(MMLogMgr.class.getName());
                        newLogger.setLevel(Level.ALL);
                        newLogger.addHandler(fileHandler);
                        // logger is assigned only after the handler is attached, so other threads
                        // never see it without one.
                        logger = newLogger;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void release() {

    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public void print(int level, String tag, String msg) {
        if (isDebug) {
            writeFile(level, tag, msg);
        } else {
            Log.println(level, tag, msg);
        }
    }

    public synchronized void printThrowable(Throwable tr) {
        if (isDebug) {
            // In debug mode only the message is written, without the stack trace.
            writeFile(-1, "Throwable", tr.getMessage());
        } else {
            if (tr != null) {
                tr.printStackTrace();
            }
        }
    }

    private void writeFile(int level, String tag, String msg) {
        if (logger != null) {
            logger.info(tag + " " + msg);
        }
    }

    private static final X500Principal DEBUG_DN = new X500Principal(
            "CN=Android Debug,O=Android,C=US");
    private static boolean debuggable = false;

    public static boolean isDebuggable(Context context) {
        // Only a true result is cached; false repeats the certificate check on every call.
        if (debuggable) {
            return debuggable;
        }
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature signatures[] = pinfo.signatures;
            for (Signature signature : signatures) {
                CertificateFactory cf =
                        CertificateFactory.getInstance("X.509");
                ByteArrayInputStream stream = new ByteArrayInputStream(signature.toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(stream);
                // Stops at the first signing certificate whose subject equals DEBUG_DN.
                debuggable = cert.getSubjectX500Principal().equals(DEBUG_DN);
                if (debuggable) {
                    break;
                }
            }
        } catch (Exception e) {
            //debuggable variable will remain false
        }
        return debuggable;
    }
}
