/*
 * Groups graduated classes under one graduation year; the int year and the list are both
 * write-only through setters here.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class ClassGraduatedYearType implements Serializable {

    private int graduateYear;
    private List<GraduatedClazz> graduatedClazzList;

    public void setGraduateYear(int graduateYear) {
        this.graduateYear = graduateYear;
    }

    public void setGraduatedClazzList(List<GraduatedClazz> graduatedClazzList) {
        // Keeps the passed list reference, not a copy.
        this.graduatedClazzList = graduatedClazzList;
    }
}
