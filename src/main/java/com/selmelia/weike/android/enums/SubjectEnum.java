/*
 * Maps subject codes to subject names, through get() for the constant and through the static
 * getNameValue(String) for the name.
 */
package com.selmelia.weike.android.enums;

/**
 * 学科
 */
public enum SubjectEnum {
    YW("YW", "语文"),
    SX("SX", "数学"),
    YY("YY", "英语"),
    WL("WL", "物理"),
    HX("HX", "化学"),
    SW("SW", "生物"),
    ZZ("ZZ", "政治"),
    LS("LS", "历史"),
    DL("DL", "地理"),
    KX("KX", "科学"),
    YUE("YUE", "音乐"),
    MS("MS", "美术"),
    TY("TY", "体育"),
    XX("XX", "信息技术");

    private String code;
    private String nameValue;

    SubjectEnum(String code, String nameValue) {
        this.code = code;
        this.nameValue = nameValue;
    }

    public String getNameValue() {
        return nameValue;
    }

    /**
     * 根据学科代码取学科, 没有对应的学科时返回null
     */
    public static SubjectEnum get(String code) {
        // The equals call is made on the constant's code, so a null argument finds no match and
        // returns null instead of throwing. Matching is case-sensitive, so "yw" also returns null.
        for (SubjectEnum subject : values()) {
            if (subject.code.equals(code)) {
                return subject;
            }
        }
        return null;
    }

    /**
     * 根据学科代码取学科名称, 没有对应的学科时返回空串
     */
    public static String getNameValue(String code) {
        SubjectEnum subject = get(code);
        // For example, "SX" gives "数学", and an unmatched code gives "" rather than null.
        return subject == null ? "" : subject.nameValue;
    }
}
