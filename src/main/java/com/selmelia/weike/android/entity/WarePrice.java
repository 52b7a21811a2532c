/*
 * Serializable price option linked to a ware id, with a month count, a month label and a price.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class WarePrice implements Serializable {

    private String id;
    private String monthName;
    private int months;
    /**
     * A double, so amounts such as 0.1 are stored as binary approximations and sums of them can
     * pick up rounding error.
     */
    private double price;
    private String wareId;

    public void setId(String id) {
        this.id = id;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }
}
