package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class WarePrice implements Serializable {

    private String wareId;
    private String id;
    private int months;
    private String monthName;
    private double price;

    public void setWareId(String wareId) {
        this.wareId = wareId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
