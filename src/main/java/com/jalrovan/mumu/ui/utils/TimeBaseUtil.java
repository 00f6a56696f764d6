/*
 * Names files by the current day; Locale.US keeps the digits ASCII whatever the device locale is.
 */
package com.jalrovan.mumu.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeBaseUtil {

    /**
     * Today's date as a file-name part, e.g. "20261215", so one day's runs share a log file.
     */
    public static String getSimpleFormatTimeFileName() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
