/*
 * Holds one name and value pair plus an id. Name and value can be read back, while the id can only
 * be set.
 */
package com.selmelia.weike.android.entity.officedoc;

import java.io.Serializable;

public class OfficeAttr implements Serializable {

    private String id;
    private String name;
    private String value;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
