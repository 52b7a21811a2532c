package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkDetail implements Serializable {

    private String answer;
    private String correctAnswer;
    private String questionLibId;
    private int questionType;
    private String score;
    private int scoreValue;
    private String subjectCode;
    private String tip;
    private String title;
    private String soundUrl;
    private long soundTimeLength;
    private String homeworkId;
    private String seeparComments;
    private int optionType;
    private List<QuestionOption> questionOptionList;

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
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

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public void setSoundTimeLength(long soundTimeLength) {
        this.soundTimeLength = soundTimeLength;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setSeeparComments(String seeparComments) {
        this.seeparComments = seeparComments;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setQuestionOptionList(List<QuestionOption> questionOptionList) {
        this.questionOptionList = questionOptionList;
    }
}
