/*
 * Serializable student record holding a card number, an id, a name, a notice count kept as a
 * String, and a list of Clazz objects. The clazzs getter and setter share the same list reference,
 * so edits made through either side are visible in this object. The list is null until set.
 */
package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class Student implements Serializable {

    private String cardNumber;
    private List<Clazz> clazzs;
    private String id;
    private String name;
    /**
     * A String, so callers must parse it before doing any arithmetic.
     */
    private String noticeNum;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public List<Clazz> getClazzs() {
        return clazzs;
    }

    public void setClazzs(List<Clazz> clazzs) {
        this.clazzs = clazzs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(String noticeNum) {
        this.noticeNum = noticeNum;
    }
}
