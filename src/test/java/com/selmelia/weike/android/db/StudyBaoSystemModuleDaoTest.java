package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selmelia.andframe.bigapple.db.DBHelper;
import com.selmelia.weike.android.entity.StudyBaoSystemModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StudyBaoSystemModuleDaoTest {

    private final StudyBaoSystemModuleDao dao = new StudyBaoSystemModuleDao();

    @Before
    public void setUp() {
        DBHelper.init(RuntimeEnvironment.getApplication(), "weike.db", 1, "db/schema.sql");
    }

    @Test
    public void skipsEmptyJsonReadsItBackAsAMapAndOnlyTouchesTheTime() {
        StudyBaoSystemModule module = new StudyBaoSystemModule();
        module.setOwnerUserId("u1");
        module.setLastUpdateTime(5L);
        module.setAppModuleJson("");
        dao.addStudyBaoSystemModule(module);
        assertNull(dao.findStudyBaoSystemModule("u1"));

        module.setAppModuleJson("{\"xslx\":\"1\",\"xsmk\":\"0\"}");
        dao.addStudyBaoSystemModule(module);
        StudyBaoSystemModule found = dao.findStudyBaoSystemModule("u1");
        assertEquals(5L, found.getLastUpdateTime());
        assertEquals("0", ((Map<?, ?>) found.getAppModuleMap()).get("xsmk"));

        long before = System.currentTimeMillis();
        dao.modifyStudyBaoSystemModuleTime("u1");
        found = dao.findStudyBaoSystemModule("u1");
        assertTrue(found.getLastUpdateTime() >= before);
        assertEquals("{\"xslx\":\"1\",\"xsmk\":\"0\"}", found.getAppModuleJson());

        dao.removeStudyBaoSystemModule("u1");
        assertNull(dao.findStudyBaoSystemModule("u1"));
    }
}
