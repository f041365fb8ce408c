/*
 * Two string crypto helpers built on JCA: an HMAC-SHA256 signature written as hex, and AES
 * encryption encoded in Base64. Both wrap any crypto failure in IllegalStateException.
 */
package com.ys7.ezm.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {

    /**
     * Request signature: lower-case hex HMAC-SHA256 of the content with the app key.
     */
    public static String sign(String content, String appKey) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(String.valueOf(appKey).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] out = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : out) {
                // Masking keeps the byte unsigned, so -1 becomes "ff"; the 32 MAC bytes give 64
                // characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Password transport: AES/ECB/PKCS5 with the first 16 bytes of SHA-256(key), Base64 (no wrap).
     */
    public static String encrypt(String plain, String key) {
        try {
            // Sixteen bytes of the digest make an AES-128 key.
            byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            // PKCS5 pads to whole 16-byte blocks, e.g. 5 plain bytes give 16 cipher bytes and 24
            // Base64 characters.
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
