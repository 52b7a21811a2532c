package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class WebSettingConfig implements Serializable {

    private boolean customBack;
    private /*?*/Object barColor;

    public boolean isCustomBack() {
        return customBack;
    }

    public void setCustomBack(boolean customBack) {
        this.customBack = customBack;
    }

    public /*?*/Object getBarColor() {
        return barColor;
    }
}
