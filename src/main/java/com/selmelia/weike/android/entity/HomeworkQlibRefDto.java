/*
 * Serializable bean for one homework question, written only through setters. It shares most fields
 * with HomeworkDetail, adds currentNum and titleTxt, and drops HomeworkDetail's score, scoreValue,
 * seeparComments, subjectCode and title.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkQlibRefDto implements Serializable {

    /**
     * answer and correctAnswer are separate strings, and this class does no comparison between
     * them.
     */
    private String answer;
    private String correctAnswer;
    /**
     * currentNum is an int with no bounds check against any question count.
     */
    private int currentNum;
    private String homeworkId;
    private int optionType;
    private String questionLibId;
    /**
     * As in HomeworkDetail, the list is stored by the caller's reference and is not copied.
     */
    private List<QuestionOption> questionOptionList;
    private int questionType;
    /**
     * soundTimeLength is a long stored as given, with no unit fixed here.
     */
    private long soundTimeLength;
    private String soundUrl;
    private String tip;
    private String titleTxt;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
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

    public void setSoundTimeLength(long soundTimeLength) {
        this.soundTimeLength = soundTimeLength;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }
}
