package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class HomeworkDto implements Serializable {

    private String title;
    private long endTime;
    private int totalUsedSecond;
    private int currentQuestionNum;
    private int seeAnswerType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTotalUsedSecond(int totalUsedSecond) {
        this.totalUsedSecond = totalUsedSecond;
    }

    public void setCurrentQuestionNum(int currentQuestionNum) {
        this.currentQuestionNum = currentQuestionNum;
    }

    public void setSeeAnswerType(int seeAnswerType) {
        this.seeAnswerType = seeAnswerType;
    }
}
