/*
 * Measures and truncates strings by display width, counting any char above 0xff as two units and
 * every other char as one. It also tests for CJK ideographs by Unicode block.
 */
package com.selmelia.weike.android.util;

/**
 * 字符串工具。“实际长度”按半角计：中文等全角字符算2，其他算1
 */
public abstract class StringUtil {

    /**
     * 是否含有中文字符
     */
    public static boolean isSimpleChinese(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Checks one char at a time, so a character outside the Basic Multilingual Plane
            // arrives as two surrogates and is not matched.
            if (isChinese(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static int getRealLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += charLength(str.charAt(i));
        }
        return length;
    }

    /**
     * 截取实际长度不超过maxLength的前部，截短时在末尾加上suffix
     */
    public static String cutOut(String str, int maxLength, String suffix) {
        // A string already within the limit comes back unchanged, with no suffix.
        if (str == null || getRealLength(str) <= maxLength) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            length += charLength(c);
            // For "ab中文" with maxLength 4: a gives 1, b gives 2 and 中 gives 4, but 文 would reach
            // 6, so the result is "ab中" plus the suffix. The suffix is not counted toward
            // maxLength.
            if (length > maxLength) {
                break;
            }
            sb.append(c);
        }
        return sb.append(suffix).toString();
    }

    private static int charLength(char c) {
        // The rule goes by code range, not script: accented Latin up to 0xff counts 1, while any
        // symbol above it counts 2.
        return c > 0xff ? 2 : 1;
    }

    private static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }
}
