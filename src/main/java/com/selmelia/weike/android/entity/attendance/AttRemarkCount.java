/*
 * Serializable remark tally with a name, a count stored as a String, and an int flag that defaults
 * to 0.
 */
package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;

public class AttRemarkCount implements Serializable {

    private int flag;
    private String name;
    private String numStr;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumStr(String numStr) {
        this.numStr = numStr;
    }
}
