/*
 * Serializable option record tying an id, a display name and a value to a question library id; all
 * four fields are Strings and stay null until their setters run.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class QuestionOption implements Serializable {

    private String id;
    private String name;
    private String questionLibId;
    private String value;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
