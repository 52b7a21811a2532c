/*
 * Holds a department's id, name and count as three fields, each with a getter and setter.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Department implements Serializable {

    private String deptId;
    private String deptName;
    /**
     * A primitive int, so it reads 0 until set; a stored 0 and an unset count look the same.
     */
    private int deptNum;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public int getDeptNum() {
        return deptNum;
    }

    public void setDeptNum(int deptNum) {
        this.deptNum = deptNum;
    }
}
