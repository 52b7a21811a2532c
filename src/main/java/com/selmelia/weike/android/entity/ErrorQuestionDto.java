/*
 * Gathers the fields of one question entry, including its option list, answer and sound data,
 * through setters only. The class declares no getters, so code outside it cannot read these values
 * back through its own methods.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class ErrorQuestionDto implements Serializable {

    private String correctAnswer;
    /**
     * A primitive long, so it is 0 until setCreationTime runs.
     */
    private long creationTime;
    /**
     * hardnessCode, optionType and questionType are int codes with no range check; each reads 0
     * until set.
     */
    private int hardnessCode;
    private String homeworkId;
    private String id;
    private int optionType;
    private String questionLibId;
    /**
     * When this object is serialized, the list and each element in it are written too. An element
     * type that is not Serializable makes writing fail with NotSerializableException.
     */
    private List<QuestionOption> questionOptionList;
    private int questionType;
    private long soundTimeLength;
    private String soundUrl;
    private String subjectCode;
    private String tip;
    private String title;
    private String titleTxt;
    private String userId;

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setHardnessCode(int hardnessCode) {
        this.hardnessCode = hardnessCode;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later adds or removes on that list show up in
     * this object; passing null is accepted and stored.
     */
    public void setQuestionOptionList(List<QuestionOption> questionOptionList) {
        this.questionOptionList = questionOptionList;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setSoundTimeLength(long soundTimeLength) {
        this.soundTimeLength = soundTimeLength;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
