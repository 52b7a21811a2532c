/*
 * Checks encodeByMD5 against fixed lower-case hex digests for an empty input and a non-ASCII
 * input. It then undoes encodeBySelf as Base64 of the UTF-8 bytes in reverse order and expects the
 * original text back.
 */
package com.selmelia.base.wpcf.util;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecurityUtilsTest {

    @Test
    public void md5IsLowerHexWithLeadingZerosAndSelfEncodingIsReversible() throws Exception {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SecurityUtils.encodeByMD5(""));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", SecurityUtils.encodeByMD5("中文"));

        // NO_WRAP matches an encoding with no line breaks; the loop below reverses the decoded
        // bytes before reading them as UTF-8.
        byte[] bytes = Base64.decode(SecurityUtils.encodeBySelf("新密码abc"), Base64.NO_WRAP);
        byte[] back = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            back[i] = bytes[bytes.length - 1 - i];
        }
        assertEquals("新密码abc", new String(back, "UTF-8"));
    }
}
