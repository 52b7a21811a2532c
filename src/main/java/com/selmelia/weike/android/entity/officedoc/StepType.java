/*
 * Serializable id-and-text pair that OfficePost holds in its step type list.
 */
package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class StepType implements Serializable {

    private String content;
    /**
     * Read and written only through the accessors below.
     */
    private String thisId;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThisId() {
        return thisId;
    }

    public void setThisId(String thisId) {
        this.thisId = thisId;
    }
}
