/*
 * Checks the quick-add app store reached through DBManager's DAO. Records with a null or empty app
 * id are not stored, and single and batch adds keep rows per owner. Removing by app id deletes
 * that id under every owner at once.
 */
package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;

import com.selmelia.weike.android.entity.StudyBaoFast;

import org.junit.Test;

import java.util.Arrays;

public class StudyBaoFastAddDaoTest extends DaoTestBase {

    private final StudyBaoFastAddDao dao = DBManager.getStudyBaoFastAddDao();

    @Test
    public void skipsEmptyAppIdsAndRemovesAnAppForEveryOwner() {
        // A null and an empty app id are both skipped, so owner u1 still has no rows after these
        // two adds.
        dao.addStudyBaoRecommend(app(null, "u1"));
        dao.addStudyBaoRecommend(app("", "u1"));
        assertEquals(0, dao.findStudyBaoRecommendList("u1").size());

        dao.addStudyBaoRecommend(app("a1", "u1"));
        dao.batchAddStudyBaoRecommend(Arrays.asList(app("a2", "u1"), app("a1", "u2")));
        // The test expects a1, added singly before the batch, to come first for u1; joining id,
        // name and logo checks all three fields in one assertion.
        StudyBaoFast first = dao.findStudyBaoRecommendList("u1").get(0);
        assertEquals("a1 名称 logo", first.getAppId() + " " + first.getAppName() + " " + first.getAppLogo());

        // One call with a1 removes the rows of both u1 and u2, so u1's first row becomes a2 and u2
        // has none.
        dao.removeStudyBaoRecommendByAppId("a1");
        assertEquals("a2", dao.findStudyBaoRecommendList("u1").get(0).getAppId());
        assertEquals(0, dao.findStudyBaoRecommendList("u2").size());
    }

    /**
     * Name and logo are fixed, so only the id and owner differ between the records a test builds.
     */
    private static StudyBaoFast app(String appId, String owner) {
        StudyBaoFast app = new StudyBaoFast();
        app.setAppId(appId);
        app.setAppName("名称");
        app.setAppLogo("logo");
        app.setOwnerUserId(owner);
        return app;
    }
}
