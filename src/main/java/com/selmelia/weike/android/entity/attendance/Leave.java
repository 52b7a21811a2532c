/*
 * Holds one leave entry: a name, a type string and a list of remark strings, each null until its
 * setter runs.
 */
package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;
import java.util.List;

public class Leave implements Serializable {

    private String name;
    private List<String> remark;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getRemark() {
        return remark;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list show through getRemark; null is
     * accepted as is.
     */
    public void setRemark(List<String> remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
