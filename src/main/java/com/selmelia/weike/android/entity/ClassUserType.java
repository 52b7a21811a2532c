package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class ClassUserType implements Serializable {

    private String code;
    private String updatestamp;
    private List<ContactClassMember> userTypeList;
    private /*?*/Object ownerType;
    private /*?*/Object ownerName;

    public void setCode(String code) {
        this.code = code;
    }

    public void setUpdatestamp(String updatestamp) {
        this.updatestamp = updatestamp;
    }

    public void setUserTypeList(List<ContactClassMember> userTypeList) {
        this.userTypeList = userTypeList;
    }

    public void setOwnerType(/*?*/Object ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerName(/*?*/Object ownerName) {
        this.ownerName = ownerName;
    }
}
