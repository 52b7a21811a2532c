/*
 * Serializable bean of group-wide homework statistics: member counts, score extremes, score-band
 * rates, timing extremes and the user names paired with them. Every field is set through a setter,
 * and none has a getter here. The types are mixed: score extremes and totalScore are doubles,
 * while rates and the average and extreme times are Strings. Callers must convert between them as
 * needed.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class HomeworkGroupRef implements Serializable {

    /**
     * The average and extreme times are text, while totalUsedSecond is a long. The average is not
     * recomputed here from totalUsedSecond and finishedNum; each value is stored as given.
     */
    private String avgUsedSecond;
    private String bottomMarkRate;
    /**
     * totalNum, finishedNum and checkedNum are independent ints. Nothing checks that one does not
     * exceed another.
     */
    private int checkedNum;
    private String fastestUsedSecond;
    private String fastestUserName;
    private int finishedNum;
    private String fullMarkRate;
    /**
     * highestScore pairs with highestUserName, and lowestScore pairs with lowestUserName. Nothing
     * here checks that each pair is set together.
     */
    private double highestScore;
    private String highestUserName;
    private String lowMarkRate;
    private double lowestScore;
    private String lowestUserName;
    private String middleMarkRate;
    /**
     * These three counters are separate. This class enforces no ordering between them, such as the
     * ninety count not exceeding the sixty count.
     */
    private int moreEightyScoreNum;
    private int moreNintyScoreNum;
    private int moreSixtyScoreNum;
    private String slowestUsedSecond;
    private String slowestUserName;
    private int totalNum;
    /**
     * This totalScore is a double, unlike the String totalScore in HomeworkFinished, so values
     * moved between the two need conversion.
     */
    private double totalScore;
    private long totalUsedSecond;

    public void setAvgUsedSecond(String avgUsedSecond) {
        this.avgUsedSecond = avgUsedSecond;
    }

    public void setBottomMarkRate(String bottomMarkRate) {
        this.bottomMarkRate = bottomMarkRate;
    }

    public void setCheckedNum(int checkedNum) {
        this.checkedNum = checkedNum;
    }

    public void setFastestUsedSecond(String fastestUsedSecond) {
        this.fastestUsedSecond = fastestUsedSecond;
    }

    public void setFastestUserName(String fastestUserName) {
        this.fastestUserName = fastestUserName;
    }

    public void setFinishedNum(int finishedNum) {
        this.finishedNum = finishedNum;
    }

    public void setFullMarkRate(String fullMarkRate) {
        this.fullMarkRate = fullMarkRate;
    }

    public void setHighestScore(double highestScore) {
        this.highestScore = highestScore;
    }

    public void setHighestUserName(String highestUserName) {
        this.highestUserName = highestUserName;
    }

    public void setLowMarkRate(String lowMarkRate) {
        this.lowMarkRate = lowMarkRate;
    }

    public void setLowestScore(double lowestScore) {
        this.lowestScore = lowestScore;
    }

    public void setLowestUserName(String lowestUserName) {
        this.lowestUserName = lowestUserName;
    }

    public void setMiddleMarkRate(String middleMarkRate) {
        this.middleMarkRate = middleMarkRate;
    }

    public void setMoreEightyScoreNum(int moreEightyScoreNum) {
        this.moreEightyScoreNum = moreEightyScoreNum;
    }

    public void setMoreNintyScoreNum(int moreNintyScoreNum) {
        this.moreNintyScoreNum = moreNintyScoreNum;
    }

    public void setMoreSixtyScoreNum(int moreSixtyScoreNum) {
        this.moreSixtyScoreNum = moreSixtyScoreNum;
    }

    public void setSlowestUsedSecond(String slowestUsedSecond) {
        this.slowestUsedSecond = slowestUsedSecond;
    }

    public void setSlowestUserName(String slowestUserName) {
        this.slowestUserName = slowestUserName;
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
}
