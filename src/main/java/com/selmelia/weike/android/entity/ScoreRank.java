/*
 * Serializable ranking row with an id, a name, an int rank and a score. The score is kept as a
 * String, and the rank is 0 until setRank runs.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class ScoreRank implements Serializable {

    private String id;
    private String name;
    private int rank;
    private String score;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
