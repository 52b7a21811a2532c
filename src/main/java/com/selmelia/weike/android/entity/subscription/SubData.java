package com.selmelia.weike.android.entity.subscription;

import java.io.Serializable;
import java.util.List;

public class SubData implements Serializable {

    private String appoint;
    private int menuEnable;
    private String updatestamp;
    private List<SubMenu> subMenuList;

    public void setAppoint(String appoint) {
        this.appoint = appoint;
    }

    public void setMenuEnable(int menuEnable) {
        this.menuEnable = menuEnable;
    }

    public void setUpdatestamp(String updatestamp) {
        this.updatestamp = updatestamp;
    }

    public void setSubMenuList(List<SubMenu> subMenuList) {
        this.subMenuList = subMenuList;
    }
}
