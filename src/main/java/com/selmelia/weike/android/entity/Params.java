/*
 * Serializable wrapper around one arbitrary object, which stays null when the no-argument
 * constructor is used.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Params implements Serializable {

    private Object object;

    public Params() {
    }

    public Params(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
