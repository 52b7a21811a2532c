/*
 * Serializable record of one message in a notice category: its id, creation time and a JSON
 * content string.
 */
package com.selmelia.weike.android.entity.sysandappnotice;

import java.io.Serializable;
import java.util.Date;

public class NoticeCategoryMsgDetail implements Serializable {

    /**
     * The content stays as raw JSON text; nothing in this class decodes or checks it.
     */
    private String contentJson;
    private Date creationTime;
    private String id;

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public void setId(String id) {
        this.id = id;
    }
}
