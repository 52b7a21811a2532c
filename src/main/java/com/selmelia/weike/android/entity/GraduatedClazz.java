/*
 * Holds a graduated class's id, name, owner id, year and section, each with a getter and setter
 * and no checks.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class GraduatedClazz implements Serializable {

    /**
     * A primitive int, so it reads 0 until setGraduateYear is called; nothing checks that it forms
     * a plausible year.
     */
    private int graduateYear;
    private String id;
    private String name;
    private String ownerUserId;
    /**
     * An int with no range check; it defaults to 0.
     */
    private int section;

    public int getGraduateYear() {
        return graduateYear;
    }

    public void setGraduateYear(int graduateYear) {
        this.graduateYear = graduateYear;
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

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }
}
