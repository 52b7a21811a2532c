package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class GraduatedClazz implements Serializable {

    private String id;
    private String name;
    private int section;
    private int graduateYear;
    private String ownerUserId;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void setGraduateYear(int graduateYear) {
        this.graduateYear = graduateYear;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }
}
