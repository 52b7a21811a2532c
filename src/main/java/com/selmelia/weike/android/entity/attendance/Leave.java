package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;
import java.util.List;

public class Leave implements Serializable {

    private String name;
    private String type;
    private List<String> remark;

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRemark(List<String> remark) {
        this.remark = remark;
    }
}
