package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkQlibRefDto implements Serializable {

    private String titleTxt;
    private String soundUrl;
    private long soundTimeLength;
    private String tip;
    private int currentNum;
    private String answer;
    private String correctAnswer;
    private String homeworkId;
    private int questionType;
    private String questionLibId;
    private int optionType;
    private List<QuestionOption> questionOptionList;

    public void setTitleTxt(String titleTxt) {
        this.titleTxt = titleTxt;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setSoundTimeLength(long soundTimeLength) {
        this.soundTimeLength = soundTimeLength;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setQuestionOptionList(List<QuestionOption> questionOptionList) {
        this.questionOptionList = questionOptionList;
    }
}
