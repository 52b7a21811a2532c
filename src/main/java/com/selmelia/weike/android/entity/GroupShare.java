package com.selmelia.weike.android.entity;

import java.io.Serializable;
import java.util.List;

public class GroupShare implements Serializable {

    private GroupShare groupShare;
    private String id;
    private String groupId;
    private String userId;
    private String words;
    private String pics;
    private String pictures;
    private String sounds;
    private int shareType;
    private long creationTime;
    private int timeLength;
    private String picsTip;
    private int status;
    private String headIconUrl;
    private String realName;
    private String data;
    private String publicId;
    private String voteText;
    private String title;
    private String remark;
    private String linkUrl;
    private String squarePic;
    private String shareSource;
    private String videoUrl;
    private String urgent;
    private String docId;
    private String docName;
    private int docType;
    private String docSize;
    private String docPath;
    private String ownerUserId;
    private MyVoteList vote;
    private int isDeleted;
    private List<GroupSharePraise> praiseList;
    private List<GroupComment> commentList;
    private int signSwitch;
    private int signCount;
    private /*?*/Object signStatus;
    private /*?*/Object voteLists;

    public void setGroupShare(GroupShare groupShare) {
        this.groupShare = groupShare;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getSounds() {
        return sounds;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public String getPicsTip() {
        return picsTip;
    }

    public void setPicsTip(String picsTip) {
        this.picsTip = picsTip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public void setVoteText(String voteText) {
        this.voteText = voteText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSquarePic() {
        return squarePic;
    }

    public void setSquarePic(String squarePic) {
        this.squarePic = squarePic;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getDocSize() {
        return docSize;
    }

    public void setDocSize(String docSize) {
        this.docSize = docSize;
    }

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public MyVoteList getVote() {
        return vote;
    }

    public void setVote(MyVoteList vote) {
        this.vote = vote;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public List<GroupSharePraise> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<GroupSharePraise> praiseList) {
        this.praiseList = praiseList;
    }

    public List<GroupComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<GroupComment> commentList) {
        this.commentList = commentList;
    }

    public int getSignSwitch() {
        return signSwitch;
    }

    public void setSignSwitch(int signSwitch) {
        this.signSwitch = signSwitch;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public /*?*/Object getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(/*?*/Object signStatus) {
        this.signStatus = signStatus;
    }

    public /*?*/Object getVoteLists() {
        return voteLists;
    }

    // TODO method toContentValues()
}
