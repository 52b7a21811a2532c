/*
 * Runs BasicDao2 under Robolectric against a database that DBHelper builds from the db/schema.sql
 * asset before each test. One test checks that every table the script declares exists. The other
 * checks that a batch failing partway leaves no rows behind.
 */
package com.selmelia.andframe.bigapple.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;

import com.selmelia.andframe.bigapple.io.IOUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BasicDao2Test {

    private final BasicDao2 dao = new BasicDao2();

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with DBHelper initialised from the same
        // schema script, with the file name, version 1 and script path passed straight through.
        DBHelper.init(RuntimeEnvironment.getApplication(), "weike.db", 1, "db/schema.sql");
    }

    @Test
    public void initCreatesEveryTableOfTheSchemaScript() throws Exception {
        String script = IOUtils.toString(RuntimeEnvironment.getApplication().getAssets().open("db/schema.sql"), "UTF-8");
        // Table names are taken from the script text itself and lower-cased to compare with
        // lower(name) from sqlite_master; a table written without IF NOT EXISTS would not be
        // counted.
        Matcher m = Pattern.compile("CREATE TABLE IF NOT EXISTS (\\w+)").matcher(script);
        Set<String> expected = new HashSet<String>();
        while (m.find()) {
            expected.add(m.group(1).toLowerCase());
        }
        List<String> tables = dao.query("SELECT lower(name) FROM sqlite_master WHERE type = 'table'", null,
                (c, row) -> c.getString(0));
        // Guards against the pattern matching nothing, which would let containsAll pass on an
        // empty set.
        assertTrue(expected.size() > 30);
        assertTrue(new HashSet<String>(tables).containsAll(expected));
    }

    @Test
    public void aBatchThatFailsMidwayRollsBack() {
        dao.update("CREATE TABLE t (k TEXT UNIQUE)");
        try {
            // The second row repeats "a" in a UNIQUE column, so the batch must throw; a count of
            // zero afterwards shows the first insert was undone as well.
            dao.updateBatch("INSERT INTO t VALUES (?)", Arrays.asList(new Object[] { "a" }, new Object[] { "a" }));
            fail();
        } catch (SQLiteConstraintException expected) {
        }
        assertEquals(0, (int) dao.query("SELECT COUNT(*) FROM t", null, c -> c.getInt(0)));
    }
}
