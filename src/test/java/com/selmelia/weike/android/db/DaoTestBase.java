/*
 * Runs each DAO test under Robolectric, so the app's database can be created from the schema
 * script without a device.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.DBHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Opens the database as AppApplication does; each test gets a fresh one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DaoTestBase {

    @Before
    public void initDatabase() {
        DBHelper.init(RuntimeEnvironment.getApplication(), "weike.db", 1, "db/schema.sql");
    }

    protected static String column(String sql, String... args) {
        // Maps each row to its first column, so the result prints like "[s1, s2]", or "[]" when
        // nothing matches.
        List<String> values = new BasicDao2().query(sql, args, (c, row) -> c.getString(0));
        return values.toString();
    }
}
