/*
 * Computes a SHA-256 digest and writes it as text with two lower-case hex digits per byte, so
 * every input yields a 64-character string.
 */
package com.ys7.ezm.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha256 {

    /**
     * Lower-case hex SHA-256 of the bytes.
     */
    public static String hash(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes negative bytes print as 80 to ff instead of as
                // sign-extended ints.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
