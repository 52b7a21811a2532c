package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class OfficeContact implements Serializable {

    private String id;
    private String name;
    private int type;
    private int opened;
    private int groupType;
    private boolean selectEnable;
    private boolean hasNext;
    private String icon;
    private String dept;
    private String unit;
    private int unitClass;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOpened(int opened) {
        this.opened = opened;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitClass(int unitClass) {
        this.unitClass = unitClass;
    }
}
