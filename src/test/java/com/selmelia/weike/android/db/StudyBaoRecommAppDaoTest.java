package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.DBHelper;
import com.selmelia.weike.android.entity.StudyBaoRecommendApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyBaoRecommAppDaoTest {

    private final StudyBaoRecommAppDao dao = new StudyBaoRecommAppDao();

    @Before
    public void setUp() {
        DBHelper.init(RuntimeEnvironment.getApplication(), "weike.db", 1, "db/schema.sql");
    }

    @Test
    public void filtersOnlyOnNonNegativeTypeAndShowHomeAndFindsByIdOnlyApps() {
        assertEquals("[]", ids("u1", -1, -1));
        assertNull(dao.findStudyBaoRecommendAppById("u1", "x"));

        dao.batchAddStudyBaoRecommendApp(Arrays.asList(app("b", 2, 1, 1), app("a2", 1, 0, 2), app("a1", 1, 1, 1)));
        // the entity has no owner setter: give the rows an owner here
        new BasicDao2().update("UPDATE app_study_recomm_app SET OWNERUSERID = 'u1'");
        dao.batchAddStudyBaoRecommendApp(Arrays.asList(app("a0", 1, 1, 0)));

        assertEquals("[a1, a2, b]", ids("u1", -1, -1));
        assertEquals("[b]", ids("u1", 2, -1));
        assertEquals("[a1, b]", ids("u1", -1, 1));
        assertEquals("[a2]", ids("u1", 1, 0));

        StudyBaoRecommendApp found = dao.findStudyBaoRecommendAppById("u1", "a2");
        assertEquals("0 2 login", found.getShowHome() + " " + found.getSequence() + " " + found.getLoginParam());
        assertNull(dao.findStudyBaoRecommendAppById("u1", "b"));

        dao.removeStudyBaoRecommendAppByUserId("u1");
        assertEquals("[]", ids("u1", -1, -1));
    }

    private static StudyBaoRecommendApp app(String id, int type, int showHome, int sequence) {
        StudyBaoRecommendApp app = new StudyBaoRecommendApp();
        app.setObjectId(id);
        app.setRecommnendType(type);
        app.setShowHome(showHome);
        app.setSequence(sequence);
        app.setLoginParam("login");
        return app;
    }

    private String ids(String owner, int type, int showHome) {
        List<String> ids = new ArrayList<String>();
        for (StudyBaoRecommendApp app : dao.findStudyBaoRecommendAppList(owner, type, showHome)) {
            ids.add(app.getObjectId());
        }
        return ids.toString();
    }
}
