/*
 * Serializable application status holder with a state code and its display name, both Strings,
 * plus a URL. Each field has a getter and setter and starts null.
 */
package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;

public class ApplyInfo implements Serializable {

    private String state;
    private String stateName;
    private String url;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
