/*
 * Returns the 32 hexadecimal digits of a random UUID with the hyphens removed.
 */
package com.selmelia.andframe.bigapple.utils.uuid;

import java.util.UUID;

public class UUIDUtils {

    /**
     * @return 32位十六进制的唯一id
     */
    public static String createId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
