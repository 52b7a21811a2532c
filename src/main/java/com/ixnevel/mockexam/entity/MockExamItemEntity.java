/*
 * Holds one paper entry from the mock exam list. completed is a string flag, while free is an int
 * flag.
 */
package com.ixnevel.mockexam.entity;

import java.io.Serializable;

/**
 * 模考试卷列表的一项
 */
public class MockExamItemEntity implements Serializable {

    public String id;
    /**
     * 1 免费
     */
    public int free;
    /**
     * "1" 已完成
     */
    public String completed;
    /**
     * 试卷名称
     */
    public String aname;
    public String tag;
}
