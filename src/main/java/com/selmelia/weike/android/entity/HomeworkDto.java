/*
 * Carries the progress of one homework attempt as a serializable bean. It is written only through
 * setters and has no getters, so its values leave the object through serialization.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class HomeworkDto implements Serializable {

    private int currentQuestionNum;
    /**
     * endTime is a long and totalUsedSecond is an int. Neither setter checks sign or range.
     */
    private long endTime;
    private int seeAnswerType;
    private String title;
    private int totalUsedSecond;

    public void setCurrentQuestionNum(int currentQuestionNum) {
        this.currentQuestionNum = currentQuestionNum;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSeeAnswerType(int seeAnswerType) {
        this.seeAnswerType = seeAnswerType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalUsedSecond(int totalUsedSecond) {
        this.totalUsedSecond = totalUsedSecond;
    }
}
