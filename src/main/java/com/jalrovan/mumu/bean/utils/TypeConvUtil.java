/*
 * Converts between numbers and strings, returning a caller-supplied default instead of throwing
 * when parsing fails.
 */
package com.jalrovan.mumu.bean.utils;

public class TypeConvUtil {
    public static String toString(int value)
    {
        return toString(value, "");
    }

    public static String toString(int value, String defValue)
    {
        String result  = defValue;
        try {
            result = String.valueOf(value);
        } catch (Exception e) {
        }

        return result;
    }

    public static int toInt(String value)
    {
        return toInt(value, 0);
    }

    public static int toInt(String value, int defValue)
    {
        int result  = defValue;
        // Null, empty, non-numeric or out-of-range input, such as "3000000000" for an int, leaves
        // defValue, which is 0 in the one-argument form.
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }

        return result;
    }

    public static long toLong(String value)
    {
        return toLong(value, 0);
    }

    public static long toLong(String value, long defValue)
    {
        long result  = defValue;
        // Same fallback rule as toInt; "3000000000" parses here since it fits in a long.
        try {
            result = Long.parseLong(value);
        } catch (Exception e) {
        }

        return result;
    }
}
