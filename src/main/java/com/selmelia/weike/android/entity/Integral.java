package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.Date;

public class Integral implements Serializable {

    private String name;
    private int score;
    private Date time;
    private boolean pC;
    private String avatarUrl;
    private int rank;

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setPC(boolean pC) {
        this.pC = pC;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
