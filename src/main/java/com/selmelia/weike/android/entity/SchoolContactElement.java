package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class SchoolContactElement implements Serializable {

    private String deptId;
    private String schoolId;
    private String viewName;
    private List<Department> deptList;
    private List<EtohUser> userList;

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public void setDeptList(List<Department> deptList) {
        this.deptList = deptList;
    }

    public void setUserList(List<EtohUser> userList) {
        this.userList = userList;
    }
}
