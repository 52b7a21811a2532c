package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Params implements Serializable {

    private /*?*/Object object;

    public /*?*/Object getObject() {
        return object;
    }
}
