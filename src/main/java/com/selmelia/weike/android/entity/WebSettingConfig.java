/*
 * Serializable web-view setting. The bar color and hidden flag are fixed by the constructor. The
 * customBack flag starts false and may be changed later.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class WebSettingConfig implements Serializable {

    private boolean customBack;
    private String barColor;
    private boolean barHidden;

    public WebSettingConfig(boolean barHidden, String barColor) {
        this.barHidden = barHidden;
        this.barColor = barColor;
    }

    public boolean isCustomBack() {
        return customBack;
    }

    public void setCustomBack(boolean customBack) {
        this.customBack = customBack;
    }

    public String getBarColor() {
        return barColor;
    }
}
