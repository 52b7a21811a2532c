/*
 * Null-or-empty checks plus a digits-only check. The overload is chosen at compile time by the
 * static type, so a String held in an Object variable goes to the Object overload, which checks
 * only for null.
 */
package com.selmelia.andframe.bigapple.utils;

import java.util.Collection;

/**
 * 常用校验
 */
public class Validators {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Object obj) {
        return obj == null;
    }

    /**
     * 是否为非空的纯数字串
     */
    public static boolean isNumber(String str) {
        if (isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit accepts Unicode digits as well, while a sign or a decimal point
            // makes the result false.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
