/*
 * Holds one page of the mock exam list: its papers plus an int flag for unfinished papers.
 */
package com.ixnevel.mockexam.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 模考试卷列表的一页
 */
public class MockExamItemPagerEntity implements Serializable {

    public List<MockExamItemEntity> paper;
    /**
     * 1 有未完成的试卷
     */
    public int has_unfinished;
}
