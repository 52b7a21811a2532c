package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;

import com.selmelia.andframe.bigapple.db.DBHelper;
import com.selmelia.weike.android.entity.CollectShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollectShareDaoTest {

    private final CollectShareDao dao = new CollectShareDao();

    @Before
    public void setUp() {
        DBHelper.init(RuntimeEnvironment.getApplication(), "weike.db", 1, "db/schema.sql");
    }

    @Test
    public void batchReplacesCachedIdsListsNewestFirstAndEmptyKeysDeleteNothing() {
        dao.addOneCollectShare(null);
        dao.batchAddCollectShare(null, "u1");
        assertEquals("[]", titles("u1"));

        dao.addOneCollectShare(share("s1", "u1", "旧", 100));
        dao.addOneCollectShare(share("s9", "u2", "他人", 50));
        dao.batchAddCollectShare(Arrays.asList(share("s1", "u1", "新", 300), share("s2", "u1", "二", 200)), "u1");
        assertEquals("[新, 二]", titles("u1"));
        CollectShare first = dao.getAllCollectShareList("u1").get(0);
        assertEquals("s1 u1 2 45 来源 300", first.getId() + " " + first.getUserId() + " " + first.getFromType() + " "
                + first.getSoundTimeLength() + " " + first.getSourceName() + " " + first.getCreationTime());

        dao.removeOneCollectShare("u1", "");
        dao.removeOneCollectShare("", "s1");
        dao.removeUserCollectShare("");
        assertEquals("[新, 二]", titles("u1"));
        dao.removeOneCollectShare("u1", "s1");
        assertEquals("[二]", titles("u1"));
        dao.removeUserCollectShare("u1");
        assertEquals("[]", titles("u1"));
        assertEquals("[他人]", titles("u2"));
    }

    private String titles(String userId) {
        List<String> titles = new ArrayList<String>();
        for (CollectShare share : dao.getAllCollectShareList(userId)) {
            titles.add(share.getTitle());
        }
        return titles.toString();
    }

    private static CollectShare share(String id, String userId, String title, long time) {
        CollectShare share = new CollectShare();
        share.setId(id);
        share.setUserId(userId);
        share.setTitle(title);
        share.setCreationTime(time);
        share.setFromType(2);
        share.setSoundTimeLength(45);
        share.setSourceName("来源");
        return share;
    }
}
