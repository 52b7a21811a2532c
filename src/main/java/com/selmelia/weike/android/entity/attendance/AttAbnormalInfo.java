/*
 * Serializable group of AttInfo records filed under a name and a type.
 */
package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttAbnormalInfo implements Serializable {

    private String name;
    private String type;
    /**
     * Created empty rather than null and assigned only here, so callers add entries through
     * getAttInfos and can iterate it without a null check.
     */
    private List<AttInfo> attInfos = new ArrayList<AttInfo>();

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AttInfo> getAttInfos() {
        return attInfos;
    }
}
