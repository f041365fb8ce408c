/*
 * Computes lowercase hexadecimal MD5 digests of files, byte arrays and strings with one static
 * MessageDigest created at class load. That digest object is shared, so every method that touches
 * it is static synchronized. Failures are printed and returned as null rather than thrown, and
 * main writes one file's digest to MD5.txt.
 */
package com.ys7.enterprise.core.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("all")
public class MD5Util {
    /**
     * Maps an index from 0 to 15 to its lowercase hex character; isMD5Str also uses it as the set
     * of allowed characters.
     */
    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    public static final int IO_BUFFER_SIZE = 4 * 1024;
    /**
     * Stays null if MD5 is unavailable, and then each digest call fails and its catch returns
     * null.
     */
    protected static MessageDigest messagedigest = null;
    static {
        try {
            messagedigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsaex) {
            nsaex.printStackTrace();
        }
    }

    /**
     * * 获取文件的MD5值 *
     *
     * @param file * 文件 *
     * @return MD5值
     * @throws IOException
     */
    public static synchronized String getFileMD5String(File file)
            throws IOException {
        InputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[IO_BUFFER_SIZE];
            int numRead = 0;
            // Reads in 4 KB chunks until the end of the file; digest() then also resets the shared
            // digest for the next caller.
            while ((numRead = fis.read(buffer, 0, buffer.length)) > 0) {
                messagedigest.update(buffer, 0, numRead);
            }
            return bufferToHex(messagedigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached after any caught failure, so a missing or unreadable file yields null instead of
        // the declared IOException.
        return null;
    }

    public static synchronized String getMD5String(String plain) {
        if (plain == null) {
            return null;
        }
        // String.getBytes uses the platform default charset, so the same text can hash differently
        // where defaults differ.
        return getMD5String(plain.getBytes());
    }

    public static synchronized String getTwiceMD5String(String plain) {
        if (plain == null) {
            return null;
        }
        // The second pass hashes the 32-character hex text of the first digest, not its 16 raw
        // bytes.
        return getMD5String(getMD5String(plain.getBytes()));
    }

    /**
     * Checks only that each character is a lowercase hex digit, with no length check: "ab12"
     * passes, "AB12" fails, an empty string passes and null throws.
     */
    public static boolean isMD5Str(String str) {
        char[] chars = str.toCharArray();
        for (char c : chars) {
            boolean is = false;
            for (char c2 : hexDigits) {
                if (c2 == c) {
                    is = true;
                    break;
                }
            }
            if (!is) {
                return false;
            }
        }
        return true;
    }

    public static void main(String[] args) {
        if (args == null || args[0] == null) {
            return;
        }
        File ofile = new File(args[0]);
        String md5Str = "";
        try {
            md5Str = getFileMD5String(ofile);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (md5Str == null) {
            return;
        }
        // Writes to MD5.txt in the current working directory and replaces any existing content.
        File file = new File("MD5.txt");
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(md5Str.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * * MD5加密 *
     *
     * @param pw * 密码 *
     * @return
     */
    public static synchronized String md5Crypto(String pw) {
        if (android.text.TextUtils.isEmpty(pw)) {
            return null;
        }

        try {
            byte[] btInput = pw.getBytes();
            messagedigest.reset();
            messagedigest.update(btInput);
            byte[] md = messagedigest.digest();

            // Splits each digest byte into two hex characters. For byte 0xA5, stored as -91, the
            // sign-extended int shifted right by 4 and masked with 0xf gives 10 ('a'), and the low
            // nibble gives 5 ('5').
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error e2) {
            e2.printStackTrace();
            return null;
        }
    }

    private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // Masking with 0xf0 before the shift keeps negative bytes in range: 0xA5 becomes 0xA0, and
        // shifting right by 4 gives 10.
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    private static String bufferToHex(byte[] bytes) {
        if (bytes.length == 0)
            return "";
        return bufferToHex(bytes, 0, bytes.length);
    }

    /**
     * Converts n bytes starting at index m, so m + n must not exceed bytes.length.
     */
    private static String bufferToHex(byte[] bytes, int m, int n) {
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bytes[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    /**
     * MD5加密
     *
     * @param btInput
     * @return
     */
    public static synchronized String getMD5String(byte[] btInput) {
        try {
            // The reset discards any partial state left by a file read that failed before hashing
            // this input.
            messagedigest.reset();
            messagedigest.update(btInput);
            return bufferToHex(messagedigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Error e2) {
            e2.printStackTrace();
            return null;
        }
    }
}
