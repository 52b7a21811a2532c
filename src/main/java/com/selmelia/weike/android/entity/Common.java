/*
 * Holds a level id and level name written through setters only; with no getters, the class gives
 * nothing back to its callers.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Common implements Serializable {

    private String levelId;
    private String levelName;

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
