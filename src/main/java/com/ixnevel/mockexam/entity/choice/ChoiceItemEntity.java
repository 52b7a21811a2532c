package com.ixnevel.mockexam.entity.choice;

import java.io.Serializable;

/**
 * 选择题的一个选项
 */
public class ChoiceItemEntity implements Serializable {

    /**
     * 选项内容
     */
    public String name;
    /**
     * 选项图片地址
     */
    public String pic;
    /**
     * 选项字母 A、B、C…
     */
    public String answer;
}
