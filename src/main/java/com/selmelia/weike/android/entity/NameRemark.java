/*
 * Serializable holder pairing a remark string with the id it is attached to and the owning user
 * id; every field starts null and changes only through its setter.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class NameRemark implements Serializable {

    private String remark;
    private String remarkedId;
    private String userId;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarkedId() {
        return remarkedId;
    }

    public void setRemarkedId(String remarkedId) {
        this.remarkedId = remarkedId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
