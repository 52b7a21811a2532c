/*
 * Serializable bean for one ranking entry: an avatar link, a name, a rank, an int score, a boolean
 * pc flag and a Date, all set through setters.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.Date;

public class Integral implements Serializable {

    private String avatarUrl;
    private String name;
    private boolean pc;
    private int rank;
    private int score;
    private Date time;

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The setter is named setPC while the field is pc. JavaBeans introspection keeps a name whose
     * first two letters are capitals, so it sees the property as PC, not pc.
     */
    public void setPC(boolean pc) {
        this.pc = pc;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTime(Date time) {
        this.time = time;
    }
}
