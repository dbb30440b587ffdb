/*
 * Null-tolerant string checks: blank is null or whitespace-only, and two nulls are equal.
 */
package com.bramelio.plugin.utils;

public final class StringUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
