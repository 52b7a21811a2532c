/*
 * Holds a multiple-choice question: its id, its title and its list of options.
 */
package com.ixnevel.mockexam.entity.choice;

import java.io.Serializable;
import java.util.List;

/**
 * 选择题
 */
public class ChoiceEntity implements Serializable {

    public String id;
    public String title;
    public List<ChoiceItemEntity> choiceItems;
}
