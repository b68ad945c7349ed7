/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters; null is hashed
 * as the empty string.
 */
package com.tortano.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public final class EncryptionUtil {

    private EncryptionUtil() {
    }

    /**
     * MD5，小写十六进制
     */
    public static String getMd5String(String content) {
        if (content == null) {
            content = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into ff instead of a
                // sign-extended value. %02x pads it to two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
