package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkQlibRef implements Serializable {

    private int questionType;
    private String questionLibId;
    private String scoreStr;
    private String word;
    private String wordType;
    private int orderId;
    private String textId;
    private String path;
    private String sentence;
    private List<Sentence> sentenceList;

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public void setScoreStr(String scoreStr) {
        this.scoreStr = scoreStr;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setSentenceList(List<Sentence> sentenceList) {
        this.sentenceList = sentenceList;
    }
}
