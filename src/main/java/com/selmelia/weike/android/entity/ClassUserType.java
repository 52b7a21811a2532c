/*
 * Holds a code, owner name and int owner type together with a list of ContactClassMember entries
 * and an update stamp; values are only set here, never read back.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class ClassUserType implements Serializable {

    private String code;
    private String ownerName;
    private int ownerType;
    /**
     * Kept as a String, while CircleInfo and CircleMember hold updatestamp as a long.
     */
    private String updatestamp;
    private List<ContactClassMember> userTypeList;

    public void setCode(String code) {
        this.code = code;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setUpdatestamp(String updatestamp) {
        this.updatestamp = updatestamp;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through.
     */
    public void setUserTypeList(List<ContactClassMember> userTypeList) {
        this.userTypeList = userTypeList;
    }
}
