/*
 * Checks SecurityUtils against fixed vectors: AES encryption to Base64 with a full and a short
 * key, decryption back, an MD5 hex digest of non-ASCII text, and that decrypting with the wrong
 * key or decrypting text that is not cipher text throws IllegalArgumentException.
 */
package com.selmelia.weike.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityUtilsTest {

    @Test
    public void aesMatchesTheStandardCipherRoundTripsAndRejectsAWrongKey() throws Exception {
        // openssl enc -aes-128-ecb -K <hex of the key> | base64
        assertEquals("WdhNDbyBx/Aip0xYGZGefg==", SecurityUtils.encrypt("123456", "abcd1234ABCD1234"));
        // a short key is padded with zero bytes to 16
        assertEquals("WEcc+Mj9uZxU/40lL4JtVw==", SecurityUtils.encrypt("密码abc", "login.info"));
        // The round trip with the same short key returns the original text, non-ASCII characters
        // included.
        assertEquals("密码abc", SecurityUtils.decrypt("WEcc+Mj9uZxU/40lL4JtVw==", "login.info"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", SecurityUtils.encodeByMD5("中文"));

        // Two inputs that must fail: text encrypted under another key, and Base64 that is not
        // cipher text. fail(bad) runs only if decrypt returns normally, and its AssertionError is
        // not caught here.
        for (String bad : new String[] { SecurityUtils.encrypt("123456", "other.key"), "bm90IGNpcGhlcg==" }) {
            try {
                SecurityUtils.decrypt(bad, "abcd1234ABCD1234");
                fail(bad);
            } catch (IllegalArgumentException expected) {
                // 解密失败
            }
        }
    }
}
