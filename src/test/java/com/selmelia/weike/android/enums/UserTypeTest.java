/*
 * Checks that valueOf returns each user type from its int value, and returns null for 0, which no
 * constant carries.
 */
package com.selmelia.weike.android.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class UserTypeTest {

    @Test
    public void valueOfMapsEachValueBackAndUnknownToNull() {
        for (UserType type : UserType.values()) {
            assertEquals(type, UserType.valueOf(type.getValue()));
        }
        assertNull(UserType.valueOf(0));
    }
}
