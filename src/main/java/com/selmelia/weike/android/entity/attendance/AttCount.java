package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;

/**
 * Serializable attendance count row holding a name, a count already formatted as a String, a
 * double percentage and an int type that defaults to 0.
 */
public class AttCount implements Serializable {

    private String name;
    private String numStr;
    private double percentage;
    private int type;

    public void setName(String name) {
        this.name = name;
    }

    public void setNumStr(String numStr) {
        this.numStr = numStr;
    }

    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    public void setType(int type) {
        this.type = type;
    }
}
