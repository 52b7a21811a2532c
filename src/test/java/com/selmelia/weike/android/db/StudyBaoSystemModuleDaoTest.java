/*
 * Checks the per-user system module store. A module with empty JSON is not saved.
 * JsonEntityUtils.getAppGetModules parses a modules array of key/value pairs and saves it through
 * the DAO. A later parse for the same user replaces the earlier one, so one row per owner remains.
 * Touching the time changes only the last-update stamp.
 */
package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.selmelia.weike.android.entity.StudyBaoSystemModule;
import com.selmelia.weike.android.util.JsonEntityUtils;

import org.junit.Test;

public class StudyBaoSystemModuleDaoTest extends DaoTestBase {

    private final StudyBaoSystemModuleDao dao = DBManager.getStudyBaoSystemModuleDao();

    @Test
    public void theLatestModulesAreKeptOnePerUserAndTouchingOnlyChangesTheTime() throws Exception {
        // An entity whose module JSON is empty is not kept, so the lookup returns null rather than
        // a row with no modules.
        StudyBaoSystemModule empty = new StudyBaoSystemModule();
        empty.setOwnerUserId("u1");
        empty.setAppModuleJson("");
        dao.addStudyBaoSystemModule(empty);
        assertNull(dao.findStudyBaoSystemModule("u1"));

        JsonEntityUtils.getAppGetModules(JSON.parseObject("{modules:[{key:'xslx',value:'0'}]}"), "u1", dao);
        JsonEntityUtils.getAppGetModules(JSON.parseObject("{modules:[{key:'xslx',value:'1'},{key:'xsmk',value:'0'}]}"),
                "u1", dao);
        // After two parses for u1, the owner column lists u1 once, so the second save replaced the
        // first instead of adding a row.
        assertEquals("[u1]", column("SELECT OWNERUSERID FROM app_study_system_module"));
        StudyBaoSystemModule found = dao.findStudyBaoSystemModule("u1");
        // The map comes from the later JSON: xslx is 1, overriding the earlier 0, and xsmk,
        // present only in the later JSON, is 0.
        assertEquals("1 0", found.getAppModuleMap().get("xslx") + " " + found.getAppModuleMap().get("xsmk"));

        String json = found.getAppModuleJson();
        // The clock is read before the touch, so the stored time must be at least this value; the
        // JSON saved before is compared after to show it was left alone.
        long before = System.currentTimeMillis();
        dao.modifyStudyBaoSystemModuleTime("u1");
        found = dao.findStudyBaoSystemModule("u1");
        assertTrue(found.getLastUpdateTime() >= before);
        assertEquals(json, found.getAppModuleJson());
    }
}
