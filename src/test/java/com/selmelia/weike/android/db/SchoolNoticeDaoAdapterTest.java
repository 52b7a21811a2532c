/*
 * Checks that school notices parsed from JSON are stored per user on PAGE_DOWN, replacing that
 * user's earlier set, while PAGE_UP stores nothing.
 */
package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.enums.EventTypeEnum;
import com.selmelia.weike.android.util.JsonEntityUtils;

import org.junit.Test;

import java.util.Collections;

public class SchoolNoticeDaoAdapterTest extends DaoTestBase {

    private final SchoolNoticeDaoAdapter dao = DBManager.getSchoolNoticeDaoAdapter();

    @Test
    public void aRefreshReplacesTheUsersStoredNoticesAndPagingStoresNothing() throws Exception {
        // An empty key yields null, while a user with no notices yields an empty list.
        assertNull(dao.getSchoolNoticeBySchoolId(""));
        assertEquals(0, dao.getSchoolNoticeBySchoolId("u1").size());
        // An empty batch reports false.
        assertEquals(false, dao.addBatchNotice(Collections.emptyList()));

        LoginedUser user = new LoginedUser();
        user.setUserId("u1");
        int down = EventTypeEnum.PAGE_DOWN.getValue();
        JsonEntityUtils.dealWithSchoolNotice(JSON.parseObject("{schoolNoticeList:[{id:'n1'},{id:'n2'}]}"), user, down);
        // This second PAGE_DOWN must replace n1 and n2 rather than add to them.
        JsonEntityUtils.dealWithSchoolNotice(JSON.parseObject("{schoolNoticeList:[{id:'n3'}]}"), user, down);
        JsonEntityUtils.dealWithSchoolNotice(JSON.parseObject("{schoolNoticeList:[{id:'n4'}]}"), user,
                EventTypeEnum.PAGE_UP.getValue());
        // An empty id must delete nothing, which leaves only n3.
        dao.deleteNotice("");
        assertEquals("[n3]", column("SELECT id FROM appstore_school_notice WHERE user_id = ?", "u1"));
    }
}
