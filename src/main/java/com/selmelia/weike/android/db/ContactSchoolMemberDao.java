/*
 * Caches a school contact directory per logged-in owner: for one parent department it stores the
 * child departments and the member users. Every row carries the owner user id and school id, so
 * the same department is cached separately for each owner. The batch adds use plain INSERT, so
 * earlier rows for a department stay unless removeOneDept is called with the same keys first.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.entity.Department;
import com.selmelia.weike.android.entity.EtohUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校通讯录: 某部门下的子部门与成员, 按登录用户区分
 */
public class ContactSchoolMemberDao extends BasicDao2 {

    private static final String INSERT_DEPT = "INSERT INTO contact_school_dept(owner_user_id,school_id,parent_dept_id,dept_id,dept_name,dept_num)"
            + " VALUES(?,?,?,?,?,?)";

    private static final String INSERT_USER = "INSERT INTO contact_school_user(owner_user_id,school_id,dept_id,user_id,name,head_icon_url,show_name)"
            + " VALUES(?,?,?,?,?,?,?)";

    /**
     * Deletes by parent_dept_id, that is the children of a department, not the department's own
     * row.
     */
    private static final String DELETE_DEPT = "DELETE FROM contact_school_dept WHERE owner_user_id=? AND school_id=? AND parent_dept_id=?";

    private static final String DELETE_USER = "DELETE FROM contact_school_user WHERE owner_user_id=? AND school_id=? AND dept_id=?";

    /**
     * 删除部门下缓存的子部门和成员
     */
    public void removeOneDept(String ownerUserId, String schoolId, String deptId) {
        // deptId is the parent here, matching the deptId that batchAddDept writes as
        // parent_dept_id and batchAddUsers writes as dept_id.
        update(DELETE_DEPT, new Object[] { ownerUserId, schoolId, deptId });
        update(DELETE_USER, new Object[] { ownerUserId, schoolId, deptId });
    }

    /**
     * 保存部门下的子部门
     */
    public void batchAddDept(List<Department> deptList, String ownerUserId, String schoolId, String deptId) {
        // An empty list returns before any batch is built.
        if (Validators.isEmpty(deptList)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (Department dept : deptList) {
            // The caller's deptId is stored as parent_dept_id for every child, and the child's own
            // id goes to dept_id.
            datasList.add(new Object[] { ownerUserId, schoolId, deptId, dept.getDeptId(), dept.getDeptName(), dept.getDeptNum() });
        }
        updateBatch(INSERT_DEPT, datasList);
    }

    /**
     * 保存部门下的成员
     */
    public void batchAddUsers(List<EtohUser> userList, String ownerUserId, String schoolId, String deptId) {
        if (Validators.isEmpty(userList)) {
            return;
        }

        List<Object[]> datasList = new ArrayList<Object[]>();
        for (EtohUser user : userList) {
            // Every member row gets the caller's deptId, so these users are listed under that
            // department.
            datasList.add(new Object[] { ownerUserId, schoolId, deptId, user.getUserId(), user.getName(), user.getHeadIconUrl(),
                    user.getShowName() });
        }
        updateBatch(INSERT_USER, datasList);
    }
}
