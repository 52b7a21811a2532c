/*
 * Converts Chinese text to lower-case pinyin without tone marks using ICU's transliterator, which
 * is built once on first use and then shared.
 */
package com.selmelia.weike.android.util;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 汉字转拼音
 */
public abstract class PingYinUtil {

    private static Transliterator transliterator;

    /**
     * 全拼（小写，无空格），如“张三”得“zhangsan”；非汉字原样保留。
     * Android 10以下系统没有汉字转写，返回原字符串
     */
    public static String getFullPingYin(String src) {
        if (src == null || Build.VERSION.SDK_INT < 29) {
            return src;
        }
        // Han-Latin puts spaces between syllables and Latin-ASCII drops the tone marks, so only
        // the spaces need removing here.
        return getTransliterator().transliterate(src).replace(" ", "").toLowerCase();
    }

    /**
     * synchronized keeps two threads from building separate instances on first use.
     */
    private static synchronized Transliterator getTransliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return transliterator;
    }
}
