/*
 * Checks that each subject is found by its constant name, and that the lookup is case sensitive,
 * so a lower-case code gives null. It also checks that getNameValue returns a display name for YY
 * and an empty string for QT.
 */
package com.selmelia.weike.android.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SubjectEnumTest {

    @Test
    public void codesMapToSubjectsAndUnknownCodesToNullOrEmpty() {
        for (SubjectEnum subject : SubjectEnum.values()) {
            assertEquals(subject, SubjectEnum.get(subject.name()));
        }
        assertEquals("英语", SubjectEnum.getNameValue("YY"));
        assertNull(SubjectEnum.get("yy"));
        assertEquals("", SubjectEnum.getNameValue("QT"));
    }
}
