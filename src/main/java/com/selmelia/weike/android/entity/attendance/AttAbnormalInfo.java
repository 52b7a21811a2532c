package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;

public class AttAbnormalInfo implements Serializable {

    private String name;
    private String type;
    private /*?*/Object attInfos;

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public /*?*/Object getAttInfos() {
        return attInfos;
    }
}
