/*
 * Holds one homework question as a serializable bean: its text fields, the given and correct
 * answers, an option list, an audio link and length, and a score kept in two forms. Every field is
 * filled through a setter. Only score and scoreValue have getters, so the other fields can be read
 * back only through Java serialization or reflective access.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkDetail implements Serializable {

    private String answer;
    private String correctAnswer;
    private String homeworkId;
    /**
     * An int code stored as given. No constant in this class names its values, and the setter does
     * no range check.
     */
    private int optionType;
    private String questionLibId;
    /**
     * The list reference is stored as passed, not copied, so later changes to the caller's list
     * show through here. A null list stays null.
     */
    private List<QuestionOption> questionOptionList;
    private int questionType;
    /**
     * The score is held twice: as text here and as an int in scoreValue. The setters do not tie
     * the two together, so a caller that sets one must also set the other to keep them in step.
     */
    private String score;
    private int scoreValue;
    private String seeparComments;
    /**
     * A long whose unit this class does not fix. It is stored unchanged.
     */
    private long soundTimeLength;
    private String soundUrl;
    private String subjectCode;
    private String tip;
    private String title;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public void setQuestionOptionList(List<QuestionOption> questionOptionList) {
        this.questionOptionList = questionOptionList;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getScoreValue() {
        return scoreValue;
    }

    public void setScoreValue(int scoreValue) {
        this.scoreValue = scoreValue;
    }

    public void setSeeparComments(String seeparComments) {
        this.seeparComments = seeparComments;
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
}
