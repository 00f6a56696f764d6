/*
 * Cleans a string for use as a file name by deleting each rejected character rather than replacing
 * it, so "fi:le/key" becomes "filekey".
 */
package com.jalrovan.mumu.bean.utils;

public class FileUtil {

    /**
     * Drops the characters that a file name cannot hold: \ / : * ? " < > | and control characters.
     */
    public static String delInvalidFileNameStr(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", "");
    }
}
