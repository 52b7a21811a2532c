package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class GroupRef implements Serializable {

    private int finishedNum;
    private String groupId;
    private String groupName;
    private int totalNum;

    public void setFinishedNum(int finishedNum) {
        this.finishedNum = finishedNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
