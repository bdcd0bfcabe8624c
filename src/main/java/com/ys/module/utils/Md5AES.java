/*
 * Hashes a string's UTF-8 bytes with MD5 and writes each of the 16 bytes as two lowercase hex
 * digits.
 */
package com.ys.module.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：密码加密，上传和保存的都是密码的 MD5（32 位小写十六进制）
 */
public class Md5AES {

    public static String encryption(String text) {
        try {
            // text must not be null; the fixed encoding makes results match across devices.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
    }
}
