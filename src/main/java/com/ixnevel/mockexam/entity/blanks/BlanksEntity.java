/*
 * Holds a fill-in-the-blanks question: an optional image URL and its list of blanks.
 */
package com.ixnevel.mockexam.entity.blanks;

import java.io.Serializable;
import java.util.List;

/**
 * 填空题
 */
public class BlanksEntity implements Serializable {

    /**
     * 题目图片地址，空串时不显示
     */
    public String iconUrl;
    public List<BlanksItemEntity> blanksItems;
}
