/*
 * Serializable node of a contact tree holding a department id, a school id, a display name, and
 * child lists of departments and users. The list setters store the given reference and the getters
 * return that same reference. Changes made through either side therefore show up in this object.
 * Both lists are null until set.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class SchoolContactElement implements Serializable {

    private String deptId;
    private List<Department> deptList;
    private String schoolId;
    private List<EtohUser> userList;
    private String viewName;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public List<Department> getDeptList() {
        return deptList;
    }

    public void setDeptList(List<Department> deptList) {
        this.deptList = deptList;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public List<EtohUser> getUserList() {
        return userList;
    }

    public void setUserList(List<EtohUser> userList) {
        this.userList = userList;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }
}
