package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class WebsiteConfig implements Serializable {

    private /*?*/Object etohUrl;

    public /*?*/Object getEtohUrl() {
        return etohUrl;
    }
}
