/*
 * Serializable availability record holding an end time as a long, an int isPermanent field that
 * defaults to 0, and a list of WarePrice options. The setter stores the list reference as given.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class WareInfo implements Serializable {

    private long endTime;
    private int isPermanent;
    private List<WarePrice> priceList;

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsPermanent(int isPermanent) {
        this.isPermanent = isPermanent;
    }

    public void setPriceList(List<WarePrice> priceList) {
        this.priceList = priceList;
    }
}
