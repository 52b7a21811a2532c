/*
 * Pairs each location-result type number with a display name, and getLocationTypeEnum() turns a
 * number back into its constant.
 */
package com.selmelia.weike.android.enums;

/**
 * 高德定位结果的来源类型, 值与 AMapLocation.getLocationType() 相同
 */
public enum LocationTypeEnum {
    /**
     * The codes skip 3 and 7, so those numbers have no constant of their own.
     */
    UNKNOWN(0, "未知"),
    GPS(1, "GPS定位"),
    SAME_REQ(2, "前次定位结果"),
    FIX_CACHE(4, "缓存定位结果"),
    WIFI(5, "Wifi定位"),
    CELL(6, "基站定位"),
    OFFLINE(8, "离线定位"),
    LAST_LOCATION_CACHE(9, "最后位置缓存");

    private int value;
    private String name;

    LocationTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * An unlisted type gives UNKNOWN.
     */
    public static LocationTypeEnum getLocationTypeEnum(int value) {
        // Linear scan in declaration order; for example, 5 returns WIFI, and 3 returns UNKNOWN,
        // whose name is "未知".
        for (LocationTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
