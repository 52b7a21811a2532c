/*
 * Two string encoders over UTF-8 bytes: an MD5 hex digest, and a reversible byte reversal followed
 * by Base64. Checked exceptions for a missing algorithm or charset are rethrown as
 * IllegalStateException.
 */
package com.selmelia.base.wpcf.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

    /**
     * @return 小写32位十六进制的MD5值
     */
    public static String encodeByMD5(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces three hex digits, and substring(1) drops the leading 1.
                // So byte 0x0a becomes "0a" rather than "a", and 16 digest bytes always yield 32
                // characters.
                sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 自定义的可逆编码：UTF-8字节倒序后做Base64（不换行）；服务端倒过来即可还原
     */
    public static String encodeBySelf(String str) {
        try {
            byte[] bytes = str.getBytes("UTF-8");
            byte[] reversed = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                // Example: the bytes of "ab" (0x61 0x62) become 0x62 0x61 before encoding.
                reversed[i] = bytes[bytes.length - 1 - i];
            }
            // NO_WRAP keeps the result on one line with no newline characters.
            return Base64.encodeToString(reversed, Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
