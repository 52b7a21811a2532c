package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class MyVoteList implements Serializable {

    private int voteUserNum;
    private List<VoteProgress> optionList;
    private String checkOptionSeq;
    private int state;
    private int optionType;
    private Boolean voteEnable;

    public void setVoteUserNum(int voteUserNum) {
        this.voteUserNum = voteUserNum;
    }

    public void setOptionList(List<VoteProgress> optionList) {
        this.optionList = optionList;
    }

    public void setCheckOptionSeq(String checkOptionSeq) {
        this.checkOptionSeq = checkOptionSeq;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setVoteEnable(Boolean voteEnable) {
        this.voteEnable = voteEnable;
    }
}
