/*
 * Feeds two fetched collect lists for u1 and one for u2 through JsonEntityUtils.getCollectList
 * into the DAO, then checks read order, the refreshed fields of a repeated id, and which removals
 * delete rows.
 */
package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.util.JsonEntityUtils;

import org.junit.Test;

public class CollectShareDaoTest extends DaoTestBase {

    private final CollectShareDao dao = DBManager.getCollectShareDao();

    @Test
    public void aFetchedListReplacesCachedIdsNewestFirstAndEmptyKeysDeleteNothing() throws Exception {
        // A null entity must be tolerated, and the later checks show it adds no u1 row.
        dao.addOneCollectShare(null);
        JsonEntityUtils.getCollectList(JSON.parseObject("{collectList:[{id:'s1',userId:'u1',createTime:100}]}"), dao, "u1");
        JsonEntityUtils.getCollectList(JSON.parseObject("{collectList:[{id:'s9',userId:'u2',createTime:50}]}"), dao, "u2");
        // Repeats s1 with a newer time and extra fields; the expected result is one s1 row
        // carrying these values, not two rows.
        JsonEntityUtils.getCollectList(JSON.parseObject("{collectList:[{id:'s1',userId:'u1',createTime:300,fromType:2,"
                + "sourceName:'来源'},{id:'s2',userId:'u1',createTime:200}]}"), dao, "u1");
        String ids = "SELECT id FROM collect_share WHERE user_id = ? ORDER BY create_time DESC";
        assertEquals("[s1, s2]", column(ids, "u1"));
        CollectShare first = dao.getAllCollectShareList("u1").get(0);
        assertEquals("s1 2 来源 300", first.getId() + " " + first.getFromType() + " " + first.getSourceName() + " "
                + first.getCreationTime());

        // Each of these three calls leaves one key empty, and none of them may delete anything.
        dao.removeOneCollectShare("u1", "");
        dao.removeOneCollectShare("", "s1");
        dao.removeUserCollectShare("");
        assertEquals("[s1, s2]", column(ids, "u1"));
        dao.removeOneCollectShare("u1", "s1");
        assertEquals("[s2]", column(ids, "u1"));
        dao.removeUserCollectShare("u1");
        assertEquals("[]", column(ids, "u1"));
        // u2's row survives every u1 removal.
        assertEquals("[s9]", column(ids, "u2"));
    }
}
