/*
 * Stores login users for two regions and checks ordering, field updates, and that removal needs
 * both the region and the username.
 */
package com.selmelia.weike.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selmelia.andframe.bigapple.utils.DateUtils;
import com.selmelia.weike.android.entity.LoginUser;

import org.junit.Test;

import java.util.List;

public class LoginUserDaoAdapterTest extends DaoTestBase {

    private final LoginUserDaoAdapter dao = DBManager.getLoginUserDaoAdapter();

    @Test
    public void aRegionsUsersComeNewestFirstAndRemovalNeedsBothKeys() {
        // Before any add, the lookup returns null.
        assertNull(dao.getLoginUser("r1", "zhang"));
        dao.addLoginUser(user("r1", "zhang", "2015-03-04 17:06:07"));
        dao.addLoginUser(user("r1", "li", "2016-01-01 08:00:00"));
        dao.addLoginUser(user("r2", "zhang", "2017-01-01 08:00:00"));
        // li (2016) comes before zhang (2015), so users are newest first within a region; r2's
        // zhang is not included.
        assertEquals("[li, zhang]", names(dao.getLoginUsers("r1")));

        LoginUser zhang = dao.getLoginUser("r1", "zhang");
        assertEquals("pw true", zhang.getPassword() + " " + zhang.isAutoLogin());
        zhang.setPassword("new");
        zhang.setAutoLogin(false);
        // Only password and autoLogin were changed on the entity, yet after this update zhang is
        // expected ahead of li.
        dao.modifyLoginUser(zhang);
        assertEquals("[zhang, li]", names(dao.getLoginUsers("r1")));
        zhang = dao.getLoginUser("r1", "zhang");
        assertEquals("new false", zhang.getPassword() + " " + zhang.isAutoLogin());

        // An empty username and a null region must each delete nothing, so all three users remain.
        dao.removeLoginUser("r1", "");
        dao.removeLoginUser(null, "zhang");
        assertEquals(3, dao.getAllLoginUsers().size());
        dao.removeLoginUser("r1", "zhang");
        assertEquals("[li]", names(dao.getLoginUsers("r1")));
        assertEquals("[zhang]", names(dao.getLoginUsers("r2")));
    }

    private static LoginUser user(String regionId, String username, String time) {
        LoginUser user = new LoginUser();
        user.setRegionId(regionId);
        user.setUsername(username);
        user.setPassword("pw");
        user.setAutoLogin(true);
        // Creation and modify time start equal, parsed from the same text.
        user.setCreationTime(DateUtils.string2DateTime(time));
        user.setModifyTime(DateUtils.string2DateTime(time));
        return user;
    }

    /**
     * Formats usernames the way List.toString would, so results compare directly as strings.
     */
    private static String names(List<LoginUser> users) {
        StringBuilder sb = new StringBuilder();
        for (LoginUser user : users) {
            sb.append(sb.length() == 0 ? "" : ", ").append(user.getUsername());
        }
        return "[" + sb + "]";
    }
}
