/*
 * Serializable calendar state holding two long dates, a current one and one from the server, plus
 * a list of day infos and a list of CustomDate entries.
 */
package com.selmelia.weike.android.entity.attendance;

import com.selmelia.android.lib.attendance.CustomDate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttCalEntity implements Serializable {

    private long currDate;
    private long currServerDate;
    /**
     * Both lists start empty and are assigned only here, so they are never null and are filled in
     * place through their getters.
     */
    private List<AttCalDayInfo> dayInfos = new ArrayList<AttCalDayInfo>();
    private List<CustomDate> dates = new ArrayList<CustomDate>();

    public long getCurrDate() {
        return currDate;
    }

    public void setCurrDate(long currDate) {
        this.currDate = currDate;
    }

    public long getCurrServerDate() {
        return currServerDate;
    }

    public void setCurrServerDate(long currServerDate) {
        this.currServerDate = currServerDate;
    }

    public List<AttCalDayInfo> getDayInfos() {
        return dayInfos;
    }

    public List<CustomDate> getDates() {
        return dates;
    }
}
