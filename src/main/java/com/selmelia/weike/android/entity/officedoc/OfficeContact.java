package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

/**
 * Holds one contact entry: id, name, icon, department and unit strings, plus several int and
 * boolean type and state values.
 */
public class OfficeContact implements Serializable {

    private String dept;
    private int groupType;
    /**
     * hasNext and selectEnable are booleans that read false until set.
     */
    private boolean hasNext;
    private String icon;
    private String id;
    private String name;
    /**
     * An int rather than a boolean, so code that tests it must compare against a value instead of
     * treating it as true or false; unset, it reads 0.
     */
    private int opened;
    private boolean selectEnable;
    /**
     * type, groupType and unitClass are ints with no codes defined here, and all read 0 until set.
     */
    private int type;
    private String unit;
    private int unitClass;

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpened(int opened) {
        this.opened = opened;
    }

    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitClass(int unitClass) {
        this.unitClass = unitClass;
    }
}
