/*
 * Checks that SqlCreator.and adds a condition and its argument only when its flag is true, joining
 * them with WHERE and then AND. It also checks that ORDER BY is placed after every condition,
 * whatever order the calls come in.
 */
package com.selmelia.andframe.bigapple.db.helper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SqlCreatorTest {

    @Test
    public void addsOnlyTheConditionsAskedForAndOrdersAfterThem() {
        SqlCreator creator = new SqlCreator("SELECT * FROM t", false);
        creator.and("a = ?", "skipped", false);
        creator.orderByDesc("d");
        creator.and("b = ?", 7, true);
        creator.and("c = ?", "x", true);
        creator.orderByDesc("e");
        assertEquals("SELECT * FROM t WHERE b = ? AND c = ? ORDER BY d DESC, e DESC", creator.getSQL());
        // Arguments come back as strings, so the Integer 7 becomes "7".
        assertArrayEquals(new String[] { "7", "x" }, creator.getArgs());

        SqlCreator none = new SqlCreator("DELETE FROM t", false);
        none.and("a = ?", "x", false);
        assertEquals("DELETE FROM t", none.getSQL());
        assertEquals(0, none.getArgs().length);
    }
}
