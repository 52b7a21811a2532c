/*
 * Holds a named location whose coordinates are kept as strings and whose range is a float, with no
 * parsing or checks.
 */
package com.selmelia.weike.android.entity.attendance;

import java.io.Serializable;

public class Place implements Serializable {

    /**
     * Latitude and longitude stay text, so any distance or bounds math must parse them first. A
     * malformed value is only caught where that parsing happens.
     */
    private String latitude;
    private String longitude;
    private String name;
    private float range;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getRange() {
        return range;
    }

    /**
     * Any float is accepted, including negative values or NaN; an unset range reads as 0.0.
     */
    public void setRange(float range) {
        this.range = range;
    }
}
