/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as 32 lower-case hex
 * characters.
 */
package com.privitra.modules.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {
    public static class MD5 {
        /**
         * Lower-case hex MD5 of the text's UTF-8 bytes.
         */
        public static String encryptByMd5(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                StringBuilder sb = new StringBuilder();
                for (byte b : digest) {
                    // %x on a negative Byte adds 256, so -1 prints as ff and every byte gives
                    // exactly two digits.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // Java platforms are required to provide MD5, so this path is not expected to run.
                throw new IllegalStateException(e);
            }
        }
    }
}
