/*
 * Serializable bean that links a question-library entry to a homework. It holds an order number, a
 * question type, score text, a path, a text id, a word and its type, a single sentence string and
 * a list of Sentence objects, all set through setters only.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class HomeworkQlibRef implements Serializable {

    /**
     * orderId is a plain int. Nothing here sorts by it or checks that it is unique.
     */
    private int orderId;
    private String path;
    private String questionLibId;
    private int questionType;
    private String scoreStr;
    private String sentence;
    /**
     * Stored by reference as passed, alongside the single sentence string. The class does not keep
     * the two consistent.
     */
    private List<Sentence> sentenceList;
    private String textId;
    private String word;
    private String wordType;

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setQuestionLibId(String questionLibId) {
        this.questionLibId = questionLibId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setScoreStr(String scoreStr) {
        this.scoreStr = scoreStr;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setSentenceList(List<Sentence> sentenceList) {
        this.sentenceList = sentenceList;
    }

    public void setTextId(String textId) {
        this.textId = textId;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }
}
