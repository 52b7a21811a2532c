/*
 * Holds one group share: its text, media, document, vote, sign and comment data. getVoteLists
 * reaches into the nested vote object, setGroupShare overwrites this share from another one field
 * by field, and toContentValues flattens a subset of the scalar fields into a database row keyed
 * by column name. equals and hashCode use the id alone, so shares with the same id count as one in
 * sets and maps even when their other fields differ.
 */
package com.selmelia.weike.android.entity;

import android.content.ContentValues;

import java.io.Serializable;
import java.util.List;

public class GroupShare implements Serializable {

    /**
     * commentList and praiseList hold nested entities. They survive Java serialization and
     * setGroupShare, but toContentValues does not write them.
     */
    private List<GroupComment> commentList;
    /**
     * A boxed Long, so null marks an unset time. getCreationTime can return null, and unboxing
     * that into a long throws NullPointerException.
     */
    private Long creationTime;
    private String data;
    private String docId;
    private String docName;
    private String docPath;
    private String docSize;
    private int docType;
    private String groupId;
    private String headIconUrl;
    private String id;
    /**
     * isDeleted and the three sign fields are ints that default to 0; none of them is written by
     * toContentValues.
     */
    private int isDeleted;
    private String linkUrl;
    private String ownerUserId;
    private String pics;
    private String picsTip;
    private String pictures;
    private List<GroupSharePraise> praiseList;
    private String publicId;
    private String realName;
    private String remark;
    private String shareSource;
    private int shareType;
    private int signCount;
    private int signStatus;
    private int signSwitch;
    private String sounds;
    private String squarePic;
    private int status;
    private int timeLength;
    private String title;
    private String urgent;
    private String userId;
    private String videoUrl;
    /**
     * getVoteLists reads from this object. voteText is a separate String, and it is the only vote
     * data that reaches the database row.
     */
    private MyVoteList vote;
    /**
     * Has a setter but no getter. It leaves this object only through setGroupShare,
     * toContentValues or serialization.
     */
    private String voteText;
    private String words;

    public List<GroupComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<GroupComment> commentList) {
        this.commentList = commentList;
    }

    public Long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Long creationTime) {
        this.creationTime = creationTime;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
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

    public String getDocPath() {
        return docPath;
    }

    public void setDocPath(String docPath) {
        this.docPath = docPath;
    }

    public String getDocSize() {
        return docSize;
    }

    public void setDocSize(String docSize) {
        this.docSize = docSize;
    }

    public int getDocType() {
        return docType;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHeadIconUrl() {
        return headIconUrl;
    }

    public void setHeadIconUrl(String headIconUrl) {
        this.headIconUrl = headIconUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getPicsTip() {
        return picsTip;
    }

    public void setPicsTip(String picsTip) {
        this.picsTip = picsTip;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public List<GroupSharePraise> getPraiseList() {
        return praiseList;
    }

    public void setPraiseList(List<GroupSharePraise> praiseList) {
        this.praiseList = praiseList;
    }

    public String getPublicId() {
        return publicId;
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShareSource() {
        return shareSource;
    }

    public void setShareSource(String shareSource) {
        this.shareSource = shareSource;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSignSwitch() {
        return signSwitch;
    }

    public void setSignSwitch(int signSwitch) {
        this.signSwitch = signSwitch;
    }

    public String getSounds() {
        return sounds;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }

    public String getSquarePic() {
        return squarePic;
    }

    public void setSquarePic(String squarePic) {
        this.squarePic = squarePic;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public MyVoteList getVote() {
        return vote;
    }

    public void setVote(MyVoteList vote) {
        this.vote = vote;
    }

    public void setVoteText(String voteText) {
        this.voteText = voteText;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * The vote options, if the share carries a vote.
     */
    public List<VoteProgress> getVoteLists() {
        // Returns null without touching vote when no vote is set. Otherwise it returns whatever
        // the vote object's getOptionList gives back, unchanged.
        return vote == null ? null : vote.getOptionList();
    }

    /**
     * Copies every field of the given share into this one.
     */
    public void setGroupShare(GroupShare share) {
        // This replaces rather than merges: every field is overwritten, including with null. A
        // field added to the class must also get a line here, or it keeps its old value after the
        // call. A null argument throws NullPointerException on this first read.
        this.commentList = share.commentList;
        this.creationTime = share.creationTime;
        this.data = share.data;
        this.docId = share.docId;
        this.docName = share.docName;
        this.docPath = share.docPath;
        this.docSize = share.docSize;
        this.docType = share.docType;
        this.groupId = share.groupId;
        this.headIconUrl = share.headIconUrl;
        this.id = share.id;
        this.isDeleted = share.isDeleted;
        this.linkUrl = share.linkUrl;
        this.ownerUserId = share.ownerUserId;
        this.pics = share.pics;
        this.picsTip = share.picsTip;
        this.pictures = share.pictures;
        // References are assigned, not cloned. Afterwards both shares hold the same commentList,
        // praiseList and vote objects, so adding a praise through one is seen by the other.
        this.praiseList = share.praiseList;
        this.publicId = share.publicId;
        this.realName = share.realName;
        this.remark = share.remark;
        this.shareSource = share.shareSource;
        this.shareType = share.shareType;
        this.signCount = share.signCount;
        this.signStatus = share.signStatus;
        this.signSwitch = share.signSwitch;
        this.sounds = share.sounds;
        this.squarePic = share.squarePic;
        this.status = share.status;
        this.timeLength = share.timeLength;
        this.title = share.title;
        this.urgent = share.urgent;
        this.userId = share.userId;
        this.videoUrl = share.videoUrl;
        this.vote = share.vote;
        this.voteText = share.voteText;
        this.words = share.words;
    }

    /**
     * The row of appstore_group_share.
     */
    public ContentValues toContentValues() {
        // Writes 30 keys. commentList, praiseList, vote, isDeleted, signCount, signStatus and
        // signSwitch are left out, so a share rebuilt from this row alone lacks them. Keys mix
        // snake_case and camelCase because each is used as a column name as written.
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("group_id", groupId);
        values.put("user_id", userId);
        values.put("words", words);
        values.put("pics", pics);
        values.put("pictures", pictures);
        values.put("sounds", sounds);
        // int fields are boxed to Integer by put, so a never-set int is written as 0, not null.
        values.put("share_type", shareType);
        // Because creationTime is a Long, an unset time is stored as a null value rather than 0.
        values.put("creation_time", creationTime);
        values.put("time_length", timeLength);
        values.put("picsTip", picsTip);
        values.put("status", status);
        values.put("realName", realName);
        values.put("headIconUrl", headIconUrl);
        values.put("data", data);
        values.put("doc_id", docId);
        values.put("doc_name", docName);
        values.put("doc_type", docType);
        values.put("doc_size", docSize);
        values.put("doc_path", docPath);
        values.put("owner_user_id", ownerUserId);
        values.put("publicId", publicId);
        values.put("vote_text", voteText);
        values.put("title", title);
        values.put("remark", remark);
        values.put("linkUrl", linkUrl);
        values.put("squarePic", squarePic);
        values.put("shareSource", shareSource);
        values.put("videoUrl", videoUrl);
        values.put("urgent", urgent);
        // A fresh ContentValues is built on each call, so callers can change the result without
        // affecting this share.
        return values;
    }

    /**
     * Shares are the same when their ids are.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof lets a subclass instance equal a GroupShare that has the same id.
        if (!(o instanceof GroupShare)) {
            return false;
        }
        String otherId = ((GroupShare) o).id;
        // Two shares with null ids are equal. For example, two shares with id "42" but different
        // words are equal, so a HashSet keeps the first one added and add returns false for the
        // second.
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Hashes only id, with 0 for null, to stay consistent with equals. Changing id while the
        // share is in a HashSet or used as a HashMap key leaves it in the wrong bucket, and
        // contains then misses it.
        return id == null ? 0 : id.hashCode();
    }
}
