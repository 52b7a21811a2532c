package com.selmelia.weike.android.entity.chat;

import java.io.Serializable;

public class MsgDetail implements Serializable {

    private String contentExt;
    private String contentExtOne;
    private String contentExtTwo;
    private String contentExtFour;
    private String contentExtFive;

    public void setContentExt(String contentExt) {
        this.contentExt = contentExt;
    }

    public void setContentExtOne(String contentExtOne) {
        this.contentExtOne = contentExtOne;
    }

    public void setContentExtTwo(String contentExtTwo) {
        this.contentExtTwo = contentExtTwo;
    }

    public void setContentExtFour(String contentExtFour) {
        this.contentExtFour = contentExtFour;
    }

    public void setContentExtFive(String contentExtFive) {
        this.contentExtFive = contentExtFive;
    }
}
