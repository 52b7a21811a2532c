/*
 * Holds one document list entry: title, drafter, sending unit, dates, task, urgency, state values
 * and counts, each written through its own setter.
 */
package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class OfficeDoc implements Serializable {

    private String archId;
    /**
     * attsNumber, conAttNumber and waitTaskNum are plain ints. Nothing here counts them from a
     * list or rejects negative values.
     */
    private int attsNumber;
    /**
     * backed and remindState are ints with no codes defined here, and both read 0 until set.
     */
    private int backed;
    private int conAttNumber;
    private String contentTitle;
    private String drafterName;
    /**
     * drafterTime and sendDate are kept as text, so no date parsing happens here. Sorting them as
     * strings follows characters rather than time unless the format is fixed-width.
     */
    private String drafterTime;
    private int receiveType;
    private int remindState;
    private String sendDate;
    private String sendUnitName;
    private String taskId;
    private String taskName;
    /**
     * urgencyLevel and urgencyLevelName are set separately, so changing the number does not update
     * the name.
     */
    private int urgencyLevel;
    private String urgencyLevelName;
    private int waitTaskNum;

    public void setArchId(String archId) {
        this.archId = archId;
    }

    public void setAttsNumber(int attsNumber) {
        this.attsNumber = attsNumber;
    }

    public void setBacked(int backed) {
        this.backed = backed;
    }

    public void setConAttNumber(int conAttNumber) {
        this.conAttNumber = conAttNumber;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setDrafterName(String drafterName) {
        this.drafterName = drafterName;
    }

    public void setDrafterTime(String drafterTime) {
        this.drafterTime = drafterTime;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setRemindState(int remindState) {
        this.remindState = remindState;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setSendUnitName(String sendUnitName) {
        this.sendUnitName = sendUnitName;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setUrgencyLevel(int urgencyLevel) {
        this.urgencyLevel = urgencyLevel;
    }

    public void setUrgencyLevelName(String urgencyLevelName) {
        this.urgencyLevelName = urgencyLevelName;
    }

    public void setWaitTaskNum(int waitTaskNum) {
        this.waitTaskNum = waitTaskNum;
    }
}
