package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class MyChildInfoType implements Serializable {

    private MyChildInfo myChildInfo;
    private List<MyChildInClass> myChildInClassList;

    public void setMyChildInfo(MyChildInfo myChildInfo) {
        this.myChildInfo = myChildInfo;
    }

    public void setMyChildInClassList(List<MyChildInClass> myChildInClassList) {
        this.myChildInClassList = myChildInClassList;
    }
}
