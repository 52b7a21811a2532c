/*
 * Serializable item record with an id, a name and two int fields, buyAgain and status, that
 * default to 0; this class gives those int codes no meaning.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Ware implements Serializable {

    private int buyAgain;
    private int status;
    private String wareId;
    private String wareName;

    public void setBuyAgain(int buyAgain) {
        this.buyAgain = buyAgain;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }

    public void setWareName(String wareName) {
        this.wareName = wareName;
    }
}
