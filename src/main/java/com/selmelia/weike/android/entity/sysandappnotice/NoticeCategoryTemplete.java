/*
 * Serializable template for a notice category: content and params strings, an int type and a
 * version string.
 */
package com.selmelia.weike.android.entity.sysandappnotice;

import java.io.Serializable;

public class NoticeCategoryTemplete implements Serializable {

    private String content;
    /**
     * The params are kept as one string and are not split or parsed here.
     */
    private String params;
    private int type;
    /**
     * The version is text, so no numeric ordering of versions is done here.
     */
    private String version;

    public void setContent(String content) {
        this.content = content;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
