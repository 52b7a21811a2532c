/*
 * Holds one attendance summary: a date value, a group name, and three lists that callers fill in
 * place through the getters rather than replace.
 */
package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttendanceStatistics implements Serializable {

    private long currDate;
    private String groupName;
    /**
     * Created empty along with the object and not reassigned anywhere in this class. Each getter
     * therefore returns the same list on every call, and a constructed instance does not hand back
     * null.
     */
    private List<AttRemarkCount> attRemarkCounts = new ArrayList<AttRemarkCount>();
    private List<AttCount> attCounts = new ArrayList<AttCount>();
    private List<AttAbnormalInfo> attAbnormalInfos = new ArrayList<AttAbnormalInfo>();

    public void setCurrDate(long currDate) {
        this.currDate = currDate;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<AttRemarkCount> getAttRemarkCounts() {
        return attRemarkCounts;
    }

    public List<AttCount> getAttCounts() {
        return attCounts;
    }

    public List<AttAbnormalInfo> getAttAbnormalInfos() {
        return attAbnormalInfos;
    }
}
