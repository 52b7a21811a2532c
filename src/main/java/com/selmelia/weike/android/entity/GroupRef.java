package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class GroupRef implements Serializable {

    private String groupName;
    private int finishedNum;
    private int totalNum;
    private String groupId;

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setFinishedNum(int finishedNum) {
        this.finishedNum = finishedNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
