/*
 * Serializable sentence record holding the text, its id, a path string and an int order value
 * named orderid. All fields are set through setters, and orderid defaults to 0.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;

public class Sentence implements Serializable {

    private int orderid;
    private String sentence;
    private String sentenceId;
    private String sentencePath;

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setSentenceId(String sentenceId) {
        this.sentenceId = sentenceId;
    }

    public void setSentencePath(String sentencePath) {
        this.sentencePath = sentencePath;
    }
}
