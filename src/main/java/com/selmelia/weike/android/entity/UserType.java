/*
 * Serializable group of EtohUser entries tagged with an owner name and an int ownerType. Any file
 * that single-type-imports the enum of the same name refers to that enum instead of this class.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class UserType implements Serializable {

    private String ownerName;
    private int ownerType;
    private List<EtohUser> userList;

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setUserList(List<EtohUser> userList) {
        this.userList = userList;
    }
}
