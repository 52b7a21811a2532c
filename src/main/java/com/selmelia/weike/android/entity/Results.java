package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Results implements Serializable {

    private boolean work;
    private /*?*/Object object;
    private /*?*/Object message;
    private boolean success;
    private boolean forbidden;

    public boolean isWork() {
        return work;
    }

    public void setWork(boolean work) {
        this.work = work;
    }

    public /*?*/Object getObject() {
        return object;
    }

    public /*?*/Object getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isForbidden() {
        return forbidden;
    }
}
