/*
 * Checks that file extensions map to document type values and that null maps to UNKNOWN's value.
 * It also checks that a type value maps back to an extension and a drawable, and that the
 * unmatched value 99 gives an empty extension.
 */
package com.selmelia.weike.android.enums;

import static org.junit.Assert.assertEquals;

import com.selmelia.weike.android.R;

import org.junit.Test;

public class DocumentTypeEnumsTest {

    @Test
    public void extensionsMapToTypesAndUnknownValuesFallBack() {
        assertEquals(DocumentTypeEnums.WORD.getValue(), DocumentTypeEnums.getType("docx"));
        assertEquals(DocumentTypeEnums.UNKNOWN.getValue(), DocumentTypeEnums.getType(null));
        // xlsx maps to the same type whose extension is ".xls", so lookups by value return that
        // extension.
        assertEquals(".xls", DocumentTypeEnums.getTypeExt(DocumentTypeEnums.getType("xlsx")));
        assertEquals(R.drawable.doc_type_pdf, DocumentTypeEnums.getTypeImage(4));
        assertEquals("", DocumentTypeEnums.getTypeExt(99));
    }
}
