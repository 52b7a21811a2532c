package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Ware implements Serializable {

    private String wareId;
    private String wareName;
    private int status;
    private int buyAgain;

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setBuyAgain(int buyAgain) {
        this.buyAgain = buyAgain;
    }
}
