/*
 * Links a server document-type number to a file extension and a list icon. getType() turns an
 * extension into that number, and getTypeImage() and getTypeExt() turn the number back into an
 * icon or an extension through the private lookup.
 */
package com.selmelia.weike.android.enums;

import com.selmelia.weike.android.R;

/**
 * 文档类型: 值为服务器的 docType, 附带保存时的扩展名与列表中的图标
 */
public enum DocumentTypeEnums {
    /**
     * UNKNOWN has code 0 and an empty extension, so the lookups below return "" for any code they
     * cannot match.
     */
    UNKNOWN(0, "", R.drawable.doc_type_unknown),
    WORD(1, ".doc", R.drawable.doc_type_word),
    EXCEL(2, ".xls", R.drawable.doc_type_excel),
    PPT(3, ".ppt", R.drawable.doc_type_ppt),
    PDF(4, ".pdf", R.drawable.doc_type_pdf),
    TXT(5, ".txt", R.drawable.doc_type_txt);

    private int value;
    private String ext;
    private int image;

    DocumentTypeEnums(int value, String ext, int image) {
        this.value = value;
        this.ext = ext;
        this.image = image;
    }

    public int getValue() {
        return value;
    }

    /**
     * 根据值取类型, 没有对应的值时为UNKNOWN
     */
    private static DocumentTypeEnums valueOf(int value) {
        for (DocumentTypeEnums type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }

    /**
     * 根据文件扩展名(不带".")取文档类型的值, 例如 "docx" 为 WORD
     */
    public static int getType(String ext) {
        // The comparisons are case-sensitive and are made on the literal, so "DOCX" and null both
        // return UNKNOWN's 0 without throwing.
        if ("doc".equals(ext) || "docx".equals(ext)) {
            return WORD.value;
        } else if ("xls".equals(ext) || "xlsx".equals(ext)) {
            return EXCEL.value;
        } else if ("ppt".equals(ext) || "pptx".equals(ext)) {
            return PPT.value;
        } else if ("pdf".equals(ext)) {
            return PDF.value;
        } else if ("txt".equals(ext)) {
            return TXT.value;
        }
        // For example, getType("zip") returns 0.
        return UNKNOWN.value;
    }

    /**
     * 文档类型对应的图标
     */
    public static int getTypeImage(int value) {
        // getTypeImage(9) matches no constant and returns UNKNOWN's icon.
        return valueOf(value).image;
    }

    /**
     * 文档类型对应的扩展名(带".")
     */
    public static String getTypeExt(int value) {
        // The extension comes from the enum, not from the source file, so getType("xlsx") gives 2
        // and getTypeExt(2) then gives ".xls".
        return valueOf(value).ext;
    }
}
