package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class NameRemark implements Serializable {

    private String userId;
    private String remarkedId;
    private String remark;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRemarkedId(String remarkedId) {
        this.remarkedId = remarkedId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
