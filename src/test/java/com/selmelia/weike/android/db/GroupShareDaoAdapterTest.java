/*
 * Checks how GroupShareDaoAdapter stores shares, including comma-joined batches, and which rows
 * the owner and group removals delete depending on status.
 */
package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.enums.ShareStatusEnum;

import org.junit.Test;

public class GroupShareDaoAdapterTest extends DaoTestBase {

    private static final String ZERO = "00000000000000000000000000000000";
    private static final String IDS = "SELECT id FROM appstore_group_share WHERE group_id = ? ORDER BY id";

    private final GroupShareDaoAdapter dao = DBManager.getGroupShareDaoAdapter();

    @Test
    public void batchIdsPairWithGroupsAndOnlySucceededSharesOfTheOwnerAreCleared() {
        assertNull(dao.getGroupShareListByOwnerUserId("", "u1"));
        assertEquals(0, dao.getGroupShareListByOwnerUserId("g1", "u1").size());
        // A share with an empty id must not be stored, as the later g1 ids show.
        dao.addShare(share("", "g1", "u1", 10L));
        // Ids and group ids pair by position: a goes to g1 and b to g2.
        dao.addShareMayBatch(share("a,b", "g1,g2", "u1", 10L));
        // Adding a again must not create a second row.
        dao.addShareMayBatch(share("a", "g1", "u1", 20L));
        dao.addShare(share("c", "g1", ZERO, 30L));
        dao.addShare(share("d", "g1", "u2", 40L));
        assertEquals("[a, c, d]", column(IDS, "g1"));
        assertEquals("[b]", column(IDS, "g2"));
        // Shares c (owner ZERO, time 30) and a are both expected for u1, with c first; d, owned by
        // u2, is not.
        GroupShare latest = dao.getGroupShareListByOwnerUserId("g1", "u1").get(0);
        assertEquals("c 30", latest.getId() + " " + latest.getCreationTime());
        assertEquals(2, dao.getGroupShareListByOwnerUserId("g1", "u1").size());

        int success = ShareStatusEnum.SUCCESS.getValue();
        dao.modifyShareStatusMayBatch(success, "a,c,d,b");
        dao.modifyShareStatus(ShareStatusEnum.FAILURE.getValue(), "c");
        // Only a is removed: c was set to failure just before, and d belongs to u2.
        dao.removeShareByOwnerUserId("g1", "u1");
        assertEquals("[c, d]", column(IDS, "g1"));
        // d is removed but the failed c stays, and g2 is untouched.
        dao.removeShareByGroupId("g1");
        assertEquals("[c]", column(IDS, "g1"));
        assertEquals("[b]", column(IDS, "g2"));
    }

    private static GroupShare share(String id, String groupId, String owner, long time) {
        GroupShare share = new GroupShare();
        share.setId(id);
        share.setGroupId(groupId);
        // Every share gets the same user, so only the owner argument tells them apart.
        share.setUserId("u1");
        share.setOwnerUserId(owner);
        share.setCreationTime(time);
        share.setStatus(ShareStatusEnum.ING.getValue());
        return share;
    }
}
