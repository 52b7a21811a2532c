/*
 * Serializable container for a subscription's menu data: an appoint string, a menu-enable flag, an
 * update stamp and a list of top-level SubMenu entries, each set by its own setter.
 */
package com.selmelia.weike.android.entity.subscription;

import java.io.Serializable;
import java.util.List;

public class SubData implements Serializable {

    private String appoint;
    /**
     * The menu-enable flag is an int rather than a boolean, so any int value can be stored.
     */
    private int menuEnable;
    private List<SubMenu> subMenuList;
    private String updatestamp;

    public void setAppoint(String appoint) {
        this.appoint = appoint;
    }

    public void setMenuEnable(int menuEnable) {
        this.menuEnable = menuEnable;
    }

    public void setSubMenuList(List<SubMenu> subMenuList) {
        this.subMenuList = subMenuList;
    }

    public void setUpdatestamp(String updatestamp) {
        this.updatestamp = updatestamp;
    }
}
