package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class HomeworkGroupRef implements Serializable {

    private int finishedNum;
    private int totalNum;
    private double totalScore;
    private long totalUsedSecond;
    private int checkedNum;
    private String fastestUserName;
    private String fastestUsedSecond;
    private String slowestUserName;
    private String slowestUsedSecond;
    private String highestUserName;
    private double highestScore;
    private String lowestUserName;
    private double lowestScore;
    private String fullMarkRate;
    private String middleMarkRate;
    private String bottomMarkRate;
    private String lowMarkRate;
    private int moreSixtyScoreNum;
    private int moreEightyScoreNum;
    private int moreNintyScoreNum;
    private String avgUsedSecond;

    public void setFinishedNum(int finishedNum) {
        this.finishedNum = finishedNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public void setTotalUsedSecond(long totalUsedSecond) {
        this.totalUsedSecond = totalUsedSecond;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public void setFastestUserName(String fastestUserName) {
        this.fastestUserName = fastestUserName;
    }

    public void setFastestUsedSecond(String fastestUsedSecond) {
        this.fastestUsedSecond = fastestUsedSecond;
    }

    public void setSlowestUserName(String slowestUserName) {
        this.slowestUserName = slowestUserName;
    }

    public void setSlowestUsedSecond(String slowestUsedSecond) {
        this.slowestUsedSecond = slowestUsedSecond;
    }

    public void setHighestUserName(String highestUserName) {
        this.highestUserName = highestUserName;
    }

    public void setHighestScore(double highestScore) {
        this.highestScore = highestScore;
    }

    public void setLowestUserName(String lowestUserName) {
        this.lowestUserName = lowestUserName;
    }

    public void setLowestScore(double lowestScore) {
        this.lowestScore = lowestScore;
    }

    public void setFullMarkRate(String fullMarkRate) {
        this.fullMarkRate = fullMarkRate;
    }

    public void setMiddleMarkRate(String middleMarkRate) {
        this.middleMarkRate = middleMarkRate;
    }

    public void setBottomMarkRate(String bottomMarkRate) {
        this.bottomMarkRate = bottomMarkRate;
    }

    public void setLowMarkRate(String lowMarkRate) {
        this.lowMarkRate = lowMarkRate;
    }

    public void setMoreSixtyScoreNum(int moreSixtyScoreNum) {
        this.moreSixtyScoreNum = moreSixtyScoreNum;
    }

    public void setMoreEightyScoreNum(int moreEightyScoreNum) {
        this.moreEightyScoreNum = moreEightyScoreNum;
    }

    public void setMoreNintyScoreNum(int moreNintyScoreNum) {
        this.moreNintyScoreNum = moreNintyScoreNum;
    }

    public void setAvgUsedSecond(String avgUsedSecond) {
        this.avgUsedSecond = avgUsedSecond;
    }
}
