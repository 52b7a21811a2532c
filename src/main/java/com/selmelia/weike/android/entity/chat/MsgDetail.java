/*
 * Holds one chat message. The constructor fixes its identity, routing, content, status and
 * timestamps, while five extra content strings stay adjustable through setters. The thirteen
 * constructor-set fields have getters but no setters, so callers cannot change them after
 * construction. The extra content strings are null until set.
 */
package com.selmelia.weike.android.entity.chat;

import com.selmelia.weike.android.enums.VoiceMsgType;

import java.io.Serializable;
import java.util.Date;

public class MsgDetail implements Serializable {

    /**
     * These five fields are not constructor arguments, so each starts as null and is filled only
     * through its setter.
     */
    private String contentExt;
    private String contentExtFive;
    private String contentExtFour;
    private String contentExtOne;
    private String contentExtTwo;
    private String fromUserId;
    private String ownerUserId;
    private Date creationTime;
    private int needBack;
    private int msgType;
    private String id;
    private int sendStatus;
    private Date modifyTime;
    private String toId;
    private String content;
    private boolean out;
    private VoiceMsgType voiceMsgType;
    private int toType;

    /**
     * Several neighbouring parameters share a type: id, fromUserId and toId are adjacent strings,
     * and sendStatus and needBack are adjacent ints. Passing them in the wrong order still
     * compiles, so check the order against the assignments below. The two Date arguments are
     * stored as given, so mutating those Date objects later also changes this message's times.
     */
    public MsgDetail(String id, String fromUserId, String toId, int toType, String ownerUserId, boolean isOut, int msgType,
            String content, Date creationTime, VoiceMsgType voiceMsgType, int sendStatus, int needBack, Date modifyTime) {
        this.id = id;
        this.fromUserId = fromUserId;
        this.toId = toId;
        this.toType = toType;
        this.ownerUserId = ownerUserId;
        // The parameter isOut is stored in the field out, which isOut() returns.
        this.out = isOut;
        this.msgType = msgType;
        this.content = content;
        this.creationTime = creationTime;
        this.voiceMsgType = voiceMsgType;
        this.sendStatus = sendStatus;
        this.needBack = needBack;
        this.modifyTime = modifyTime;
    }

    public String getContentExt() {
        return contentExt;
    }

    public void setContentExt(String contentExt) {
        this.contentExt = contentExt;
    }

    public String getContentExtFive() {
        return contentExtFive;
    }

    public void setContentExtFive(String contentExtFive) {
        this.contentExtFive = contentExtFive;
    }

    public String getContentExtFour() {
        return contentExtFour;
    }

    public void setContentExtFour(String contentExtFour) {
        this.contentExtFour = contentExtFour;
    }

    public String getContentExtOne() {
        return contentExtOne;
    }

    public void setContentExtOne(String contentExtOne) {
        this.contentExtOne = contentExtOne;
    }

    public String getContentExtTwo() {
        return contentExtTwo;
    }

    public void setContentExtTwo(String contentExtTwo) {
        this.contentExtTwo = contentExtTwo;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public int getNeedBack() {
        return needBack;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getId() {
        return id;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public String getToId() {
        return toId;
    }

    public String getContent() {
        return content;
    }

    public boolean isOut() {
        return out;
    }

    public VoiceMsgType getVoiceMsgType() {
        return voiceMsgType;
    }

    public int getToType() {
        return toType;
    }
}
