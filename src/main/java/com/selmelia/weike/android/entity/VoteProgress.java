/*
 * Serializable tally row for one vote option. It holds the option's content text, an option
 * sequence kept as a String, and the int number of votes, which defaults to 0. Each field has a
 * getter and setter.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class VoteProgress implements Serializable {

    private String content;
    private String optionSeq;
    private int voteNum;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOptionSeq() {
        return optionSeq;
    }

    public void setOptionSeq(String optionSeq) {
        this.optionSeq = optionSeq;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }
}
