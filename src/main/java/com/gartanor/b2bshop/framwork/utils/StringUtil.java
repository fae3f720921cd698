/*
 * Null-tolerant string helpers: blank tests, a search for a CJK ideograph and a null-to-empty
 * replacement.
 */
package com.gartanor.b2bshop.framwork.utils;

import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");

    public static boolean isNull(String str) {
        // Whitespace-only counts as null here: "  " gives true.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    public static boolean isContainChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static String getSafeTxt(String str) {
        return str == null ? "" : str;
    }
}
