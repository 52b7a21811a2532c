package com.selmelia.weike.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.db.LearningCircleDao;
import com.selmelia.weike.android.db.LearningMessageDao;
import com.selmelia.weike.android.db.LearningUserCenterDao;
import com.selmelia.weike.android.dto.LearningCircleCommentDto;
import com.selmelia.weike.android.dto.LearningCirclePraiseDto;
import com.selmelia.weike.android.entity.MyDocument;
import com.selmelia.weike.android.entity.learning.LearningCircle;
import com.selmelia.weike.android.entity.learning.LearningCircleMessage;
import com.selmelia.weike.android.entity.learning.LearningUserCenter;
import com.selmelia.weike.android.entity.notice.Notice;
import com.selmelia.weike.android.entity.sysandappnotice.NoticeCategoryMsgDetail;
import com.selmelia.weike.android.entity.sysandappnotice.NoticeCategoryTemplete;
import com.selmelia.weike.android.enums.EventTypeEnum;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.enums.ShareTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class JsonEntityUtils {
    private static String TAG = JsonEntityUtils.class.getSimpleName();

    /**
     * Returns "" instead of null when the key is absent or holds JSON null, so setters below never
     * receive null strings. A non-string value comes back in its string form.
     */
    public static String getNotNullString(JSONObject object, String key) {
        String val = object.getString(key);
        if (val == null) {
            val = "";
        }
        return val;
    }

    /**
     * A null array yields an immutable empty list. Otherwise the array is written back to text and
     * re-parsed, so every element ends up as a String.
     */
    public static List<String> getListFromJsonArray(JSONArray array) {
        return null == array ? Collections.<String> emptyList() : JSON.parseArray(array.toJSONString(), String.class);
    }

    /**
     * Every template built here shares the one top-level "version". A missing "noticeTemplete"
     * array throws rather than returning an empty list.
     */
    public static Object getNoticeCategoryTempletes(JSONObject jsonObject) throws JSONException {
        JSONArray array = jsonObject.getJSONArray("noticeTemplete");
        String version = getNotNullString(jsonObject, "version");
        List<NoticeCategoryTemplete> templetes = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            NoticeCategoryTemplete templete = new NoticeCategoryTemplete();
            templete.setType(object.getIntValue("templeteType"));
            templete.setContent(getNotNullString(object, "content"));
            // "param" is kept as raw JSON text, not parsed.
            JSONArray jsonArray = object.getJSONArray("param");
            templete.setParams(jsonArray.toString());
            templete.setVersion(version);
            templetes.add(templete);
        }
        return templetes;
    }

    /**
     * Each entry's contentJson is the entry itself minus "creationTime" and "id". This changes the
     * objects inside the passed-in JSON.
     */
    public static Object getNoticeCategoryMsgDetials(JSONObject jsonObject) throws JSONException {
        List<NoticeCategoryMsgDetail> list = new ArrayList<>();
        JSONArray array = jsonObject.getJSONArray("noticeList");
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            NoticeCategoryMsgDetail msgDetail = new NoticeCategoryMsgDetail();
            // Each field must be read before it is removed. Swapping the order would store 0 and
            // "" instead. A missing time gives 0, which becomes the 1970 epoch Date.
            long time = object.getLongValue("creationTime");
            object.remove("creationTime");
            msgDetail.setCreationTime(new Date(time));
            msgDetail.setId(getNotNullString(object, "id"));
            object.remove("id");
            // By this point only the fields not removed above remain, e.g.
            // {"id":"a","creationTime":5,"title":"t"} is stored as {"title":"t"}.
            msgDetail.setContentJson(object.toString());
            list.add(msgDetail);
        }
        return list;
    }

    /**
     * Builds the document list from "userDocumentList". Missing numeric fields read as 0 and
     * missing strings as "".
     */
    public static Object getMyDocumentData(JSONObject jsonObject) throws JSONException {
        List<MyDocument> documents = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("userDocumentList");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            MyDocument document = new MyDocument();
            // The list entry's "id" is kept separately for deletion, while "docId" becomes the
            // document id.
            document.setIdForDelete(getNotNullString(object, "id"));
            document.setId(getNotNullString(object, "docId"));
            document.setFileName(getNotNullString(object, "name"));
            document.setFileSize(getNotNullString(object, "docSizeStr"));
            document.setFilePath(getNotNullString(object, "docUrl"));
            document.setFileType(object.getIntValue("docType"));
            long time = object.getLongValue("creationTime");
            // A missing or zero time falls back to the moment of parsing, not to the epoch.
            if (time == 0) {
                document.setCreationTime(new Date());
            } else {
                document.setCreationTime(new Date(time));
            }
            documents.add(document);
        }
        return documents;
    }

    /**
     * Parses "userShareList" into circles owned by ownerUserId. Only a PAGE_DOWN event also
     * rewrites the stored copy for that owner. Other event types leave the database untouched.
     */
    public static Object getLearningCircleData(JSONObject jsonObject, int eventType, LearningCircleDao learningCircleDao, String ownerUserId) throws JSONException {
        List<LearningCircle> learningCircles = new ArrayList<>();
        JSONArray jsonLearningCircleList = jsonObject.getJSONArray("userShareList");
        for (int i = 0; i < jsonLearningCircleList.size(); i++) {
            JSONObject object = jsonLearningCircleList.getJSONObject(i);
            LearningCircle learningCircle = new LearningCircle();
            learningCircle.setId(getNotNullString(object, "id"));
            learningCircle.setUserId(getNotNullString(object, "userId"));
            learningCircle.setRealName(getNotNullString(object, "realName"));
            learningCircle.setHeadIconUrl(getNotNullString(object, "headIconUrl"));
            learningCircle.setWords(getNotNullString(object, "words"));
            learningCircle.setPicsTip(getNotNullString(object, "picsTip"));
            learningCircle.setSounds(getNotNullString(object, "sounds"));
            learningCircle.setTimeLength(object.getIntValue("timeLength"));
            learningCircle.setDocName(getNotNullString(object, "docName"));
            learningCircle.setDocType(object.getIntValue("docType"));
            learningCircle.setDocSize(getNotNullString(object, "docSize"));
            learningCircle.setDocPath(getNotNullString(object, "docUrl"));
            learningCircle.setDocId(getNotNullString(object, "docs"));
            learningCircle.setCreationTime(object.getLongValue("creationTime"));
            learningCircle.setShareType(object.getIntValue("shareType"));
            learningCircle.setShareSource(getNotNullString(object, "shareSource"));
            // Items from the server are always marked as successfully shared.
            learningCircle.setStatus(ShareStatusEnum.SUCCESS.getValue());
            // For web shares, "pics" is read as the cover picture and the plain pics field stays
            // unset. Other types keep "pics" as pictures.
            if (learningCircle.getShareType() == ShareTypeEnum.WEB.getValue()) {
                // 网页
                learningCircle.setWebTitle(getNotNullString(object, "title"));
                learningCircle.setWebCoverPic(getNotNullString(object, "pics"));
                learningCircle.setWebRemark(getNotNullString(object, "remark"));
                learningCircle.setWebUrl(getNotNullString(object, "linkUrl"));
                learningCircle.setWebParam(getNotNullString(object, "publicId"));
            } else {
                // 其他
                learningCircle.setPics(getNotNullString(object, "pics"));
            }
            // If "praiseList" is absent, both the praise list and its JSON text stay unset rather
            // than empty.
            JSONArray jsonPraiseList = object.getJSONArray("praiseList");
            if (jsonPraiseList != null) {
                // 赞集合
                List<LearningCirclePraiseDto> praiseList = new ArrayList<>();
                for (int j = 0; j < jsonPraiseList.size(); j++) {
                    JSONObject objectPraise = jsonPraiseList.getJSONObject(j);
                    LearningCirclePraiseDto praise = new LearningCirclePraiseDto();
                    praise.setUserId(getNotNullString(objectPraise, "userId"));
                    praise.setRealName(getNotNullString(objectPraise, "realName"));
                    praise.setHeadIconUrl(getNotNullString(objectPraise, "headIconUrl"));
                    praiseList.add(praise);
                }
                learningCircle.setPraiseList(praiseList);
                // The JSON text is rebuilt from the DTOs, so it holds only the fields each
                // toJsonString writes, not the raw server object.
                learningCircle.setPraiseData(getJsonByPraiseList(praiseList));
            }
            // Same rule as praises: an absent "commentList" leaves the comment fields unset.
            JSONArray jsonCommentList = object.getJSONArray("commentList");
            if (jsonCommentList != null) {
                // 评论集合
                List<LearningCircleCommentDto> commentList = new ArrayList<>();
                for (int k = 0; k < jsonCommentList.size(); k++) {
                    JSONObject objectComment = jsonCommentList.getJSONObject(k);
                    LearningCircleCommentDto comment = new LearningCircleCommentDto();
                    comment.setCommentId(getNotNullString(objectComment, "id"));
                    comment.setTopId(getNotNullString(objectComment, "topId"));
                    comment.setUserId(getNotNullString(objectComment, "userId"));
                    comment.setRealName(getNotNullString(objectComment, "realName"));
                    comment.setHeadIconUrl(getNotNullString(objectComment, "headIconUrl"));
                    comment.setWords(getNotNullString(objectComment, "words"));
                    comment.setSounds(getNotNullString(objectComment, "sounds"));
                    comment.setReplyUserId(getNotNullString(objectComment, "replyUserId"));
                    comment.setReplyName(getNotNullString(objectComment, "replyName"));
                    comment.setCreationTime(objectComment.getLongValue("creationTime"));
                    comment.setTimeLength(objectComment.getIntValue("timeLength"));
                    commentList.add(comment);
                }
                learningCircle.setCommentList(commentList);
                learningCircle.setCommentData(getJsonByCommentList(commentList));
            }
            // The local-data flag matches the PAGE_DOWN case below, where these same items are
            // written to the database.
            if (eventType == EventTypeEnum.PAGE_DOWN.getValue()) {
                learningCircle.setLocalData(true);
            } else {
                learningCircle.setLocalData(false);
            }
            learningCircle.setOwnerUserId(ownerUserId);
            learningCircles.add(learningCircle);
        }

        // Delete must run before the batch insert. Reversed, the fresh rows would be wiped. An
        // empty server list leaves the owner with no stored rows.
        if (eventType == EventTypeEnum.PAGE_DOWN.getValue()) {
            // 首次加载，全删
            learningCircleDao.removeLearningCircleByUserId(ownerUserId);
            // 首次加载，全部入库
            learningCircleDao.batchAddLearningCircle(learningCircles);
        }

        return learningCircles;
    }

    /**
     * Joins each element's toJsonString with commas inside brackets. An empty list gives "[]".
     * Only praise and comment DTOs produce output.
     */
    private static <E> String getJsonStringByList(List<E> list) {
        StringBuilder jsonSb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            E t = list.get(i);
            if (t instanceof LearningCirclePraiseDto) {
                LearningCirclePraiseDto praise = (LearningCirclePraiseDto) t;
                // A comma follows every element except the last, e.g. three praises give
                // "[a,b,c]".
                if (i != (list.size() - 1)) {
                    jsonSb.append(praise.toJsonString() + ",");
                } else {
                    jsonSb.append(praise.toJsonString());
                }
            } else if (t instanceof LearningCircleCommentDto) {
                LearningCircleCommentDto comment = (LearningCircleCommentDto) t;
                if (i != (list.size() - 1)) {
                    jsonSb.append(comment.toJsonString() + ",");
                } else {
                    jsonSb.append(comment.toJsonString());
                }
            }
        }
        jsonSb = jsonSb.append("]");
        LogUtils.debug(TAG, "jsonSb." + jsonSb);
        return jsonSb.toString();
    }

    /**
     * Serializes praises for storage. The String overload below reads them back.
     */
    public static String getJsonByPraiseList(List<LearningCirclePraiseDto> praiseList) {
        return getJsonStringByList(praiseList);
    }

    public static String getJsonByCommentList(List<LearningCircleCommentDto> commentList) {
        return getJsonStringByList(commentList);
    }

    /**
     * 通过json串获取赞信息
     * 
     * @param praiseListJson
     * @return
     */
    public static List<LearningCirclePraiseDto> getJsonByPraiseList(String praiseListJson) {
        LogUtils.debug(TAG, "getJsonByPraiseList." + praiseListJson);
        List<LearningCirclePraiseDto> praiseList = new ArrayList<>();
        try {
            JSONArray jsonPraiseList = JSON.parseArray(praiseListJson);
            if (jsonPraiseList != null) {
                for (int j = 0; j < jsonPraiseList.size(); j++) {
                    JSONObject objectPraise = jsonPraiseList.getJSONObject(j);
                    LearningCirclePraiseDto praise = new LearningCirclePraiseDto();
                    praise.setUserId(getNotNullString(objectPraise, "userId"));
                    praise.setRealName(getNotNullString(objectPraise, "realName"));
                    praise.setHeadIconUrl(getNotNullString(objectPraise, "headIconUrl"));
                    praiseList.add(praise);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return praiseList;
    }

    /**
     * 通过json串获取评论信息
     * 
     * @param commentListJson
     * @return
     */
    public static List<LearningCircleCommentDto> getJsonByCommentList(String commentListJson) {
        LogUtils.debug(TAG, "getJsonByCommentList." + commentListJson);
        List<LearningCircleCommentDto> commentList = new ArrayList<>();
        try {
            JSONArray jsonCommentList = JSON.parseArray(commentListJson);
            if (jsonCommentList != null) {
                for (int k = 0; k < jsonCommentList.size(); k++) {
                    JSONObject objectComment = jsonCommentList.getJSONObject(k);
                    LearningCircleCommentDto comment = new LearningCircleCommentDto();
                    comment.setCommentId(getNotNullString(objectComment, "id"));
                    comment.setTopId(getNotNullString(objectComment, "topId"));
                    comment.setUserId(getNotNullString(objectComment, "userId"));
                    comment.setRealName(getNotNullString(objectComment, "realName"));
                    comment.setHeadIconUrl(getNotNullString(objectComment, "headIconUrl"));
                    comment.setWords(getNotNullString(objectComment, "words"));
                    comment.setSounds(getNotNullString(objectComment, "sounds"));
                    comment.setReplyUserId(getNotNullString(objectComment, "replyUserId"));
                    comment.setReplyName(getNotNullString(objectComment, "replyName"));
                    comment.setCreationTime(objectComment.getLongValue("creationTime"));
                    comment.setTimeLength(objectComment.getIntValue("timeLength"));
                    commentList.add(comment);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commentList;
    }

    /**
     * Returns the "shareId" from the reply, or "" if it is absent.
     */
    public static String addLearningCircleComment(JSONObject jsonObject) throws JSONException {
        return getNotNullString(jsonObject, "shareId");
    }

    /**
     * Returns the reply's "message" text, or "".
     */
    public static String addLearningCirclePraise(JSONObject jsonObject) throws JSONException {
        return getNotNullString(jsonObject, "message");
    }

    /**
     * Returns the reply's "message" text, or "".
     */
    public static String deleteLearningCircleItem(JSONObject jsonObject) throws JSONException {
        return getNotNullString(jsonObject, "message");
    }

    /**
     * Unlike the circle and user-center parsers, this always inserts the parsed messages, whatever
     * the event. Existing rows for the owner are not removed first.
     */
    public static Object getLearningMessageData(JSONObject jsonObject, LearningMessageDao learningMessageDao, String ownerUserId)
            throws JSONException {
        List<LearningCircleMessage> messages = new ArrayList<>();
        JSONArray jsonLearningCircleList = jsonObject.getJSONArray("messageList");
        for (int i = 0; i < jsonLearningCircleList.size(); i++) {
            JSONObject object = jsonLearningCircleList.getJSONObject(i);
            LearningCircleMessage message = new LearningCircleMessage();
            message.setId(getNotNullString(object, "id"));
            message.setTopId(getNotNullString(object, "topId"));
            message.setTopShareType(object.getIntValue("topShareType"));
            message.setTopWords(getNotNullString(object, "topWords"));
            message.setTopPics(getNotNullString(object, "topPics"));
            message.setTopSounds(getNotNullString(object, "topSounds"));
            // The top item's document and title fields come from the unprefixed keys "docName",
            // "docType" and "title", not "top" ones.
            message.setTopDocName(getNotNullString(object, "docName"));
            message.setTopDocType(object.getIntValue("docType"));
            message.setTopWebTitle(getNotNullString(object, "title"));
            message.setUserId(getNotNullString(object, "userId"));
            message.setRealName(getNotNullString(object, "realName"));
            message.setHeadIconUrl(getNotNullString(object, "headIconUrl"));
            message.setWords(getNotNullString(object, "words"));
            message.setSounds(getNotNullString(object, "sounds"));
            message.setTimeLength(object.getIntValue("timeLength"));
            message.setShareType(object.getIntValue("shareType"));
            message.setCreationTime(object.getLongValue("creationTime"));
            message.setOwnerUserId(ownerUserId);
            messages.add(message);
        }

        // 入库
        learningMessageDao.batchAddLearningMessage(messages);
        return messages;
    }

    /**
     * Parses a single share from "groupShare" without touching the database. A missing
     * "groupShare" object throws.
     */
    public static Object getLearningDetailData(JSONObject jsonObject) throws JSONException {
        JSONObject object = jsonObject.getJSONObject("groupShare");
        LearningCircle learningCircle = new LearningCircle();
        learningCircle.setId(getNotNullString(object, "id"));
        learningCircle.setUserId(getNotNullString(object, "userId"));
        learningCircle.setRealName(getNotNullString(object, "realName"));
        learningCircle.setHeadIconUrl(getNotNullString(object, "headIconUrl"));
        learningCircle.setWords(getNotNullString(object, "words"));
        learningCircle.setPicsTip(getNotNullString(object, "picsTip"));
        learningCircle.setSounds(getNotNullString(object, "sounds"));
        learningCircle.setTimeLength(object.getIntValue("timeLength"));
        learningCircle.setDocName(getNotNullString(object, "docName"));
        learningCircle.setDocType(object.getIntValue("docType"));
        learningCircle.setDocSize(getNotNullString(object, "docSize"));
        learningCircle.setDocPath(getNotNullString(object, "docUrl"));
        learningCircle.setDocId(getNotNullString(object, "docs"));
        learningCircle.setCreationTime(object.getLongValue("creationTime"));
        learningCircle.setShareType(object.getIntValue("shareType"));
        learningCircle.setShareSource(getNotNullString(object, "shareSource"));
        learningCircle.setStatus(ShareStatusEnum.SUCCESS.getValue());
        if (learningCircle.getShareType() == ShareTypeEnum.WEB.getValue()) {
            // 网页
            learningCircle.setWebTitle(getNotNullString(object, "title"));
            learningCircle.setWebCoverPic(getNotNullString(object, "pics"));
            learningCircle.setWebRemark(getNotNullString(object, "remark"));
            learningCircle.setWebUrl(getNotNullString(object, "linkUrl"));
            learningCircle.setWebParam(getNotNullString(object, "publicId"));
        } else {
            // 其他
            learningCircle.setPics(getNotNullString(object, "pics"));
        }
        // An absent "praiseList" or "commentList" leaves the matching fields unset, as in the list
        // parser.
        JSONArray jsonPraiseList = object.getJSONArray("praiseList");
        if (jsonPraiseList != null) {
            // 赞集合
            List<LearningCirclePraiseDto> praiseList = new ArrayList<>();
            for (int j = 0; j < jsonPraiseList.size(); j++) {
                JSONObject objectPraise = jsonPraiseList.getJSONObject(j);
                LearningCirclePraiseDto praise = new LearningCirclePraiseDto();
                praise.setUserId(getNotNullString(objectPraise, "userId"));
                praise.setRealName(getNotNullString(objectPraise, "realName"));
                praise.setHeadIconUrl(getNotNullString(objectPraise, "headIconUrl"));
                praiseList.add(praise);
            }
            learningCircle.setPraiseList(praiseList);
            learningCircle.setPraiseData(getJsonByPraiseList(praiseList));
        }
        JSONArray jsonCommentList = object.getJSONArray("commentList");
        if (jsonCommentList != null) {
            // 评论集合
            List<LearningCircleCommentDto> commentList = new ArrayList<>();
            for (int k = 0; k < jsonCommentList.size(); k++) {
                JSONObject objectComment = jsonCommentList.getJSONObject(k);
                LearningCircleCommentDto comment = new LearningCircleCommentDto();
                comment.setCommentId(getNotNullString(objectComment, "id"));
                comment.setTopId(getNotNullString(objectComment, "topId"));
                comment.setUserId(getNotNullString(objectComment, "userId"));
                comment.setRealName(getNotNullString(objectComment, "realName"));
                comment.setHeadIconUrl(getNotNullString(objectComment, "headIconUrl"));
                comment.setWords(getNotNullString(objectComment, "words"));
                comment.setSounds(getNotNullString(objectComment, "sounds"));
                comment.setReplyUserId(getNotNullString(objectComment, "replyUserId"));
                comment.setReplyName(getNotNullString(objectComment, "replyName"));
                comment.setCreationTime(objectComment.getLongValue("creationTime"));
                comment.setTimeLength(objectComment.getIntValue("timeLength"));
                commentList.add(comment);
            }
            learningCircle.setCommentList(commentList);
            learningCircle.setCommentData(getJsonByCommentList(commentList));
        }

        return learningCircle;
    }

    /**
     * Same field mapping as the circle parser, but without status, share source, praises or
     * comments. Only a PAGE_DOWN event replaces the owner's stored rows.
     */
    public static Object getLearningUsetCenterData(JSONObject jsonObject, int eventType, LearningUserCenterDao learningUserCenterDao,
            String ownerUserId) throws JSONException {
        List<LearningUserCenter> learningUserCenters = new ArrayList<>();
        JSONArray jsonLearningCircleList = jsonObject.getJSONArray("userShareList");
        for (int i = 0; i < jsonLearningCircleList.size(); i++) {
            JSONObject object = jsonLearningCircleList.getJSONObject(i);
            LearningUserCenter learningUserCenter = new LearningUserCenter();
            learningUserCenter.setId(getNotNullString(object, "id"));
            learningUserCenter.setUserId(getNotNullString(object, "userId"));
            learningUserCenter.setRealName(getNotNullString(object, "realName"));
            learningUserCenter.setHeadIconUrl(getNotNullString(object, "headIconUrl"));
            learningUserCenter.setWords(getNotNullString(object, "words"));
            learningUserCenter.setPicsTip(getNotNullString(object, "picsTip"));
            learningUserCenter.setSounds(getNotNullString(object, "sounds"));
            learningUserCenter.setTimeLength(object.getIntValue("timeLength"));
            learningUserCenter.setDocName(getNotNullString(object, "docName"));
            learningUserCenter.setDocType(object.getIntValue("docType"));
            learningUserCenter.setDocSize(getNotNullString(object, "docSize"));
            learningUserCenter.setDocPath(getNotNullString(object, "docUrl"));
            learningUserCenter.setDocId(getNotNullString(object, "docs"));
            learningUserCenter.setCreationTime(object.getLongValue("creationTime"));
            learningUserCenter.setShareType(object.getIntValue("shareType"));
            learningUserCenter.setOwnerUserId(ownerUserId);// 资源所有者
            if (learningUserCenter.getShareType() == ShareTypeEnum.WEB.getValue()) {
                // 网页
                learningUserCenter.setWebTitle(getNotNullString(object, "title"));
                learningUserCenter.setWebCoverPic(getNotNullString(object, "pics"));
                learningUserCenter.setWebRemark(getNotNullString(object, "remark"));
                learningUserCenter.setWebUrl(getNotNullString(object, "linkUrl"));
                learningUserCenter.setWebParam(getNotNullString(object, "publicId"));
            } else {
                // 其他
                learningUserCenter.setPics(getNotNullString(object, "pics"));
            }
            learningUserCenters.add(learningUserCenter);
        }

        // Delete before insert, so the stored set equals exactly this page. An empty page clears
        // it.
        if (eventType == EventTypeEnum.PAGE_DOWN.getValue()) {
            // 首次加载，全删
            learningUserCenterDao.removeLearningUserCenterByUserId(ownerUserId);
            // 首次加载，全部入库
            learningUserCenterDao.batchAddLearningUserCenter(learningUserCenters);
        }

        return learningUserCenters;
    }

    /**
     * 获取通知公告数据集合
     * 
     * @param jsonObject
     * @param isUpdate
     * @return
     * @throws JSONException
     */
    public static Object getNoticeData(JSONObject jsonObject, boolean isUpdate) throws JSONException {
        List<Notice> noticeList = new ArrayList<>();
        JSONArray noticeListArr = jsonObject.getJSONArray("noticeList");
        for (int i = 0; i < noticeListArr.size(); i++) {
            JSONObject object = noticeListArr.getJSONObject(i);
            Notice notice = new Notice();
            notice.setId(getNotNullString(object, "id"));
            notice.setName(getNotNullString(object, "name"));
            notice.setBeginTime(object.getLongValue("beginTime"));
            notice.setEndTime(object.getLongValue("endTime"));
            notice.setNoticeUrl(getNotNullString(object, "contentUrl"));
            notice.setCreationTime(object.getLongValue("creationTime"));
            noticeList.add(notice);
        }
        return noticeList;
    }

}
