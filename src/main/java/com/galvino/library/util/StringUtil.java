/*
 * Tests whether a string is null or has length zero.
 */
package com.galvino.library.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 字符串为null或长度为0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
