/*
 * Produces a stable hex fingerprint of text; the JDK digest does the hashing and the loop only
 * formats it.
 */
package com.pellalio.vcs.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtil {
    /**
     * SHA-256 of the UTF-8 text as lowercase hex.
     */
    public static String getSHA256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // %02x prints each byte as two unsigned hex digits, e.g. -1 → "ff" and 10 → "0a",
                // so the 32-byte digest becomes 64 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
