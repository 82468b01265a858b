/*
 * Hashes a byte array with MessageDigest and writes each digest byte as two hex digits, so 16
 * bytes give 32 characters.
 */
package com.lorbetro.androidlib.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * The MD5 digest of the bytes as 32 lower-case hex digits.
     */
    public static String getMd5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                // The mask turns the signed byte into a value from 0 to 255, so byte -1 becomes
                // 255 and prints as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
