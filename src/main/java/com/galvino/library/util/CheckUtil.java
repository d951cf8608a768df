/*
 * Overloads that test strings, collections, maps and arrays for null or empty, plus a catch-all
 * Object overload that tests only for null. Java picks the overload by static type, so a String
 * held in an Object variable reaches the Object version, and an empty one counts as not empty.
 */
package com.galvino.library.util;

import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class CheckUtil {

    /**
     * 字符串为null或长度为0
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 集合为null或没有元素
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Map为null或没有元素
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * 数组为null或长度为0
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 其它对象只判断是否为null。
     * 装箱的数字和布尔值(如0、false)不为null，所以从不为空。
     */
    public static boolean isEmpty(Object obj) {
        return obj == null;
    }
}
