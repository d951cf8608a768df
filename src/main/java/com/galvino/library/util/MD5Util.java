/*
 * Computes the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters, using one static
 * method and a shared digit table. A null input gives null.
 */
package com.galvino.library.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字符串(UTF-8)的MD5，32位小写十六进制。null返回null。
     */
    public static String getMD5String(String str) {
        if (str == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each byte becomes two digits, high nibble first. The mask undoes sign extension,
                // so byte -85 (0xAB) gives index 10 and then 11, which is "ab".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform has MD5 and UTF-8.
            throw new IllegalStateException(e);
        }
    }
}
