/*
 * Serializable points summary for one user. It holds the level, the level's maximum score, a
 * sign-in day count and today's sign-in flag, the sign-in score, and the total and usable scores.
 * It also holds a user id and a detail list of Integral entries. The ints start at 0 and the flag
 * at false.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class UserIntegral implements Serializable {

    private int level;
    private int levelMaxScore;
    private List<Integral> scoreDetails;
    private int signDays;
    private boolean signInToday;
    private int signScore;
    private int totalScore;
    private int useableScore;
    private String userId;

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevelMaxScore(int levelMaxScore) {
        this.levelMaxScore = levelMaxScore;
    }

    /**
     * Returns the stored list itself, so callers that modify it change this object's details.
     */
    public List<Integral> getScoreDetails() {
        return scoreDetails;
    }

    public void setScoreDetails(List<Integral> scoreDetails) {
        this.scoreDetails = scoreDetails;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public void setSignInToday(boolean signInToday) {
        this.signInToday = signInToday;
    }

    public void setSignScore(int signScore) {
        this.signScore = signScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUseableScore(int useableScore) {
        this.useableScore = useableScore;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
