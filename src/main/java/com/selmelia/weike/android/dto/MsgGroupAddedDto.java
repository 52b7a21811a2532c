/*
 * Carries a list of MsgGroupAdded entries together with a version number, both written through
 * setters and with no getters here.
 */
package com.selmelia.weike.android.dto;

import com.selmelia.weike.android.entity.chat.MsgGroupAdded;

import java.io.Serializable;
import java.util.List;

public class MsgGroupAddedDto implements Serializable {

    private List<MsgGroupAdded> groupAddeds;
    /**
     * Defaults to 0 until setVersion is called.
     */
    private long version;

    public void setGroupAddeds(List<MsgGroupAdded> groupAddeds) {
        this.groupAddeds = groupAddeds;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
