/*
 * Keeps saved login accounts in the login_user table, keyed by region_id and username, and reads
 * them back as LoginUser objects. Inserts use the entity's own ContentValues, and the password
 * update writes fixed columns through BasicDao2's ContentValues update. Deletes and selects build
 * their SQL with SqlCreator from two shared base statements. Each read method maps rows with an
 * identical anonymous mapper over the six columns named in FIND_LOGIN_USER. The lists come back
 * newest modify_time first, except in getLoginUserList.
 */
package com.selmelia.weike.android.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.db.callback.MultiRowMapper;
import com.selmelia.andframe.bigapple.db.callback.SingleRowMapper;
import com.selmelia.andframe.bigapple.db.helper.SqlCreator;
import com.selmelia.andframe.bigapple.utils.DateUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.LoginUser;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 登录用户数据库服务适配器
 */
public class LoginUserDaoAdapter extends BasicDao2 {

    /**
     * Has no WHERE clause on its own: deleteAllLoginUser runs it alone, which clears the table,
     * and removeLoginUser adds two conditions to it through SqlCreator.
     */
    private static final String DELETE_LOGIN_USER = "DELETE FROM login_user";
    /**
     * The mappers read exactly these six columns by name, so a column added to a mapper must also
     * be added here.
     */
    private static final String FIND_LOGIN_USER = "SELECT region_id, username, password, auto_login, creation_time, modify_time FROM login_user";

    /**
     * 
     * <p>
     * 添加登录用户对象
     * </p>
     *
     * @param u LoginUser
     */
    public void addLoginUser(LoginUser u) {
        if (u != null) {
            // A null user is ignored. Which columns are written is decided by
            // LoginUser.toContentValues.
            insert("login_user", null, u.toContentValues());
        }
    }

    /**
     * 
     * <p>
     * 根据地区和用户名删除登录用户
     * </p>
     *
     * @param regionId String
     * @param username String
     */
    public void removeLoginUser(String regionId, String username) {
        // Both values must be non-empty, otherwise the method returns, so the base statement is
        // never run from here without its two conditions.
        if (Validators.isEmpty(regionId) || Validators.isEmpty(username)) {
            return;
        }

        SqlCreator sqlCreator = new SqlCreator(DELETE_LOGIN_USER, false);
        sqlCreator.and("region_id = ?", regionId, true);
        sqlCreator.and("username = ?", username, true);

        update(sqlCreator.getSQL(), sqlCreator.getArgs());
    }

    /**
     * 
     * <p>
     * 修改登录用户密码
     * </p>
     *
     * @param u LoginUser
     */
    public void modifyLoginUser(LoginUser u) {
        if (u != null) {
            // Only password, auto_login and modify_time change; creation_time is kept. The row is
            // matched by the entity's regionId and username, so if no stored row has that pair,
            // nothing is updated.
            ContentValues values = new ContentValues();
            values.put("password", u.getPassword());
            values.put("auto_login", u.isAutoLogin());
            // modify_time is stored as a string formatted to the second, and the list queries sort
            // by it, so saving here moves this account to the front of those lists.
            values.put("modify_time", DateUtils.date2StringBySecond(new Date()));

            update("login_user", values, "region_id=? AND username=?", new String[] { u.getRegionId(), u.getUsername() });
        }
    }

    /**
     * 
     * <p>
     * 获取最近登陆登陆用户列表
     * </p>
     */
    public List<LoginUser> getLoginUsers(String regionId) {
        List<LoginUser> users = new ArrayList<LoginUser>();

        SqlCreator sqlCreator = new SqlCreator(FIND_LOGIN_USER, false);
        sqlCreator.and("region_id = ?", regionId, true);
        // The most recently modified account comes first, for example one just saved through
        // modifyLoginUser.
        sqlCreator.orderByDesc("modify_time");

        // The empty list created above is replaced by the query result.
        users = query(sqlCreator.getSQL(), sqlCreator.getArgs(), new MultiRowMapper<LoginUser>() {
            public LoginUser mapRow(Cursor cursor, int arg1) throws SQLException {
                LoginUser u = new LoginUser();
                u.setRegionId(cursor.getString(cursor.getColumnIndex("region_id")));
                u.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                u.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                // auto_login is stored as an integer: 0 reads as false, and any other value, such
                // as 1, reads as true.
                u.setAutoLogin(cursor.getInt(cursor.getColumnIndex("auto_login")) == 0 ? false : true);
                // creation_time and modify_time are text columns, parsed back into dates by
                // DateUtils.string2DateTime.
                u.setCreationTime(DateUtils.string2DateTime(cursor.getString(cursor.getColumnIndex("creation_time"))));
                u.setModifyTime(DateUtils.string2DateTime(cursor.getString(cursor.getColumnIndex("modify_time"))));
                return u;
            }
        });

        return users;
    }
    
    /**
     * 
     * <p>
     * 获取最近登陆登陆用户列表
     * </p>
     */
    public List<LoginUser> getAllLoginUsers() {
        List<LoginUser> users = new ArrayList<LoginUser>();

        SqlCreator sqlCreator = new SqlCreator(FIND_LOGIN_USER, false);
        // No region filter: returns all saved accounts across regions, newest modify_time first.
        sqlCreator.orderByDesc("modify_time");

        users = query(sqlCreator.getSQL(), sqlCreator.getArgs(), new MultiRowMapper<LoginUser>() {
            public LoginUser mapRow(Cursor cursor, int arg1) throws SQLException {
                LoginUser u = new LoginUser();
                u.setRegionId(cursor.getString(cursor.getColumnIndex("region_id")));
                u.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                u.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                u.setAutoLogin(cursor.getInt(cursor.getColumnIndex("auto_login")) == 0 ? false : true);
                u.setCreationTime(DateUtils.string2DateTime(cursor.getString(cursor.getColumnIndex("creation_time"))));
                u.setModifyTime(DateUtils.string2DateTime(cursor.getString(cursor.getColumnIndex("modify_time"))));
                return u;
            }
        });
        return users;
    }

    /**
     * 
     * <p>
     * 获取己登陆登陆用户
     * </p>
     */
    public LoginUser getLoginUser(String regionId, String username) {

        SqlCreator sqlCreator = new SqlCreator(FIND_LOGIN_USER, false);
        sqlCreator.and("region_id = ?", regionId, true);
        sqlCreator.and("username = ?", username, true);

        // Maps a single row through SingleRowMapper, looked up by the pair of region_id and
        // username.
        LoginUser ret = query(sqlCreator.getSQL(), sqlCreator.getArgs(), new SingleRowMapper<LoginUser>() {
            public LoginUser mapRow(Cursor cursor) throws SQLException {
                LoginUser u = new LoginUser();
                u.setRegionId(cursor.getString(cursor.getColumnIndex("region_id")));
                u.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                u.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                u.setAutoLogin(cursor.getInt(cursor.getColumnIndex("auto_login")) == 0 ? false : true);
                u.setCreationTime(DateUtils.string2DateTime(cursor.getString(cursor.getColumnIndex("creation_time"))));
                u.setModifyTime(DateUtils.string2DateTime(cursor.getString(cursor.getColumnIndex("modify_time"))));
                return u;
            }
        });

        return ret;
    }

    /**
     * 
     * <p>
     * 获取所有登录用户列表（不按地区过滤）
     * </p>
     */
    public List<LoginUser> getLoginUserList(String regionId) {
        List<LoginUser> users = new ArrayList<LoginUser>();

        // The regionId argument is not used and no ordering is added, so all rows come back in
        // whatever order SQLite returns them.
        SqlCreator sqlCreator = new SqlCreator(FIND_LOGIN_USER, false);

        users = query(sqlCreator.getSQL(), sqlCreator.getArgs(), new MultiRowMapper<LoginUser>() {
            public LoginUser mapRow(Cursor cursor, int arg1) throws SQLException {
                LoginUser u = new LoginUser();
                u.setRegionId(cursor.getString(cursor.getColumnIndex("region_id")));
                u.setUsername(cursor.getString(cursor.getColumnIndex("username")));
                u.setPassword(cursor.getString(cursor.getColumnIndex("password")));
                u.setAutoLogin(cursor.getInt(cursor.getColumnIndex("auto_login")) == 0 ? false : true);
                u.setCreationTime(DateUtils.string2DateTime(cursor.getString(cursor.getColumnIndex("creation_time"))));
                u.setModifyTime(DateUtils.string2DateTime(cursor.getString(cursor.getColumnIndex("modify_time"))));
                return u;
            }
        });

        return users;
    }

    /**
     * 
     * <p>
     * 删除所有登陆用户
     * </p>
     */
    public void deleteAllLoginUser() {
        // Runs the base DELETE with no conditions, which empties login_user.
        update(DELETE_LOGIN_USER);
    }
}
