/*
 * Serializable bean for the state of one vote: a checked-option string, a list of VoteProgress
 * options, an int option type and state, a voter count and an enable flag, each with a plain
 * getter and setter.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class MyVoteList implements Serializable {

    /**
     * checkOptionSeq is a single String. This class neither splits it nor checks it against
     * optionList.
     */
    private String checkOptionSeq;
    private List<VoteProgress> optionList;
    private int optionType;
    private int state;
    /**
     * voteEnable is a boxed Boolean, so it can be null. Unboxing it in an if statement or a
     * boolean assignment throws NullPointerException when it was never set.
     */
    private Boolean voteEnable;
    /**
     * voteUserNum is kept apart from optionList and is not recomputed from it.
     */
    private int voteUserNum;

    public String getCheckOptionSeq() {
        return checkOptionSeq;
    }

    public void setCheckOptionSeq(String checkOptionSeq) {
        this.checkOptionSeq = checkOptionSeq;
    }

    public List<VoteProgress> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<VoteProgress> optionList) {
        this.optionList = optionList;
    }

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Boolean getVoteEnable() {
        return voteEnable;
    }

    public void setVoteEnable(Boolean voteEnable) {
        this.voteEnable = voteEnable;
    }

    public int getVoteUserNum() {
        return voteUserNum;
    }

    public void setVoteUserNum(int voteUserNum) {
        this.voteUserNum = voteUserNum;
    }
}
