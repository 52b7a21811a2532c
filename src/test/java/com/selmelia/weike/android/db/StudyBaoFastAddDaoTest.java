package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selmelia.andframe.bigapple.db.DBHelper;
import com.selmelia.weike.android.entity.StudyBaoFast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyBaoFastAddDaoTest {

    private final StudyBaoFastAddDao dao = new StudyBaoFastAddDao();

    @Before
    public void setUp() {
        DBHelper.init(RuntimeEnvironment.getApplication(), "weike.db", 1, "db/schema.sql");
    }

    @Test
    public void skipsEmptyAppIdsAndRemovesByAppForEveryOwnerOrByOwner() {
        assertTrue(dao.findStudyBaoRecommendList("u1").isEmpty());
        dao.addStudyBaoRecommend(app(null, "u1"));
        dao.addStudyBaoRecommend(app("", "u1"));
        dao.batchAddStudyBaoRecommend(null);
        assertTrue(dao.findStudyBaoRecommendList("u1").isEmpty());

        dao.addStudyBaoRecommend(app("a1", "u1"));
        dao.batchAddStudyBaoRecommend(Arrays.asList(app("a2", "u1"), app("a1", "u2")));
        List<StudyBaoFast> list = dao.findStudyBaoRecommendList("u1");
        assertEquals(2, list.size());
        assertEquals("a1 名称a1 logo/a1", list.get(0).getAppId() + " " + list.get(0).getAppName() + " "
                + list.get(0).getAppLogo());
        assertEquals("a2", list.get(1).getAppId());

        dao.removeStudyBaoRecommendByAppId("a1");
        assertEquals("a2", dao.findStudyBaoRecommendList("u1").get(0).getAppId());
        assertTrue(dao.findStudyBaoRecommendList("u2").isEmpty());
        dao.removeStudyBaoRecommendByUserId("u1");
        assertTrue(dao.findStudyBaoRecommendList("u1").isEmpty());
    }

    private static StudyBaoFast app(String appId, String owner) {
        StudyBaoFast app = new StudyBaoFast();
        app.setAppId(appId);
        app.setAppName("名称" + appId);
        app.setAppLogo("logo/" + appId);
        app.setOwnerUserId(owner);
        return app;
    }
}
