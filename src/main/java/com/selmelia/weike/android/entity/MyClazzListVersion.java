/*
 * Pairs an owner user id with a version string. Both are plain Strings with a getter and setter,
 * and the version is stored as text, not parsed.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class MyClazzListVersion implements Serializable {

    private String ownerUserId;
    private String version;

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
