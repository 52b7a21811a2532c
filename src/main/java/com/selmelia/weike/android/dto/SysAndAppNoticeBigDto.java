/*
 * Groups a list of notice categories with summary values: a count, the last message text and time,
 * a version and an update flag. Only isNeedUpdate can be read back; the other fields are
 * write-only through setters here.
 */
package com.selmelia.weike.android.dto;

import com.selmelia.weike.android.entity.sysandappnotice.NoticeCategory;

import java.io.Serializable;
import java.util.List;

public class SysAndAppNoticeBigDto implements Serializable {

    private List<NoticeCategory> categories;
    private int count;
    /**
     * An int flag rather than a boolean, exposed through getIsNeedUpdate; this class gives its
     * values no meaning.
     */
    private int isNeedUpdate;
    private String lastMsg;
    /**
     * A long time value; no unit or format is fixed by this class.
     */
    private long lastMsgTime;
    private long version;

    public void setCategories(List<NoticeCategory> categories) {
        this.categories = categories;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(int isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public void setLastMsg(String lastMsg) {
        this.lastMsg = lastMsg;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
