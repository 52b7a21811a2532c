/*
 * Serializable result of a finished homework: two int status codes and a total score as text,
 * where only totalScore has a getter.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class HomeworkFinished implements Serializable {

    private int auditStatus;
    private int finishedStatus;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller. A null value is accepted.
     */
    private String totalScore;

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setFinishedStatus(int finishedStatus) {
        this.finishedStatus = finishedStatus;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
