/*
 * Groups one MyChildInfo with a list of MyChildInClass entries. Both are held by reference through
 * plain getters and setters.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class MyChildInfoType implements Serializable {

    /**
     * Nothing checks that the childId values in this list match myChildInfo's childId.
     */
    private List<MyChildInClass> myChildInClassList;
    private MyChildInfo myChildInfo;

    public List<MyChildInClass> getMyChildInClassList() {
        return myChildInClassList;
    }

    public void setMyChildInClassList(List<MyChildInClass> myChildInClassList) {
        this.myChildInClassList = myChildInClassList;
    }

    public MyChildInfo getMyChildInfo() {
        return myChildInfo;
    }

    public void setMyChildInfo(MyChildInfo myChildInfo) {
        this.myChildInfo = myChildInfo;
    }
}
