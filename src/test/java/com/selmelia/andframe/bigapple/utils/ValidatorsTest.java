/*
 * Pins the edge cases of Validators. null and "" count as empty but a single space does not, an
 * empty collection is empty, and isNumber accepts leading zeros while rejecting null, "" and a
 * minus sign.
 */
package com.selmelia.andframe.bigapple.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

public class ValidatorsTest {

    @Test
    public void emptinessAndDigitStrings() {
        assertTrue(Validators.isEmpty((String) null));
        assertTrue(Validators.isEmpty(""));
        assertFalse(Validators.isEmpty(" "));
        assertTrue(Validators.isEmpty(Collections.emptyList()));

        assertTrue(Validators.isNumber("0012"));
        for (String notNumber : new String[] { null, "", "-1" }) {
            assertFalse(notNumber, Validators.isNumber(notNumber));
        }
    }
}
