/*
 * Network type constants with int codes 0 to 4, plus valueOf(int) to map a code back to a
 * constant.
 */
package com.selmelia.weike.android.enums;

/**
 * 网络连接类型
 */
public enum NetTypeEnums {
    UNKNOWN(0), /** 其它网络 **/
    WIFI(1), TWOG(2), THREEG(3), FOURG(4);

    private int value;

    NetTypeEnums(int type) {
        this.value = type;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the generated valueOf(String). Codes 0 to 3 match exactly, and every other int
     * falls to FOURG through default: 4 gives FOURG, and so do -1 and 9.
     */
    public static NetTypeEnums valueOf(int type) {
        NetTypeEnums result = FOURG;

        switch (type) {
            case 0:
                result = UNKNOWN;
                break;
            case 1:
                result = WIFI;
                break;
            case 2:
                result = TWOG;
                break;
            case 3:
                result = THREEG;
                break;
            default:
                result = FOURG;
                break;
        }

        return result;
    }
}
