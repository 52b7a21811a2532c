package com.selmelia.weike.android.entity.sysandappnotice;

import java.io.Serializable;

public class NoticeCategoryTemplete implements Serializable {

    private int type;
    private String content;
    private String params;
    private String version;

    public void setType(int type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
