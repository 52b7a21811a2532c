/*
 * Serializable outcome of an operation. The success flag, message and payload are fixed by the
 * constructor. The forbidden and work flags start false and can be changed later through setters.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Results implements Serializable {

    private boolean forbidden;
    private boolean work;
    private Object object;
    private boolean success;
    private String message;

    public Results(boolean success, String message, Object object) {
        this.success = success;
        this.message = message;
        this.object = object;
    }

    public boolean isForbidden() {
        return forbidden;
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    public boolean isWork() {
        return work;
    }

    public void setWork(boolean work) {
        this.work = work;
    }

    /**
     * The payload is untyped, so callers must cast it to whatever type the producer stored.
     */
    public Object getObject() {
        return object;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
