/*
 * Checks that valueOf returns each constant from its own int value, and that an unmatched value
 * such as -1 falls back to FOURG.
 */
package com.selmelia.weike.android.enums;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetTypeEnumsTest {

    @Test
    public void valueOfMapsEachValueBackToItsConstant() {
        for (NetTypeEnums type : NetTypeEnums.values()) {
            assertEquals(type, NetTypeEnums.valueOf(type.getValue()));
        }
        assertEquals(NetTypeEnums.FOURG, NetTypeEnums.valueOf(-1));
    }
}
