/*
 * Maps fastjson response objects from the server into the app's entities, maps, lists and result
 * arrays, one static method per kind of response. Almost every string field goes through
 * getNotNullString, so an absent key becomes an empty string, while numeric and boolean fields use
 * fastjson's getIntValue, getLongValue and getBooleanValue, which give 0 or false for absent keys.
 * Many methods also write what they parse through a DAO, DBManager, CacheUtils or PreferenceModel,
 * so calling them has side effects beyond the return value. When an eventType or loadType argument
 * equals EventTypeEnum.PAGE_DOWN, several list methods replace the owner's stored rows with the
 * new page; other event types only return the parsed list. Two methods hand work to
 * ThreadUtils.schedule, one to mark class messages read on the server and one to store a school
 * contact page.
 */
package com.selmelia.weike.android.util;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.andframe.bigapple.utils.uuid.UUIDUtils;
import com.selmelia.android.lib.attendance.CustomDate;
import com.selmelia.weike.android.AppApplication;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.activity.clazzcircle.ClassShareSignActivity;
import com.selmelia.weike.android.activity.mycircle.CircleHelper;
import com.selmelia.weike.android.db.CircleListDao;
import com.selmelia.weike.android.db.CircleMemberDao;
import com.selmelia.weike.android.db.CircleShareDao;
import com.selmelia.weike.android.db.CollectShareDao;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.GraduatedClazzDao;
import com.selmelia.weike.android.db.LearningCircleDao;
import com.selmelia.weike.android.db.LearningMessageDao;
import com.selmelia.weike.android.db.LearningUserCenterDao;
import com.selmelia.weike.android.db.MyChildInClassDao;
import com.selmelia.weike.android.db.MyChildInfoDao;
import com.selmelia.weike.android.db.MyChildListDao;
import com.selmelia.weike.android.db.MyClazzInfoDao;
import com.selmelia.weike.android.db.MyClazzListDao;
import com.selmelia.weike.android.db.MyClazzListVersionDao;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.db.StudyBaoRecommAppDao;
import com.selmelia.weike.android.db.StudyBaoRecommPicDao;
import com.selmelia.weike.android.db.StudyBaoSystemModuleDao;
import com.selmelia.weike.android.db.UserInfoDao;
import com.selmelia.weike.android.dto.LearningCircleCommentDto;
import com.selmelia.weike.android.dto.LearningCirclePraiseDto;
import com.selmelia.weike.android.dto.MsgGroupAddedDto;
import com.selmelia.weike.android.dto.SysAndAppNoticeBigDto;
import com.selmelia.weike.android.entity.Account;
import com.selmelia.weike.android.entity.AppInfo;
import com.selmelia.weike.android.entity.Attendance;
import com.selmelia.weike.android.entity.CircleInfo;
import com.selmelia.weike.android.entity.CircleMember;
import com.selmelia.weike.android.entity.CircleShare;
import com.selmelia.weike.android.entity.CircleShareComment;
import com.selmelia.weike.android.entity.CircleSharePraise;
import com.selmelia.weike.android.entity.ClassGraduatedYearType;
import com.selmelia.weike.android.entity.ClassUserType;
import com.selmelia.weike.android.entity.Clazz;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.entity.Common;
import com.selmelia.weike.android.entity.ContactClassMember;
import com.selmelia.weike.android.entity.Department;
import com.selmelia.weike.android.entity.ErrorQuestionDto;
import com.selmelia.weike.android.entity.EtohUser;
import com.selmelia.weike.android.entity.Exam;
import com.selmelia.weike.android.entity.GraduatedClazz;
import com.selmelia.weike.android.entity.GroupComment;
import com.selmelia.weike.android.entity.GroupMessage;
import com.selmelia.weike.android.entity.GroupRef;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.GroupSharePraise;
import com.selmelia.weike.android.entity.HomePageMsg;
import com.selmelia.weike.android.entity.HomeworkDetail;
import com.selmelia.weike.android.entity.HomeworkDto;
import com.selmelia.weike.android.entity.HomeworkFinished;
import com.selmelia.weike.android.entity.HomeworkGroupRef;
import com.selmelia.weike.android.entity.HomeworkQlibRef;
import com.selmelia.weike.android.entity.HomeworkQlibRefDto;
import com.selmelia.weike.android.entity.Integral;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.MyChildInClass;
import com.selmelia.weike.android.entity.MyChildInfo;
import com.selmelia.weike.android.entity.MyChildInfoType;
import com.selmelia.weike.android.entity.MyChildList;
import com.selmelia.weike.android.entity.MyCircle;
import com.selmelia.weike.android.entity.MyClazzInfo;
import com.selmelia.weike.android.entity.MyClazzList;
import com.selmelia.weike.android.entity.MyClazzListVersion;
import com.selmelia.weike.android.entity.MyDocument;
import com.selmelia.weike.android.entity.MyVoteList;
import com.selmelia.weike.android.entity.NameRemark;
import com.selmelia.weike.android.entity.Power;
import com.selmelia.weike.android.entity.PublicInfo;
import com.selmelia.weike.android.entity.QuestionOption;
import com.selmelia.weike.android.entity.RecentPic;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.SchoolContactElement;
import com.selmelia.weike.android.entity.SchoolNotice;
import com.selmelia.weike.android.entity.ScoreRank;
import com.selmelia.weike.android.entity.ScoreReceive;
import com.selmelia.weike.android.entity.SelectUserDto;
import com.selmelia.weike.android.entity.Sentence;
import com.selmelia.weike.android.entity.StartData;
import com.selmelia.weike.android.entity.Student;
import com.selmelia.weike.android.entity.StudyBaoFast;
import com.selmelia.weike.android.entity.StudyBaoSystemModule;
import com.selmelia.weike.android.entity.UpdateModel;
import com.selmelia.weike.android.entity.UserInfo;
import com.selmelia.weike.android.entity.UserIntegral;
import com.selmelia.weike.android.entity.VoteProgress;
import com.selmelia.weike.android.entity.Ware;
import com.selmelia.weike.android.entity.WareInfo;
import com.selmelia.weike.android.entity.WarePrice;
import com.selmelia.weike.android.entity.attendance.ApplyInfo;
import com.selmelia.weike.android.entity.attendance.AttAbnormalInfo;
import com.selmelia.weike.android.entity.attendance.AttCalDayInfo;
import com.selmelia.weike.android.entity.attendance.AttCalEntity;
import com.selmelia.weike.android.entity.attendance.AttCount;
import com.selmelia.weike.android.entity.attendance.AttInfo;
import com.selmelia.weike.android.entity.attendance.AttRemarkCount;
import com.selmelia.weike.android.entity.attendance.AttendanceDetail;
import com.selmelia.weike.android.entity.attendance.AttendanceStatistics;
import com.selmelia.weike.android.entity.attendance.ClockInfo;
import com.selmelia.weike.android.entity.attendance.Leave;
import com.selmelia.weike.android.entity.attendance.NoClock;
import com.selmelia.weike.android.entity.attendance.Place;
import com.selmelia.weike.android.entity.chat.MsgGroupAdded;
import com.selmelia.weike.android.entity.learning.LearningCircle;
import com.selmelia.weike.android.entity.learning.LearningCircleMessage;
import com.selmelia.weike.android.entity.learning.LearningUserCenter;
import com.selmelia.weike.android.entity.notice.Notice;
import com.selmelia.weike.android.entity.notice.NoticePic;
import com.selmelia.weike.android.entity.officedoc.Attachment;
import com.selmelia.weike.android.entity.officedoc.OfficeAttr;
import com.selmelia.weike.android.entity.officedoc.OfficeBack;
import com.selmelia.weike.android.entity.officedoc.OfficeContact;
import com.selmelia.weike.android.entity.officedoc.OfficeDoc;
import com.selmelia.weike.android.entity.officedoc.OfficeDocDetail;
import com.selmelia.weike.android.entity.officedoc.OfficePost;
import com.selmelia.weike.android.entity.officedoc.Step;
import com.selmelia.weike.android.entity.officedoc.StepType;
import com.selmelia.weike.android.entity.subscription.SubData;
import com.selmelia.weike.android.entity.subscription.SubMenu;
import com.selmelia.weike.android.entity.subscription.SubMsgDetail;
import com.selmelia.weike.android.entity.subscription.Subscription;
import com.selmelia.weike.android.entity.sysandappnotice.NoticeCategory;
import com.selmelia.weike.android.entity.sysandappnotice.NoticeCategoryMsgDetail;
import com.selmelia.weike.android.entity.sysandappnotice.NoticeCategoryTemplete;
import com.selmelia.weike.android.enums.EventTypeEnum;
import com.selmelia.weike.android.enums.ExamStateEnum;
import com.selmelia.weike.android.enums.MessageStatusEnum;
import com.selmelia.weike.android.enums.NewMsgTypeEnum;
import com.selmelia.weike.android.enums.SexEnum;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.enums.ShareTypeEnum;
import com.selmelia.weike.android.enums.SubjectEnum;
import com.selmelia.weike.android.enums.SubscriptionTypeEnum;
import com.selmelia.weike.android.enums.UserOwnerTypeEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.model.UnknowShareTypeModel;
import com.selmelia.weike.android.util.remarkname.RemarkNameUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Converts JSON responses into entity objects, maps and lists for the app.
 * <p>
 * Turns JSON responses into entity objects.
 * <p>
 * convert server-side JSON response to entity object and db operation
 * <p>
 * Maps fastjson responses into entities. Arrays read with getJSONArray are null-checked, and a
 * missing array yields an empty list. Missing numbers become 0 through getIntValue/getLongValue,
 * and missing strings go through getNotNullString.
 * <p>
 * Static helpers that turn fastjson response objects into app entities; missing keys generally
 * become empty strings, zero or false rather than exceptions, but some paths below still
 * dereference possibly-null objects.
 * <p>
 * Reads homework, score and exam data out of JSON objects and turns them
 * into entity lists and maps.
 */
public class JsonEntityUtils {
    /**
     * Log tag built from the class's simple name; getJsonStringByList and the two string-parsing
     * overloads log their JSON text under it at debug level.
     */
    private static String TAG = JsonEntityUtils.class.getSimpleName();

    /**
     * Shared read helper behind almost every string field in this class. It returns the value
     * fastjson's getString gives for the key, or an empty string when that is null, so absent keys
     * and explicit JSON nulls both come back as "". Non-string values are turned into their text,
     * so {"count":5} read with key "count" yields "5"; getSchoolCount depends on this. The object
     * itself must not be null, because the lookup is made on it directly.
     */
    public static String getNotNullString(JSONObject object, String key) {
        String val = object.getString(key);
        if (val == null) {
            val = "";
        }
        return val;
    }

    /**
     * A null array gives Collections.emptyList(), which is immutable, so callers must not add to
     * that result. Otherwise the array is written back to JSON text and parsed again as a list of
     * String, which yields a new list separate from the input array.
     */
    public static List<String> getListFromJsonArray(JSONArray array) {
        return null == array ? Collections.<String> emptyList() : JSON.parseArray(array.toJSONString(), String.class);
    }

    /**
     * Builds one NoticeCategoryTemplete per element of the "noticeTemplete" array and stamps every
     * template with the response-level "version" string, so a whole batch shares one version. The
     * array and each element's "param" array are read without null checks, so the response must
     * carry both.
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
            JSONArray jsonArray = object.getJSONArray("param");
            // The "param" array is kept as its serialized JSON text rather than as parsed objects;
            // whoever reads the params back must parse that text again.
            templete.setParams(jsonArray.toString());
            templete.setVersion(version);
            templetes.add(templete);
        }
        return templetes;
    }

    /**
     * Turns each element of "noticeList" into a NoticeCategoryMsgDetail whose contentJson is the
     * element with its id and creationTime keys removed. The elements of the caller's JSONObject
     * are edited in place, so the response cannot be re-read afterwards with those two keys
     * present.
     */
    public static Object getNoticeCategoryMsgDetials(JSONObject jsonObject) throws JSONException {
        List<NoticeCategoryMsgDetail> list = new ArrayList<>();
        JSONArray array = jsonObject.getJSONArray("noticeList");
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            NoticeCategoryMsgDetail msgDetail = new NoticeCategoryMsgDetail();
            // creationTime must be read before the remove below, because after removal
            // getLongValue would give 0. A missing timestamp already gives 0 here and becomes new
            // Date(0), the epoch, not the current time.
            long time = object.getLongValue("creationTime");
            object.remove("creationTime");
            msgDetail.setCreationTime(new Date(time));
            msgDetail.setId(getNotNullString(object, "id"));
            object.remove("id");
            // Whatever keys remain after the two removals become the content, so new server fields
            // show up in contentJson without any change here. For example
            // {"id":"a","creationTime":5,"title":"t"} leaves {"title":"t"}.
            msgDetail.setContentJson(object.toString());
            list.add(msgDetail);
        }
        return list;
    }

    /**
     * Reads the "userDocumentList" array into MyDocument entries. The row's "id" goes to
     * idForDelete while "docId" becomes the document id, so deletion and display use two different
     * identifiers from the same row.
     */
    public static Object getMyDocumentData(JSONObject jsonObject) throws JSONException {
        List<MyDocument> documents = new ArrayList<>();
        JSONArray jsonArray = jsonObject.getJSONArray("userDocumentList");
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            MyDocument document = new MyDocument();
            document.setIdForDelete(getNotNullString(object, "id"));
            document.setId(getNotNullString(object, "docId"));
            document.setFileName(getNotNullString(object, "name"));
            document.setFileSize(getNotNullString(object, "docSizeStr"));
            document.setFilePath(getNotNullString(object, "docUrl"));
            document.setFileType(object.getIntValue("docType"));
            long time = object.getLongValue("creationTime");
            // A zero or absent creationTime is replaced by the current time, so such documents
            // sort as just created rather than at the epoch.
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
     * Parses a page of learning-circle shares from "userShareList" and, only for a PAGE_DOWN
     * event, replaces the owner's stored shares with this page. Every parsed item is marked
     * SUCCESS, tagged with ownerUserId and flagged as local data only when the event is PAGE_DOWN,
     * matching the page that gets written to the DAO.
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
            learningCircle.setStatus(ShareStatusEnum.SUCCESS.getValue());
            // Web shares reuse the "pics" key as the cover picture and take title, remark, link
            // and publicId as web fields; every other share type keeps "pics" as its picture list.
            // So one server key lands in two different fields depending on shareType.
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
            // When "praiseList" is absent, neither the praise list nor praiseData is set, leaving
            // whatever default the entity has; an empty array instead gives an empty list and the
            // text "[]".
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
                // The praises are stored twice, as objects and as JSON text built by
                // getJsonByPraiseList; getJsonByPraiseList(String) parses that text back using the
                // same userId, realName and headIconUrl keys.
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
                // Same double storage for comments; the text form is what
                // getJsonByCommentList(String) later turns back into LearningCircleCommentDto
                // objects.
                learningCircle.setCommentData(getJsonByCommentList(commentList));
            }
            if (eventType == EventTypeEnum.PAGE_DOWN.getValue()) {
                learningCircle.setLocalData(true);
            } else {
                learningCircle.setLocalData(false);
            }
            learningCircle.setOwnerUserId(ownerUserId);
            learningCircles.add(learningCircle);
        }

        // On PAGE_DOWN the owner's stored shares are removed first and the new page is inserted
        // after, so the table ends up holding only this page. Other event types write nothing and
        // leave the stored rows as they are.
        if (eventType == EventTypeEnum.PAGE_DOWN.getValue()) {
            // 首次加载，全删
            learningCircleDao.removeLearningCircleByUserId(ownerUserId);
            // 首次加载，全部入库
            learningCircleDao.batchAddLearningCircle(learningCircles);
        }

        return learningCircles;
    }

    /**
     * Builds a JSON array text by hand from each element's toJsonString output, separating items
     * with commas by index. Two praise DTOs whose texts are P1 and P2 give "[P1,P2]", and an empty
     * list gives "[]". Only LearningCirclePraiseDto and LearningCircleCommentDto elements produce
     * output; elements of other types add nothing.
     */
    private static <E> String getJsonStringByList(List<E> list) {
        StringBuilder jsonSb = new StringBuilder("[");
        for (int i = 0; i < list.size(); i++) {
            E t = list.get(i);
            if (t instanceof LearningCirclePraiseDto) {
                LearningCirclePraiseDto praise = (LearningCirclePraiseDto) t;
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
     * Serializes praise DTOs through getJsonStringByList; the result is what getLearningCircleData
     * and getLearningDetailData store as praiseData.
     */
    public static String getJsonByPraiseList(List<LearningCirclePraiseDto> praiseList) {
        return getJsonStringByList(praiseList);
    }

    /**
     * Serializes comment DTOs through getJsonStringByList; the result is what the learning-circle
     * parsers store as commentData.
     */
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
        // Parses praiseData text back into DTOs. A JSONException is caught and printed, so
        // malformed text returns whatever list was built so far, usually empty, instead of
        // throwing to the caller.
        LogUtils.debug(TAG, "getJsonByPraiseList." + praiseListJson);
        List<LearningCirclePraiseDto> praiseList = new ArrayList<>();
        try {
            JSONArray jsonPraiseList = JSON.parseArray(praiseListJson);
            // When parseArray gives null, for example for null input, the loop is skipped and an
            // empty list is returned.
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
        // Counterpart of the praise parser for commentData text: it reads the same eleven keys
        // getLearningCircleData reads from the server. On a JSONException it prints the trace and
        // returns the comments parsed before the failure.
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
     * Returns the "shareId" of the response after a comment is added, not a message text like the
     * neighbouring one-line helpers.
     */
    public static String addLearningCircleComment(JSONObject jsonObject) throws JSONException {
        return getNotNullString(jsonObject, "shareId");
    }

    /**
     * Returns only the server's "message" text, or "" when absent.
     */
    public static String addLearningCirclePraise(JSONObject jsonObject) throws JSONException {
        return getNotNullString(jsonObject, "message");
    }

    /**
     * Returns only the server's "message" text, or "" when absent.
     */
    public static String deleteLearningCircleItem(JSONObject jsonObject) throws JSONException {
        return getNotNullString(jsonObject, "message");
    }

    /**
     * Parses the "messageList" array into LearningCircleMessage entries tied to ownerUserId and
     * always inserts the whole batch into the DAO. Unlike the share parsers there is no event type
     * and no removal step, so repeated calls add more rows; whether duplicates are merged is up to
     * batchAddLearningMessage.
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
            // The top share's document and web fields come from the unprefixed "docName",
            // "docType" and "title" keys, while the other top fields use "top"-prefixed keys.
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
     * Parses one share from the "groupShare" object with the same field rules as
     * getLearningCircleData, including the web/non-web split and the double storage of praises and
     * comments. Nothing is written to the database, and there is no owner id or local-data flag.
     * The groupShare object must be present.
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
     * Parses a user's own share page from "userShareList" into LearningUserCenter rows with the
     * same web/non-web field split as the circle list, but no status, praise or comment data. On
     * PAGE_DOWN the owner's stored rows are removed before the page is inserted, so storage keeps
     * only the first page; other events return the list without touching the DAO.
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
        // Reads each element of "noticeList" into a Notice with id, name, begin, end and creation
        // times, and the "contentUrl" key stored as noticeUrl. The isUpdate flag does not change
        // any step of this parse.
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

    /**
     * Builds one Notice from a notice object, including device, notice and show types and the
     * upper link and picture. The "pictures" array is optional; without it the pictures field is
     * left unset rather than set to an empty list. The loginedUserId argument is not read.
     */
    public static Notice getLatestNotice(JSONObject object,String loginedUserId)throws JSONException{
        Notice notice=new Notice();
        notice.setId(getNotNullString(object,"id"));
        notice.setName(getNotNullString(object,"name"));
        notice.setBeginTime(object.getLongValue("beginTime"));
        notice.setEndTime(object.getLongValue("endTime"));
        notice.setNoticeUrl(getNotNullString(object,"contentUrl"));
        notice.setCreationTime(object.getLongValue("creationTime"));
        notice.setDeviceType(getNotNullString(object, "deviceType"));
        notice.setNoticeType(getNotNullString(object,"noticeType"));
        notice.setShowType(object.getIntValue("showType"));
        notice.setUpperLinkUrl(getNotNullString(object,"upperLinkUrl"));
        notice.setUpperPicUrl(getNotNullString(object,"upperPicUrl"));
        JSONArray picUrlArray=object.getJSONArray("pictures");
        if(picUrlArray!=null){
        	List<NoticePic> noticeList = new ArrayList<NoticePic>();
            for(int i=0;i<picUrlArray.size();i++){
                JSONObject urlObject=picUrlArray.getJSONObject(i);
                NoticePic noticepic=new NoticePic();
                noticepic.setId(getNotNullString(urlObject,"id"));
                noticepic.setNoticeId(getNotNullString(urlObject,"noticeId"));
                noticepic.setDisplayOrder(getNotNullString(urlObject,"displayOrder"));
                noticepic.setPicUrl(getNotNullString(urlObject,"picUrl"));
                noticepic.setLinkUrl(getNotNullString(urlObject,"linkUrl"));
                noticeList.add(noticepic);
            }
            notice.setPictures(noticeList);
        }
		return notice;
    }

	
	/**
	 * Reads the unread counts from "unReadCountMap", whose keys are the numeric ShareTypeEnum
	 * values written as strings, so the SHARE value is looked up as ""+value. A missing count
	 * reads as 0. The map must be present, because it is read without a null check.
	 */
	public static Map<String, Object> getLearningNewMessageCount(JSONObject jsonObject) throws JSONException{

		Map<String, Object> map= new HashMap<String, Object>();
		JSONObject unReadCountMap = jsonObject.getJSONObject("unReadCountMap");
		int shareCount = unReadCountMap.getIntValue(""+ShareTypeEnum.SHARE.getValue());
		int commnetCount = unReadCountMap.getIntValue(""+ShareTypeEnum.COMMENT.getValue());
		int praiseCount = unReadCountMap.getIntValue(""+ShareTypeEnum.PRAISE.getValue());
		String latestCMTOrPraiseAvatarUrl = getNotNullString(jsonObject, "latestCMTOrPraiseAvatarUrl");
		String latestAvatarUrl = getNotNullString(jsonObject, "latestAvatarUrl");
		
		// Only comments plus praises make up the new-message badge; shares are reported on their
		// own. With share 2, comment 3 and praise 1, newMessageCount is 4, shareCount is 2 and
		// needRefresh is "true".
		map.put("newMessageCount", commnetCount + praiseCount);
		map.put("shareCount", shareCount);
		map.put("latestAvatarUrl", latestAvatarUrl);
		map.put("latestCMTOrPraiseAvatarUrl", latestCMTOrPraiseAvatarUrl);
		// needRefresh is stored as the string "true" or "false", not a Boolean, and is "true" as
		// soon as any of the three counts is above zero. setLearningRefreshFlag writes the same
		// key, so readers must compare strings.
		map.put("needRefresh", (shareCount + commnetCount + praiseCount) > 0 ? "true":"false");
		return map;
	}
	
	/**
	 * Updates only the "needRefresh" entry of the unread-count map cached under "unread_num" plus
	 * the owner id, keeping every other entry, and creates a new map when nothing is cached. The
	 * cached object is cast to a Map, so that cache key must never hold anything else.
	 */
	public static void setLearningRefreshFlag(String ownerUserId, String learningRefreshFlag){
		
		Object object = CacheUtils.getObjectFromCache("unread_num"+ownerUserId);
		Map<String, Object> map;
		if (object != null) {
			map = (Map<String, Object>)object;
		} else {
			map = new HashMap<String, Object>();
		}
		map.put("needRefresh", learningRefreshFlag);
		// The map is written back after the change, so the update also takes effect when the cache
		// returns copies instead of the stored map.
		CacheUtils.setObjectToCache("unread_num"+ownerUserId, map);
	}

    /**
     * Returns the "coverPicPath" value, or "" when absent.
     */
    public static String getUserCoverImageUrl(JSONObject jsonObject) throws JSONException{
        return getNotNullString(jsonObject,"coverPicPath");
    }
    /**
     * Reads "coverPicUrl", a different key from the getter above, which is the key this submit
     * response carries.
     */
    public static String submitUserCoverImageUrl(JSONObject jsonObject) throws JSONException{
        return getNotNullString(jsonObject,"coverPicUrl");
    }
    /**
     * Reads the notice summary counters and, only when isNeedUpdate equals 1, the category list
     * from "sysAndAppNotices". For any other value the categories stay unset, so callers must
     * check getIsNeedUpdate before using them.
     */
    public static SysAndAppNoticeBigDto getSysAndAppNoticeBig(JSONObject jsonObject) throws JSONException{
    	SysAndAppNoticeBigDto sysAndAppNoticeBig = new SysAndAppNoticeBigDto();
    	sysAndAppNoticeBig.setCount(jsonObject.getIntValue("count"));
    	sysAndAppNoticeBig.setIsNeedUpdate(jsonObject.getIntValue("isNeedUpdate"));
    	sysAndAppNoticeBig.setLastMsg(getNotNullString(jsonObject, "lastMsg"));
    	sysAndAppNoticeBig.setLastMsgTime(jsonObject.getLongValue("lastMsgTime"));
    	sysAndAppNoticeBig.setVersion(jsonObject.getLongValue("version"));

    	if(sysAndAppNoticeBig.getIsNeedUpdate() == 1){	//版本号发生更新
	    	JSONArray array = jsonObject.getJSONArray("sysAndAppNotices");
	        List<NoticeCategory> list = new ArrayList<NoticeCategory>();
	
	        for(int i=0;i<array.size();i++){
	            JSONObject object = array.getJSONObject(i);
	            NoticeCategory notice = new NoticeCategory();
	            notice.setId(getNotNullString(object, "id"));
	            // The server's "logoUrl" becomes the category icon URL.
	            notice.setIconUrl(getNotNullString(object, "logoUrl"));
	            notice.setName(getNotNullString(object, "name"));
	            list.add(notice);
	        }
	        sysAndAppNoticeBig.setCategories(list);
    	}
    	return sysAndAppNoticeBig;
    }
    /**
     * A null array gives Collections.emptyList(), which is immutable; otherwise a new list is
     * filled. Unlike getSysAndAppNoticeBig, this reads unread count, last message, its time and
     * superType for each category.
     */
    public static List<NoticeCategory> getNoticeCategorys(JSONArray jsonArray) throws JSONException {
    	List<NoticeCategory> noticeCategories;
        if (jsonArray == null) {
            noticeCategories = Collections.emptyList();
        } else {
        	noticeCategories = new ArrayList<NoticeCategory>();
            for (int i=0;i<jsonArray.size();i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                NoticeCategory notice = new NoticeCategory();
                notice.setId(getNotNullString(object, "id"));
                notice.setMsgUnread(object.getIntValue("count"));
                notice.setLastMsg(getNotNullString(object, "lastMsg"));
                // A missing lastMsgTime gives new Date(0), the epoch, not the current time.
                notice.setLastMsgTime(new Date(object.getLongValue("lastMsgTime")));
                notice.setSuperType(object.getIntValue("superType"));
                noticeCategories.add(notice);
            }
        }

        return noticeCategories;
    }
    /**
     * Returns only the "message" text of the feedback response.
     */
    public static String addFeedbackQuestion(JSONObject jsonObject) throws JSONException{
        return getNotNullString(jsonObject,"message");
    }


	/**
	 * Turns the "modules" array of key/value pairs into a string map and stores that map as JSON
	 * for the owner, replacing any earlier record. A later duplicate key overwrites an earlier
	 * one.
	 */
	public static Map<String, String> getAppGetModules(JSONObject jsonObject, String ownerUserId, StudyBaoSystemModuleDao studyBaoSystemModuleDao)
			throws JSONException {
		Map<String, String> appGetModuleMap = new HashMap<String, String>();
		//create map
		JSONArray jArray = jsonObject.getJSONArray("modules");
		if (jArray != null) {
		    for (int i=0;i<jArray.size();i++){
		        JSONObject innerObj = jArray.getJSONObject(i);
		        // String.valueOf turns a missing key or value into the text "null", so {"key":"a"}
		        // with no value is stored as a="null" rather than being skipped.
		        appGetModuleMap.put(String.valueOf(innerObj.get("key")),String.valueOf(innerObj.get("value")));
		    }
		}
		// save to db
		StudyBaoSystemModule systemModule = new StudyBaoSystemModule();
		systemModule.setAppModuleJson(JsonUtils.getJsonStringByMap(appGetModuleMap));
		systemModule.setLastUpdateTime(System.currentTimeMillis());
		systemModule.setOwnerUserId(ownerUserId);
		// The old record is removed before the new one is added, so the owner keeps one stored
		// module set. This runs even when "modules" is absent, in which case an empty map is
		// saved.
		studyBaoSystemModuleDao.removeStudyBaoSystemModule(ownerUserId);
		studyBaoSystemModuleDao.addStudyBaoSystemModule(systemModule);

		return appGetModuleMap;
	}
	/**
	 * Builds the menu bar of a subscription: the top-level flags plus first-level menus, each with
	 * optional second-level menus. When "firstMenus" is absent the menu list stays unset; when a
	 * menu has no "secondMenus" its sub-list stays unset.
	 */
	public static Object getSubMenuData(JSONObject jsonObject) throws JSONException{
		SubData subDate=new SubData();
		subDate.setAppoint(getNotNullString(jsonObject,"appoint"));
		// The boolean menuEnable flag is stored as an int: true becomes 1 and false or absent
		// becomes 0.
		subDate.setMenuEnable(jsonObject.getBooleanValue("menuEnable")?1:0);
		subDate.setUpdatestamp(getNotNullString(jsonObject,"updatestamp"));
		JSONArray firstMenus = jsonObject.getJSONArray("firstMenus");
		if(firstMenus!=null){
			List<SubMenu> firstMenuList=new ArrayList<SubMenu>();
			for(int i=0;i<firstMenus.size();i++){
				JSONObject firstMenuObject=firstMenus.getJSONObject(i);
				SubMenu firstMenu=new SubMenu();
				firstMenu.setFirstMenuId(getNotNullString(firstMenuObject,"id"));
				firstMenu.setMenuName(getNotNullString(firstMenuObject,"name"));
				firstMenu.setDisplayOrder(firstMenuObject.getIntValue("displayOrder"));
				firstMenu.setEventType(firstMenuObject.getIntValue("eventType"));
				firstMenu.setContent(getNotNullString(firstMenuObject,"content"));
				firstMenu.setCreationTime(firstMenuObject.getLongValue("creationTime"));
				JSONArray secondMenus=firstMenuObject.getJSONArray("secondMenus");
				if(secondMenus!=null){
					List<SubMenu> secondMenuList=new ArrayList<SubMenu>();
					for(int j=0;j<secondMenus.size();j++){
						JSONObject secondMenuObject=secondMenus.getJSONObject(j);
						SubMenu secondMenu=new SubMenu();
						// Each second-level menu copies its parent's id, so a flat list of
						// sub-menus can still be grouped under the parent.
						secondMenu.setFirstMenuId(getNotNullString(firstMenuObject,"id"));
						secondMenu.setSecondMenuId(getNotNullString(secondMenuObject,"id"));
						secondMenu.setMenuName(getNotNullString(secondMenuObject,"name"));
						secondMenu.setDisplayOrder(secondMenuObject.getIntValue("displayOrder"));
						secondMenu.setEventType(secondMenuObject.getIntValue("eventType"));
						secondMenu.setContent(getNotNullString(secondMenuObject, "content"));
						secondMenu.setCreationTime(secondMenuObject.getLongValue("creationTime"));
						secondMenuList.add(secondMenu);
					}
					firstMenu.setSecondMenuList(secondMenuList);
				}
				firstMenuList.add(firstMenu);
			}
			subDate.setSubMenuList(firstMenuList);
		}
		return subDate;
	}
	/**
	 * Builds one SubMsgDetail from the "msg" object for the given user. It gets a new local id
	 * from UUIDUtils, the server's id is kept as reportId, and the creation time is the time of
	 * parsing, so two calls on the same message give two entries with different ids.
	 */
	public static Object getSubMenuMsg(JSONObject jsonObject,String userId) throws JSONException{
		JSONObject object=jsonObject.getJSONObject("msg");
		SubMsgDetail msgDetail=new SubMsgDetail();
		msgDetail.setUserId(userId);
		msgDetail.setMsgType(object.getIntValue("msgType"));
		msgDetail.setContentUrl(getNotNullString(object,"msgDetailUrlOpen"));
		msgDetail.setCreateTime(new Date());
		msgDetail.setId(UUIDUtils.createId());
		msgDetail.setReportId(getNotNullString(object,"id"));
		msgDetail.setPicsUrl(getNotNullString(object,"picsUrl"));
		msgDetail.setPublicId(getNotNullString(object,"publicId"));
		msgDetail.setReaded(false);
		msgDetail.setRemark(getNotNullString(object, "remark"));
		msgDetail.setTitle(getNotNullString(object,"title"));
		// The share flag is false unless the key is present and true.
		msgDetail.setShare(object.containsKey("share")?object.getBooleanValue("share"):false);
		msgDetail.setSquareImgUrl(getNotNullString(object,"squareImgUrl"));
		msgDetail.setPicsTip(getNotNullString(object,"picsTip"));
		msgDetail.setSubSubMsg(getNotNullString(object,"subMsgList"));
		return msgDetail;
	}
	/**
	 * Reads the "appWareInfo" object into an AppInfo. The server's "remark" becomes the app title
	 * and "appPic" the icon. The ware list is never left unset: an absent "wareList" gives an
	 * empty list.
	 */
	public static Object getAppInfo(JSONObject jsonObject) throws JSONException{
		JSONObject appObject=jsonObject.getJSONObject("appWareInfo");
		AppInfo app = new AppInfo();
		
		app.setAppTitle(getNotNullString(appObject,"remark"));
		app.setAppDetail(getNotNullString(appObject,"detail"));
		app.setAppImages(getNotNullString(appObject,"appImages"));
		app.setInfoId(getNotNullString(appObject,"infoId"));
		app.setAppFixedValue(getNotNullString(appObject,"appFixedValue"));
		app.setFixedValue(getNotNullString(appObject,"fixedValue"));
		app.setBgPic(getNotNullString(appObject, "bgPicUrl"));
		app.setAppName(getNotNullString(appObject,"appName"));
		app.setAppIcon(getNotNullString(appObject,"appPic"));
		app.setLoginParam(getNotNullString(appObject,"loginParam"));
		app.setDownloadUrl(getNotNullString(appObject,"downloadUrl"));
		app.setAppPackage(getNotNullString(appObject, "appPackage"));
		app.setAppUrl(getNotNullString(appObject,"appUrl"));
		app.setInitType(appObject.getIntValue("initType"));
		JSONArray wareArray=appObject.getJSONArray("wareList");
		if(wareArray!=null){
			List<Ware> wareList=new ArrayList<Ware>();
			for(int j=0;j<wareArray.size();j++){
				JSONObject unitObject=wareArray.getJSONObject(j);
				Ware ware=new Ware();
				ware.setWareId(getNotNullString(unitObject,"id"));
				ware.setWareName(getNotNullString(unitObject,"name"));
				ware.setStatus(unitObject.getIntValue("status"));
				ware.setBuyAgain(unitObject.getIntValue("buyAgain"));
				wareList.add(ware);
			}
			app.setWareList(wareList);
		}else{
			app.setWareList(new ArrayList<Ware>());
		}
		return app;
	}
	/**
	 * Reads "warePriceInfo" into a WareInfo with its permanent flag, end time and prices. When
	 * "priceList" is absent the price list stays unset. A missing price reads as 0.0.
	 */
	public static Object getWareInfo(JSONObject jsonObject) throws JSONException{
		JSONObject wareObject=jsonObject.getJSONObject("warePriceInfo");
		WareInfo info = new WareInfo();
		info.setIsPermanent(wareObject.getIntValue("isPermanent"));
		info.setEndTime(wareObject.getLongValue("endTime"));
		JSONArray priceArray=wareObject.getJSONArray("priceList");
		if(priceArray!=null){
			List<WarePrice> priceList=new ArrayList<WarePrice>();
			for(int j=0;j<priceArray.size();j++){
				JSONObject priceObject=priceArray.getJSONObject(j);
				WarePrice price = new WarePrice();
				price.setWareId(getNotNullString(priceObject,"wareId"));
				price.setId(getNotNullString(priceObject,"id"));
				price.setMonths(priceObject.getIntValue("months"));
				price.setMonthName(getNotNullString(priceObject, "monthName"));
				price.setPrice(priceObject.getDoubleValue("price"));
				priceList.add(price);
			}
			info.setPriceList(priceList);
		}
		return info;
	}
	/**
	 * The "orderInfo" value is XML text, and XMLUtil.readXML pulls the five named nodes out of it.
	 * Any exception, including empty text, is caught and gives an empty map, so callers must check
	 * for keys rather than catch errors.
	 */
	public static Map<String, String> getOrderInfo(JSONObject jsonObject) throws JSONException{
		String orderObject= getNotNullString(jsonObject,"orderInfo");
		String[] nodes={"code","message","orderinfo","signinfo","signtype"};
		Map<String, String> map;
		try {
			map= XMLUtil.readXML(orderObject, nodes);
		} catch (Exception e) {
			map = new HashMap<String, String>();
		}
		return map;
	}
	/**
	 * Reads each element of "list" into StartData with an id, picture URL and start and end dates
	 * as raw longs. The "list" array must be present.
	 */
	public static Object getStartDate(JSONObject jsonObject) throws JSONException{
		List<StartData> dataList=new ArrayList<StartData>();
		JSONArray startArray=jsonObject.getJSONArray("list");
		for(int i=0;i<startArray.size();i++){
			JSONObject startObject=startArray.getJSONObject(i);
			StartData data=new StartData();
			data.setId(getNotNullString(startObject,"id"));
			data.setPicUrl(getNotNullString(startObject,"picUrl"));
			data.setStartDate(startObject.getLongValue("startDate"));
			data.setEndDate(startObject.getLongValue("endDate"));
			dataList.add(data);
		}
		return dataList;
	}


	/**
	 * Returns only the "message" text of the apply response.
	 */
	public static String addSchoolApply(JSONObject jsonObject) throws JSONException{
		return getNotNullString(jsonObject,"message");
	}

	/**
	 * Returns "count" as text; a numeric value such as 12 comes back as "12".
	 */
	public static String getSchoolCount(JSONObject jsonObject) throws JSONException{
		return getNotNullString(jsonObject,"count");
	}

	/**
	 * Returns only the "message" text of the response.
	 */
	public static String getRegisterNotice(JSONObject jsonObject) throws JSONException{
		return getNotNullString(jsonObject, "message");
	}

	/**
	 * Returns the "filePath" value, or "" when absent.
	 */
	public static String getHelpDocURL(JSONObject jsonObject) throws JSONException {
		return getNotNullString(jsonObject,"filePath");
	}
	/**
	 * Reads "myApps" into StudyBaoFast entries for the owner and returns them in a map under
	 * "appList". The two DAOs and packageNames are not used, so nothing is stored.
	 */
	public static Object getStudyBaoRecommend(JSONObject jsonObject, String ownerUserId, StudyBaoRecommAppDao studyBaoRecommAppDao, StudyBaoRecommPicDao studyBaoRecommPicDao, List<String> packageNames) throws JSONException{
		Map<String, Object> map = new HashMap<String, Object>();
		List<StudyBaoFast> appList = new ArrayList<StudyBaoFast>();
		JSONArray apps = jsonObject.getJSONArray("myApps");
		if (apps != null){
			for ( int i = 0; i < apps.size(); i ++ ){
				JSONObject appObject = apps.getJSONObject(i);
				StudyBaoFast app = new StudyBaoFast();
				app.setOwnerUserId(ownerUserId);
				app.setAppId(getNotNullString(appObject,"id"));
				app.setAppName(getNotNullString(appObject,"appName"));
				app.setAppLogo(getNotNullString(appObject,"appPic"));
				appList.add(app);
			}
		}
		map.put("appList", appList);
		return map;
	}
	/**
	 * Returns a map holding three parts: "aboveAppList", the recommended picture under
	 * "recommendPic" and "recommendPicUrl", and "belowAppList". Absent app arrays give empty
	 * lists, but the "picture" object must be present because it is read without a null check.
	 */
	public static Object getStudyBaoRecommendList(JSONObject jsonObject, String ownerUserId) throws JSONException{
		Map<String, Object> map = new HashMap<String, Object>();
		// aboveAppList
		List<StudyBaoFast> aboveAppList = new ArrayList<StudyBaoFast>();
		JSONArray aboveApps = jsonObject.getJSONArray("myAppsAbove");
		if (aboveApps != null){
			for ( int i = 0; i < aboveApps.size(); i ++ ){
				JSONObject appObject = aboveApps.getJSONObject(i);
				StudyBaoFast app = new StudyBaoFast();
				app.setUnSupportSystemVersion(getNotNullString(appObject, "unsupportSystemVersion"));
				app.setOwnerUserId(ownerUserId);
				app.setAppId(getNotNullString(appObject,"id"));
				app.setAppName(getNotNullString(appObject,"appName"));
				app.setAppLogo(getNotNullString(appObject,"appPic"));
                app.setStartTime(getNotNullString(appObject,"startTime"));
                app.setEndTime(getNotNullString(appObject,"endTime"));
                app.setDownloadUrl(getNotNullString(appObject,"downloadUrl"));
                app.setAppUrl(getNotNullString(appObject,"appUrl"));
                app.setRemark(getNotNullString(appObject,"remark"));
                app.setAppPackage(getNotNullString(appObject,"appPackage"));
                app.setInitType(appObject.getIntValue("initType"));
                app.setIsOAuth(appObject.getIntValue("isOAuth"));
				app.setAppFixedValue(getNotNullString(appObject, "appFixedValue"));
				app.setLoginParam(getNotNullString(appObject,"loginParam"));
                // barHidden is true only when the key exists and its int value is not zero; an
                // absent key and 0 both give false.
                boolean barHidden = appObject.containsKey("barHidden")?appObject.getIntValue("barHidden") != 0:false;
				app.setBarHidden(barHidden);
				// Only apps in the upper list read "customReturn"; the lower list never sets
				// customBack.
				app.setCustomBack(appObject.getIntValue("customReturn") == 1);
				// An absent or empty barColor falls back to "#ffffff", so {"barColor":""} and no
				// key both give white.
				String barColor = appObject.containsKey("barColor") ? getNotNullString(appObject, "barColor") : "#ffffff";
				if (Validators.isEmpty(barColor)){
					barColor = "#ffffff";
				}
				app.setBarColor(barColor);
				aboveAppList.add(app);
			}
		}
		map.put("aboveAppList", aboveAppList);
		// picture
		JSONObject picObject = jsonObject.getJSONObject("picture");
		map.put("recommendPic", getNotNullString(picObject, "url"));
		map.put("recommendPicUrl", getNotNullString(picObject, "content"));
		// belowAppList
		List<StudyBaoFast> belowAppList = new ArrayList<StudyBaoFast>();
		JSONArray belowApps = jsonObject.getJSONArray("myAppsBelow");
		if (belowApps != null){
			for ( int i = 0; i < belowApps.size(); i ++ ){
				JSONObject appObject = belowApps.getJSONObject(i);
				StudyBaoFast app = new StudyBaoFast();
				app.setUnSupportSystemVersion(getNotNullString(appObject, "unsupportSystemVersion"));
				app.setOwnerUserId(ownerUserId);
				app.setAppId(getNotNullString(appObject,"id"));
				app.setAppName(getNotNullString(appObject,"appName"));
				app.setAppLogo(getNotNullString(appObject,"appPic"));
                app.setDownloadUrl(getNotNullString(appObject,"downloadUrl"));
                app.setAppUrl(getNotNullString(appObject,"appUrl"));
                app.setAppPackage(getNotNullString(appObject,"appPackage"));
                app.setInitType(appObject.getIntValue("initType"));
                app.setIsOAuth(appObject.getIntValue("isOAuth"));
				app.setAppFixedValue(getNotNullString(appObject, "appFixedValue"));
				app.setLoginParam(getNotNullString(appObject,"loginParam"));
                boolean barHidden = appObject.containsKey("barHidden")?appObject.getIntValue("barHidden") != 0:false;
				app.setBarHidden(barHidden);
				String barColor = appObject.containsKey("barColor") ? getNotNullString(appObject, "barColor") : "#ffffff";
				if (Validators.isEmpty(barColor)){
					barColor = "#ffffff";
				}
				app.setBarColor(barColor);
                belowAppList.add(app);
			}
		}
		map.put("belowAppList", belowAppList);
		return map;
	}

    //办公应用与置顶应用列表
    public static Object getWorkAppRecommendList(JSONObject json, String userId) throws JSONException{
        // Reads "result_json" and returns "officeAppList" and "topAppList", both of which are
        // always present in the map even when their arrays are absent. result_json must be
        // present.
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject result_json =json.getJSONObject("result_json");
        List<StudyBaoFast> officeAppList = new ArrayList<StudyBaoFast>();
        JSONArray officeApps = result_json.getJSONArray("officeApps");
        if (officeApps != null) {
            for (int i = 0; i < officeApps.size(); i++) {
                JSONObject object = officeApps.getJSONObject(i);
                StudyBaoFast app = new StudyBaoFast();
                app.setOwnerUserId(userId);
                app.setCode(JsonEntityUtils.getNotNullString(object, "code"));
                app.setAppName(JsonEntityUtils.getNotNullString(object, "name"));
                app.setAppLogo(JsonEntityUtils.getNotNullString(object, "iconPath"));
                app.setAppUrl(JsonEntityUtils.getNotNullString(object, "url"));
                // subApps is a list of plain strings copied into a String array. When the key is
                // absent, subApps is left unset instead of becoming an empty array.
                if(object.getJSONArray("subApps")!= null){
                	 JSONArray subApps = object.getJSONArray("subApps");
                	 List<String> sub = new ArrayList<String>();
                	 for (int j = 0; j < subApps.size(); j++) {
                		 sub.add(subApps.getString(j));
                	 }
                	 String tmp[] = sub.toArray(new String[sub.size()]);
                	 app.setSubApps(tmp);
                	 
                }
                officeAppList.add(app);
            }
        }
        map.put("officeAppList", officeAppList);

        List<StudyBaoFast> topAppList = new ArrayList<StudyBaoFast>();
        JSONArray topApps = result_json.getJSONArray("topApps");
        if (topApps != null) {
            for (int i = 0; i < topApps.size(); i++) {
                JSONObject object = topApps.getJSONObject(i);
                StudyBaoFast app = new StudyBaoFast();
                app.setOwnerUserId(userId);
                app.setCode(JsonEntityUtils.getNotNullString(object, "code"));
                app.setAppName(JsonEntityUtils.getNotNullString(object, "name"));
                app.setAppLogo(JsonEntityUtils.getNotNullString(object, "iconPath"));
                app.setAppUrl(JsonEntityUtils.getNotNullString(object, "url"));
                topAppList.add(app);
            }
        }
        map.put("topAppList", topAppList);

        return map;
    }

    //小应用获取数量
    public static List<StudyBaoFast> getAppCount(JSONObject json) throws JSONException {
        // Reads "result_array" into code/number pairs, one StudyBaoFast each. An absent array
        // returns an empty list.
        List<StudyBaoFast> appCountList = new ArrayList<StudyBaoFast>();
        JSONArray topApps = json.getJSONArray("result_array");
        if (topApps != null) {
            for (int i = 0; i < topApps.size(); i++) {
                JSONObject object = topApps.getJSONObject(i);
                StudyBaoFast app = new StudyBaoFast();
                app.setCode(JsonEntityUtils.getNotNullString(object, "code"));
                app.setNumber(object.getIntValue("number"));
                appCountList.add(app);
            }
        }
        return appCountList;
    }

    //公文列表
    public static List<OfficeDoc> getOfficedocList(JSONObject json) throws JSONException {
        // Reads "result_array" into document list rows: counts, title, drafter, sending unit,
        // task, urgency, waiting tasks and remind state. An absent array gives an empty list.
        List<OfficeDoc> officedocList = new ArrayList<OfficeDoc>();
        JSONArray topApps = json.getJSONArray("result_array");
        if (topApps != null) {
            for (int i = 0; i < topApps.size(); i++) {
                JSONObject object = topApps.getJSONObject(i);
                OfficeDoc officedoc = new OfficeDoc();
                officedoc.setArchId(JsonEntityUtils.getNotNullString(object, "archId"));
                officedoc.setAttsNumber(object.getIntValue("attsNumber"));
                officedoc.setBacked(object.getIntValue("backed"));
                officedoc.setConAttNumber(object.getIntValue("conAttNumber"));
                officedoc.setContentTitle(JsonEntityUtils.getNotNullString(object, "contentTitle"));
                officedoc.setDrafterName(JsonEntityUtils.getNotNullString(object, "drafterName"));
                officedoc.setDrafterTime(JsonEntityUtils.getNotNullString(object, "drafterTime"));
                officedoc.setSendUnitName(JsonEntityUtils.getNotNullString(object, "sendUnitName"));
                officedoc.setTaskId(JsonEntityUtils.getNotNullString(object, "taskId"));
                officedoc.setTaskName(JsonEntityUtils.getNotNullString(object, "taskName"));
                officedoc.setUrgencyLevelName(JsonEntityUtils.getNotNullString(object, "urgencyLevelName"));
                officedoc.setUrgencyLevel(object.getIntValue("urgencyLevel"));
                officedoc.setWaitTaskNum(object.getIntValue("waitTaskNum"));
                officedoc.setRemindState(object.getIntValue("remindState"));
                officedocList.add(officedoc);
            }
        }
        return officedocList;
    }

    //待阅文件列表
    public static List<OfficeDoc> getOfficedocUndisposeList(JSONObject json) throws JSONException {
        // Fills a subset of the document fields for the to-read list: no backed flag, task name,
        // waiting count or remind state.
        List<OfficeDoc> officedocList = new ArrayList<OfficeDoc>();
        JSONArray topApps = json.getJSONArray("result_array");
        if (topApps != null) {
            for (int i = 0; i < topApps.size(); i++) {
                JSONObject object = topApps.getJSONObject(i);
                OfficeDoc officedoc = new OfficeDoc();
                officedoc.setArchId(JsonEntityUtils.getNotNullString(object, "archId"));
                officedoc.setAttsNumber(object.getIntValue("attsNumber"));
                officedoc.setConAttNumber(object.getIntValue("conAttNumber"));
                officedoc.setContentTitle(JsonEntityUtils.getNotNullString(object, "contentTitle"));
                officedoc.setDrafterName(JsonEntityUtils.getNotNullString(object, "drafterName"));
                officedoc.setDrafterTime(JsonEntityUtils.getNotNullString(object, "drafterTime"));
                officedoc.setSendUnitName(JsonEntityUtils.getNotNullString(object, "sendUnitName"));
                officedoc.setTaskId(JsonEntityUtils.getNotNullString(object, "taskId"));
                officedoc.setUrgencyLevel(object.getIntValue("urgencyLevel"));
                officedoc.setUrgencyLevelName(JsonEntityUtils.getNotNullString(object, "urgencyLevelName"));
                officedocList.add(officedoc);
            }
        }
        return officedocList;
    }

    //已办事件信息
    public static Map<String, Integer> getOfficeHaveDoNum(JSONObject json) throws JSONException {
        // Returns the five done-item counts from "result_json", each 0 when absent. When
        // result_json is absent the map is empty, so callers must not unbox a missing key.
        Map<String, Integer> map = new HashMap<String, Integer>();
        JSONObject object = json.getJSONObject("result_json");
        if (object != null) {
            map.put("receiveSign", object.getIntValue("receiveSign"));
            map.put("receiveSuperviseHandle", object.getIntValue("receiveSuperviseHandle"));
            map.put("receiveUnSuperviseHandle", object.getIntValue("receiveUnSuperviseHandle"));
            map.put("sendHandle", object.getIntValue("sendHandle"));
            map.put("receiveReadSign", object.getIntValue("receiveReadSign"));
        }
        return map;
    }

    //签阅文件列表
    public static List<OfficeDoc> getOfficedocSignList(JSONObject json) throws JSONException {
        // Document rows for the sign list: adds receive type and send date, and skips drafter and
        // task fields.
        List<OfficeDoc> officedocList = new ArrayList<OfficeDoc>();
        JSONArray topApps = json.getJSONArray("result_array");
        if (topApps != null) {
            for (int i = 0; i < topApps.size(); i++) {
                JSONObject object = topApps.getJSONObject(i);
                OfficeDoc officedoc = new OfficeDoc();
                officedoc.setArchId(JsonEntityUtils.getNotNullString(object, "archId"));
                officedoc.setAttsNumber(object.getIntValue("attsNumber"));
                officedoc.setBacked(object.getIntValue("backed"));
                officedoc.setConAttNumber(object.getIntValue("conAttNumber"));
                officedoc.setContentTitle(JsonEntityUtils.getNotNullString(object, "contentTitle"));
                officedoc.setReceiveType(object.getIntValue("receiveType"));
                officedoc.setSendDate(JsonEntityUtils.getNotNullString(object, "sendDate"));
                officedoc.setSendUnitName(JsonEntityUtils.getNotNullString(object, "sendUnitName"));
                officedoc.setUrgencyLevel(object.getIntValue("urgencyLevel"));
                officedoc.setUrgencyLevelName(JsonEntityUtils.getNotNullString(object, "urgencyLevelName"));
                officedocList.add(officedoc);
            }
        }
        return officedocList;
    }

    //班级圈可订阅的范围列表
    public static Map<String, List<Common>> getCircleSubscribeList(JSONObject json) throws JSONException {
        // Always returns six keys, "cityList", "countyList", "schoolList", "gradeList",
        // "groupList" and "directlySchoolList", each holding id/name pairs. An absent server array
        // gives an empty list under its key, never a missing key.
        Map<String, List<Common>> map = new HashMap<String, List<Common>>();
        List<Common> cityList = new ArrayList<Common>();
        JSONArray citys = json.getJSONArray("city");
        if (citys != null) {
            for (int i = 0; i < citys.size(); i++) {
                JSONObject object = citys.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                cityList.add(common);
            }
        }
        map.put("cityList", cityList);

        List<Common> countyList = new ArrayList<Common>();
        JSONArray countys = json.getJSONArray("county");
        if (countys != null) {
            for (int i = 0; i < countys.size(); i++) {
                JSONObject object = countys.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                countyList.add(common);
            }
        }
        map.put("countyList", countyList);

        List<Common> schoolList = new ArrayList<Common>();
        JSONArray schools = json.getJSONArray("school");
        if (schools != null) {
            for (int i = 0; i < schools.size(); i++) {
                JSONObject object = schools.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                schoolList.add(common);
            }
        }
        map.put("schoolList", schoolList);

        List<Common> gradeList = new ArrayList<Common>();
        JSONArray grades = json.getJSONArray("grade");
        if (grades != null) {
            for (int i = 0; i < grades.size(); i++) {
                JSONObject object = grades.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                gradeList.add(common);
            }
        }
        map.put("gradeList", gradeList);

        List<Common> groupList = new ArrayList<Common>();
        JSONArray groups = json.getJSONArray("group");
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                JSONObject object = groups.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                groupList.add(common);
            }
        }
        map.put("groupList", groupList);

        List<Common> directlySchoolList = new ArrayList<Common>();
        JSONArray directlySchools = json.getJSONArray("directlySchool");
        if (directlySchools != null) {
            for (int i = 0; i < directlySchools.size(); i++) {
                JSONObject object = directlySchools.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                directlySchoolList.add(common);
            }
        }
        map.put("directlySchoolList", directlySchoolList);
        return map;
    }

    //人员列表
    public static List<Power> getPowerList(JSONObject json) throws JSONException{
        // Reads "result" into Power entries, using "title" as the job. The full pinyin of the name
        // is computed once, and setFirstLetter is passed that same full pinyin string.
        List<Power> powerList = new ArrayList<Power>();
        JSONArray powers = json.getJSONArray("result");
        if (powers != null) {
            for (int i = 0; i < powers.size(); i++) {
                JSONObject object = powers.getJSONObject(i);
                Power power = new Power();
                power.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                power.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                power.setJob(JsonEntityUtils.getNotNullString(object, "title"));
                power.setAvatarUrl(JsonEntityUtils.getNotNullString(object, "avatarUrl"));
                power.setPinYin(PingYinUtil.getFullPingYin(power.getLevelName()));
                power.setFirstLetter(power.getPinYin());
                powerList.add(power);
            }
        }
        return powerList;
    }
    
    
    // 为我推荐
    public static Object getSubRecommend(JSONObject json) throws JSONException{
    	// The "recommendList" object and its "apps" array must both be present. creationTime
    	// becomes updateTime, and a missing time gives new Date(0).
    	JSONArray jsonObjects = json.getJSONObject("recommendList").getJSONArray("apps");
        List<Subscription> list = new ArrayList<Subscription>();
        for(int i=0;i<jsonObjects.size();i++){
        	JSONObject jsonArray = jsonObjects.getJSONObject(i);
			Subscription sub = new Subscription();
			sub.setId(JsonEntityUtils.getNotNullString(jsonArray, "id"));
			sub.setIntroduction(JsonEntityUtils.getNotNullString(jsonArray, "introduction"));
			sub.setName(JsonEntityUtils.getNotNullString(jsonArray, "name"));
			sub.setIconUrl(JsonEntityUtils.getNotNullString(jsonArray, "iconUrl"));
			long time=jsonArray.getLongValue("creationTime");
			sub.setUpdateTime(new Date(time));
			sub.setDisplayOrder(jsonArray.getIntValue("displayOrder"));
			list.add(sub);
        	
        }
        return list;
    }
    
    /**
     * Returns the three visibility flags from "mobilePrivacy", each false when absent. When the
     * object is absent the map is empty, so map.get returns null for every key.
     */
    public static Map<String, Boolean> getMobilePrivacy(JSONObject json) throws JSONException{
    	Map<String, Boolean> map = new HashMap<String, Boolean>();
    	JSONObject mp = json.getJSONObject("mobilePrivacy");
    	if(mp != null){
    		map.put("friendVisible", mp.getBooleanValue("friendVisible"));
    		map.put("parentVisible", mp.getBooleanValue("parentVisible"));
    		map.put("teacherVisible", mp.getBooleanValue("teacherVisible"));
    	}
    	
    	return map;
    }

	//返回userInfo实体
	public static Object getUserInfo(JSONObject json, UserInfoDao userInfoDao) throws JSONException {
		// Builds the user profile, stores it with updateOrInsertOneInfo and returns it. Each class
		// in "groupList" becomes a UserInfo holding school id, class id, class name and subject
		// text, and that list is stored in serialized form as subInfos. The "groupList" array must
		// be present.
		UserInfo userInfo = new UserInfo();

		userInfo.setExtInfos("");

		JSONArray jsonArray = json.getJSONArray("groupList");
		List<UserInfo> subInfos = new ArrayList<>();
		for(int i=0;i<jsonArray.size();i++){
			JSONObject object = jsonArray.getJSONObject(i);
			UserInfo subInfo = new UserInfo();
			subInfo.setSchoolId(getNotNullString(object, "schoolId"));
			subInfo.setClassId(getNotNullString(object, "id"));
			subInfo.setClassNames(getNotNullString(object, "name"));
			if(object.containsKey("subjectNameList")){
				JSONArray listArray = object.getJSONArray("subjectNameList");
				StringBuilder str = new StringBuilder();
				// Subject names are joined with "/" and the trailing slash is then removed, so
				// ["Math","English"] becomes "Math/English". An empty array gives "", and with no
				// key the subject stays unset.
				for(int j=0;j<listArray.size();j++){
					str.append(listArray.getString(j)).append("/");
				}

				if(str.length() > 0) {
					str.deleteCharAt(str.length() - 1);
				}
				subInfo.setSubject(str.toString());
			}
			subInfos.add(subInfo);
		}

		// The second argument turns on fastjson's pretty formatting; getUserInfoGroupList parses
		// this text back.
		String groupListStr = JSON.toJSONString(subInfos,true);
		userInfo.setSubInfos(groupListStr);
		userInfo.setHeadIconUrl(getNotNullString(json, "avatarFullUrl"));
		userInfo.setName(getNotNullString(json, "realName"));
		userInfo.setWeikeId(getNotNullString(json, "sequence"));
		int sex = json.getIntValue("sex");
		// The numeric sex is stored as the description of the matching SexEnum constant rather
		// than as the number.
		userInfo.setSex(SexEnum.valueOf(sex).getDescription());
		userInfo.setPhone(getNotNullString(json, "phone"));
		userInfo.setOwnerType(json.getIntValue("ownerType"));
		userInfo.setUserId(getNotNullString(json, "id"));


		// The profile is written before being returned, so every successful parse updates the
		// local record for that user id.
		userInfoDao.updateOrInsertOneInfo(userInfo);

		return userInfo;

	}

	/**
	 * Parses the subInfos text made by getUserInfo back into UserInfo objects. It reads "classId"
	 * and "classNames" rather than the server's "id" and "name", because the text comes from
	 * serialized UserInfo objects, not from the server response.
	 */
	public static List<UserInfo> getUserInfoGroupList(String str) throws JSONException {
		List<UserInfo> subInfos = new ArrayList<>();
		JSONArray jsonArr = JSON.parseArray(str);
		for(int i=0;i<jsonArr.size();i++){
			JSONObject object = jsonArr.getJSONObject(i);
			UserInfo subInfo = new UserInfo();
			subInfo.setSchoolId(getNotNullString(object, "schoolId"));
			subInfo.setClassId(getNotNullString(object, "classId"));
			subInfo.setClassNames(getNotNullString(object, "classNames"));
			subInfo.setSubject(getNotNullString(object, "subject"));
			subInfos.add(subInfo);
		}

		return subInfos;
	}

	//封装groupId 加入时间
	public static Object getMsgGroupAddedDto(JSONObject jsonObject, String userId) throws JSONException {
		// Wraps the response "version" with one MsgGroupAdded per element of "groupAddress". The
		// "icon" key becomes the avatar URL and "modifyTime" the add time. The array must be
		// present.
		MsgGroupAddedDto result = new MsgGroupAddedDto();
		result.setVersion(jsonObject.getLongValue("version"));
		List<MsgGroupAdded> list = new ArrayList<MsgGroupAdded>();
		JSONArray jsonArray = jsonObject.getJSONArray("groupAddress");
		for(int i=0; i<jsonArray.size();i++){
			JSONObject object = jsonArray.getJSONObject(i);
			MsgGroupAdded git = new MsgGroupAdded();
			git.setUserId(userId);
			git.setGroupId(getNotNullString(object, "groupId"));
			git.setGroupName(getNotNullString(object, "groupName"));
			git.setAvatarUrl(getNotNullString(object, "icon"));
			git.setAddTime(object.getLongValue("modifyTime"));
			list.add(git);
		}
		result.setGroupAddeds(list);
		return result;
	}

	//老师分类列表
	public static Object getClassTeacherTypeList(JSONObject object, String userId, String classId) throws JSONException {

		// Builds the teacher group of a class address list. The code and timestamp are copied from
		// the response, and members are read only when code equals "10000". With that code but no
		// "teacherList", the member list stays unset; any other code gives an empty list.
		ClassUserType type = new ClassUserType();
		type.setCode(getNotNullString(object, "code"));
		type.setUpdatestamp(getNotNullString(object, "updatestamp"));
		type.setOwnerType(UserOwnerTypeEnum.TEACHER.getValue());
		type.setOwnerName(UserOwnerTypeEnum.TEACHER.getDescription());

		// The code is compared as a string, so a numeric 10000 also matches, because
		// getNotNullString turns it into "10000".
		if("10000".equals(getNotNullString(object, "code"))){
			List<ContactClassMember> list = new ArrayList<ContactClassMember>();
			if(object.containsKey("teacherList")) {
				JSONArray jsonArray = object.getJSONArray("teacherList");

				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject tjObject = jsonArray.getJSONObject(i);
					ContactClassMember tcm = new ContactClassMember();
					tcm.setOwnerUserId(userId);
					tcm.setClassId(classId);
					tcm.setUserId(getNotNullString(tjObject, "id"));
					tcm.setHeadUrl(getNotNullString(tjObject, "avatarFullUrl"));
					tcm.setOwnerType(UserOwnerTypeEnum.TEACHER.getValue());
					tcm.setRealName(getNotNullString(tjObject, "realName"));

					list.add(tcm);
				}
				type.setUserTypeList(list);
			}
		}else{
			type.setUserTypeList(new ArrayList<ContactClassMember>());
		}
		return type;
	}

	/**
	 * Returns either no entries or exactly two single-key maps, the student group first and the
	 * parent group second, each keyed by its UserOwnerTypeEnum value. Both lists are built only
	 * when code is "10000" and both "studentList" and "parentList" keys are present; otherwise the
	 * result is empty.
	 */
	public static List<Map<Integer, ClassUserType>> getClassFamilyTypeList(JSONObject object, String ownerUserId, String classId) throws JSONException {
		List<Map<Integer, ClassUserType>> classUserTypes = new ArrayList<Map<Integer, ClassUserType>>();
		String codeStr = getNotNullString(object, "code");
		if ("10000".equals(codeStr)) {
			if (object.containsKey("studentList") && object.containsKey("parentList")) {
			    Map<Integer, ClassUserType> classUserTypeStudentMap = new HashMap<Integer, ClassUserType>();
				ClassUserType classUserType = new ClassUserType();
				classUserType.setCode(getNotNullString(object, "code"));
				classUserType.setUpdatestamp(getNotNullString(object, "updatestamp"));
				classUserType.setOwnerType(UserOwnerTypeEnum.STUDENT.getValue());
				classUserType.setOwnerName(UserOwnerTypeEnum.STUDENT.getDescription());

				List<ContactClassMember> look3ClassMembers = new ArrayList<ContactClassMember>();
				JSONArray array = object.getJSONArray("studentList");
				for (int i = 0; i < array.size(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ContactClassMember look3ClassMember = new ContactClassMember();
					look3ClassMember.setOwnerUserId(ownerUserId);
					look3ClassMember.setClassId(classId);
					look3ClassMember.setHeadUrl(getNotNullString(obj, "avatarFullUrl"));
					look3ClassMember.setUserId(getNotNullString(obj, "id"));
					look3ClassMember.setOwnerType(UserOwnerTypeEnum.STUDENT.getValue());
					look3ClassMember.setRealName(getNotNullString(obj, "realName"));
					look3ClassMembers.add(look3ClassMember);
				}
				classUserType.setUserTypeList(look3ClassMembers);
				classUserTypeStudentMap.put(UserOwnerTypeEnum.STUDENT.getValue(), classUserType);
				classUserTypes.add(classUserTypeStudentMap);
				
				Map<Integer, ClassUserType> classUserTypeParentMap = new HashMap<Integer, ClassUserType>();
				ClassUserType classUserTypeparent = new ClassUserType();
				classUserTypeparent.setCode(getNotNullString(object, "code"));
				classUserTypeparent.setUpdatestamp(getNotNullString(object, "updatestamp"));
				classUserTypeparent.setOwnerType(UserOwnerTypeEnum.PARENT.getValue());
				classUserTypeparent.setOwnerName(UserOwnerTypeEnum.PARENT.getDescription());

				List<ContactClassMember> look3ClassMember = new ArrayList<ContactClassMember>();
				JSONArray array1 = object.getJSONArray("parentList");
				for (int i = 0; i < array1.size(); i++) {
					JSONObject obj = array1.getJSONObject(i);
					ContactClassMember look3ClassMemberp = new ContactClassMember();
					look3ClassMemberp.setOwnerUserId(ownerUserId);
					look3ClassMemberp.setClassId(classId);
					look3ClassMemberp.setHeadUrl(getNotNullString(obj, "avatarFullUrl"));
					// Only parent entries carry "childName", stored as the member's sub-info line.
					look3ClassMemberp.setSubInfo(getNotNullString(obj, "childName"));
					look3ClassMemberp.setUserId(getNotNullString(obj, "id"));
					look3ClassMemberp.setOwnerType(UserOwnerTypeEnum.PARENT.getValue());
					look3ClassMemberp.setRealName(getNotNullString(obj, "realName"));
					look3ClassMember.add(look3ClassMemberp);
				}
				classUserTypeparent.setUserTypeList(look3ClassMember);
				classUserTypeParentMap.put(UserOwnerTypeEnum.PARENT.getValue(), classUserTypeparent);
				classUserTypes.add(classUserTypeParentMap);
			}
		}
		return classUserTypes;
	}

	/**
	 * Removes all of the owner's stored graduated classes first, then adds the classes of each
	 * graduation year in turn, so the table ends up holding exactly what this response lists.
	 * Every class copies its group's graduateYear, so a year missing from the group gives 0 on
	 * each class.
	 */
	public static List<ClassGraduatedYearType> getClassGraduatedList(JSONObject object, GraduatedClazzDao graduatedClazzDao, String ownerUserId)
			throws JSONException {
		List<ClassGraduatedYearType> classGraduatedYearTypes = new ArrayList<ClassGraduatedYearType>();
		JSONArray jsonArray = object.getJSONArray("graduateGroups");
		graduatedClazzDao.removeGraduatedClazzByUserId(ownerUserId);
		for (int i = 0; i < jsonArray.size(); i++) {
			ClassGraduatedYearType classGraduatedYearType = new ClassGraduatedYearType();
			List<GraduatedClazz> graduatedClazzs = new ArrayList<GraduatedClazz>();
			JSONObject obj = jsonArray.getJSONObject(i);
			int year = obj.getIntValue("graduateYear");
			JSONArray jsonArray2 = obj.getJSONArray("groups");
			for (int k = 0; k < jsonArray2.size(); k++) {
				JSONObject obj2 = jsonArray2.getJSONObject(k);
				GraduatedClazz graduatedClazz = new GraduatedClazz();
				graduatedClazz.setId(getNotNullString(obj2, "id"));
				graduatedClazz.setName(getNotNullString(obj2, "name"));
				graduatedClazz.setSection(obj2.getIntValue("section"));
				graduatedClazz.setGraduateYear(year);
				graduatedClazz.setOwnerUserId(ownerUserId);
				graduatedClazzs.add(graduatedClazz);
			}
			classGraduatedYearType.setGraduateYear(year);
			classGraduatedYearType.setGraduatedClazzList(graduatedClazzs);
			graduatedClazzDao.batchAddGraduatedClazz(graduatedClazzs);
			classGraduatedYearTypes.add(classGraduatedYearType);
		}
		return classGraduatedYearTypes;
	}

	/**
	 * Parses "childList" for the owner and always replaces the stored list, even when the array is
	 * absent. In that case the remove still runs and an empty batch is added, which clears the
	 * owner's children.
	 */
	public static List<MyChildList> getMyChildList(JSONObject object, String ownerUserId, MyChildListDao myChildListDao) throws JSONException {
		JSONArray array = object.getJSONArray("childList");
		List<MyChildList> myChildLists = new ArrayList<MyChildList>();
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				MyChildList myChildList = new MyChildList();
				myChildList.setChildId(getNotNullString(obj, "userId"));
				myChildList.setChildName(getNotNullString(obj, "realName"));
				myChildList.setHeadIconUrl(getNotNullString(obj, "headIconUrl"));
				myChildList.setOwnerUserId(ownerUserId);
				myChildLists.add(myChildList);
			}
		}
		myChildListDao.removeAllChildList(ownerUserId);
		myChildListDao.batchAddOneChildList(myChildLists);
		return myChildLists;
	}

	/**
	 * Stores one child's profile and class list and returns both wrapped in MyChildInfoType. The
	 * child's earlier profile rows and class rows are removed before the new ones are added, in
	 * each case keyed by owner and child id. The "userInfo" object and its "groupList" array must
	 * both be present.
	 */
	public static Object getOneChildInfo(JSONObject object, String ownerUserId, MyChildInfoDao myChildInfoDao, MyChildInClassDao myChildInClassDao) throws JSONException {

		List<MyChildInfo> myChildInfos = new ArrayList<MyChildInfo>();
		JSONObject obj = object.getJSONObject("userInfo");
		MyChildInfo myChildInfo = new MyChildInfo();
		myChildInfo.setChildId(getNotNullString(obj, "id"));
		myChildInfo.setChildName(getNotNullString(obj, "realName"));
		myChildInfo.setChildHead(getNotNullString(obj, "avatarUrl"));
		myChildInfo.setRelationship(getNotNullString(obj, "relationship"));
		myChildInfo.setMapType(obj.getIntValue("maptype"));
		myChildInfo.setWeikeCode(getNotNullString(obj, "sequenceId"));
		myChildInfo.setOwnerUserId(ownerUserId);
		myChildInfos.add(myChildInfo);

		myChildInfoDao.removeOneChildInfo(ownerUserId, getNotNullString(obj, "id"));
		myChildInfoDao.batchAddOneChildInfo(myChildInfos);

		JSONArray jsonArray2 = obj.getJSONArray("groupList");
		List<MyChildInClass> myChildInClasss = new ArrayList<MyChildInClass>();
		for (int k = 0; k < jsonArray2.size(); k++) {
			JSONObject obj2 = jsonArray2.getJSONObject(k);
			MyChildInClass myChildInClass = new MyChildInClass();
			// Each class row copies the child id from the outer userInfo object, not from the
			// class element.
			myChildInClass.setChildId(getNotNullString(obj, "id"));
			myChildInClass.setClassId(getNotNullString(obj2, "id"));
			myChildInClass.setClassName(getNotNullString(obj2, "name"));
			myChildInClass.setOwnerUserId(ownerUserId);
			myChildInClasss.add(myChildInClass);
		}
		myChildInClassDao.removeAllChildClass(ownerUserId, getNotNullString(obj, "id"));

		myChildInClassDao.batchAddChildClass(myChildInClasss);

		MyChildInfoType myChildInfoType = new MyChildInfoType();
		myChildInfoType.setMyChildInfo(myChildInfo);
		myChildInfoType.setMyChildInClassList(myChildInClasss);
		return myChildInfoType;
	}

	/**
	 * Reads only the child's id and realName from "userInfo"; nothing is stored.
	 */
	public static Object getChildBindOne(JSONObject object) throws JSONException {

		MyChildList myChildList = new MyChildList();
		JSONObject account = object.getJSONObject("userInfo");
		myChildList.setChildId(getNotNullString(account, "id"));
		myChildList.setChildName(getNotNullString(account, "realName"));

		return myChildList;
	}

	/**
	 * Returns only the "message" text of the create-child response.
	 */
	public static String getMyChildCreate(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	/**
	 * Refreshes the owner's stored class list only when the server "version" differs from the
	 * version the caller passes in. When they match, the return value is an empty list and nothing
	 * is written, so an empty result can mean "unchanged" as well as "no classes". version must be
	 * non-null, since equals is called on it.
	 */
	public static List<MyClazzList> getMyClassList(JSONObject object, String ownerUserId, String version, MyClazzListDao myClazzListDao,
			MyClazzListVersionDao myClazzListVersionDao) throws JSONException {
		String newVersion = getNotNullString(object, "version");
		List<MyClazzList> myClazzLists = new ArrayList<MyClazzList>();
		if (!version.equals(newVersion)) {
			// 服务器上的数据是新版本
			JSONArray array = object.getJSONArray("groupList");
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				MyClazzList myClazzList = new MyClazzList();
				myClazzList.setClassId(getNotNullString(obj, "id"));
				myClazzList.setClassName(getNotNullString(obj, "name"));
				myClazzList.setClassHead(getNotNullString(obj, "logoPath"));
				myClazzList.setOwnerUserId(ownerUserId);
				myClazzLists.add(myClazzList);
			}
			// 刷新班级列表
			myClazzListDao.removeAllClassList(ownerUserId);

			myClazzListDao.batchAddOneClassList(myClazzLists);

			// 删除旧version，添加新version
			myClazzListVersionDao.removeClassListVersion(ownerUserId);
			List<MyClazzListVersion> myClazzListVersions = new ArrayList<MyClazzListVersion>();
			MyClazzListVersion myClazzListVersion = new MyClazzListVersion();
			myClazzListVersion.setOwnerUserId(ownerUserId);
			myClazzListVersion.setVersion(newVersion);
			myClazzListVersions.add(myClazzListVersion);
			myClazzListVersionDao.batchAddClassListVersion(myClazzListVersions);
		}
		return myClazzLists;
	}

	/**
	 * Writes the subject code and member count to the stored class before reading "groupInfo", so
	 * those two updates happen even when groupInfo is absent. In that case a MyClazzInfo with no
	 * fields set is returned.
	 */
	public static Object getOneClassInfo(JSONObject object, String ownerUserId, String classId, MyClazzInfoDao myClazzInfoDao) throws JSONException {
		String subjectCode = getNotNullString(object, "subjectCode");
		String groupUserNum = getNotNullString(object, "groupUserNum");
		myClazzInfoDao.rechoseClassSubject(subjectCode, ownerUserId, classId);
		myClazzInfoDao.updateClassUserNum(groupUserNum, ownerUserId, classId);
		List<MyClazzInfo> myClazzInfos = new ArrayList<MyClazzInfo>();
		JSONObject obj = object.getJSONObject("groupInfo");
		MyClazzInfo myClazzInfo = new MyClazzInfo();
		if (obj != null) {
			myClazzInfo.setClassId(getNotNullString(obj, "id"));
			myClazzInfo.setClassName(getNotNullString(obj, "name"));
			myClazzInfo.setClassHead(getNotNullString(obj, "logoPath"));
			myClazzInfo.setOwnerUserId(ownerUserId);
			myClazzInfo.setInviteCode(getNotNullString(obj, "inviteCode"));
			myClazzInfo.setNeedAudit(obj.getIntValue("isNeedAudit") == 1 ? true : false);
			myClazzInfo.setHasJoined(obj.getIntValue("hasJoined") == 1 ? true : false);
			myClazzInfo.setHeadTeacherId(getNotNullString(obj, "teacherId"));
			myClazzInfo.setHeadTeacherName(getNotNullString(obj, "teacherName"));
			myClazzInfo.setBrief(getNotNullString(obj, "brief"));
			// groupUserNum is parsed with Integer.parseInt, so when groupInfo is present the
			// response must carry it as decimal digits; "" or text throws NumberFormatException to
			// the caller.
			myClazzInfo.setGroupUserNum(Integer.parseInt(groupUserNum));
			myClazzInfo.setGroupCreateType(obj.getIntValue("groupCreateType"));
			myClazzInfo.setSubjectCode(subjectCode);
			myClazzInfo.setVersion(getNotNullString(obj, "version"));
			myClazzInfo.setSchoolId(getNotNullString(obj, "schoolId"));
			myClazzInfos.add(myClazzInfo);
		}

		return myClazzInfo;
	}

	/**
	 * Returns only the "message" text of the rename response.
	 */
	public static String modifyClassName(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	/**
	 * Returns only the "message" text of the bind response.
	 */
	public static String bindChildTwo(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	/**
	 * Returns only the "message" text of the brief update.
	 */
	public static String modifyClassBrief(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	/**
	 * Returns only the "message" text of the subject update.
	 */
	public static String modifyClassSubject(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	/**
	 * Returns only the "message" text of the create response.
	 */
	public static String createMyClass(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	/**
	 * Reads "groupDtoList" search results into MyClazzInfo. hasJoined is true only for the value
	 * 1. The array must be present. Nothing is stored.
	 */
	public static List<MyClazzInfo> getMyClassSearchList(JSONObject object) throws JSONException {
		JSONArray array = object.getJSONArray("groupDtoList");
		List<MyClazzInfo> myClazzInfos = new ArrayList<MyClazzInfo>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			MyClazzInfo myClazzInfo = new MyClazzInfo();
			myClazzInfo.setClassId(getNotNullString(obj, "id"));
			myClazzInfo.setClassName(getNotNullString(obj, "name"));
			myClazzInfo.setClassHead(getNotNullString(obj, "logoPath"));
			myClazzInfo.setHeadTeacherId(getNotNullString(obj, "teacherId"));
			myClazzInfo.setHeadTeacherName(getNotNullString(obj, "teacherName"));
			myClazzInfo.setBrief(getNotNullString(obj, "brief"));
			myClazzInfo.setHasJoined(obj.getIntValue("hasJoined") == 1 ? true : false);
			myClazzInfos.add(myClazzInfo);
		}
		return myClazzInfos;
	}

	/**
	 * Returns the "isApply" flag, false when absent.
	 */
	public static boolean myClassAddIntoClass(JSONObject object) throws JSONException {

		return object.getBooleanValue("isApply");
	}

	/**
	 * Returns only the "message" text of the exit response.
	 */
	public static String getMyClassExitClass(JSONObject object) throws JSONException {
		return getNotNullString(object, "message");
	}

	/**
	 * Returns only the "message" text of the dissolve response.
	 */
	public static String dissolveClass(JSONObject object) throws JSONException {
		return getNotNullString(object, "message");
	}

	/**
	 * Returns only the "message" text of the member removal.
	 */
	public static String removeClassMember(JSONObject object) throws JSONException {
		return getNotNullString(object, "message");
	}

	/**
	 * Index 0 holds the preview content and index 1 the content to send. They are read with plain
	 * getString, so either slot can be null instead of "".
	 */
	public static Object[] getMessageContent(JSONObject object) throws JSONException {

		Object[] retData = new Object[2];
		String previewContent = object.getString("previewContent");
		String sendContent = object.getString("sendContent");

		retData[0] = previewContent;
		retData[1] = sendContent;
		return retData;
	}

	/**
	 * Returns the group's noticeEnable value as text.
	 */
	public static String getGroupEnable(JSONObject object) throws JSONException {
		return getNotNullString(object, "noticeEnable");
	}

	/**
	 * Returns the user's noticeEnable value as text.
	 */
	public static String getUserEnable(JSONObject object) throws JSONException {
		return getNotNullString(object, "noticeEnable");
	}

	/**
	 * Each element of "mergeUserList" is cast to JSONObject and turned into a SelectUserDto whose
	 * type comes from UserType.valueOf on the "ownerType" int.
	 */
	public static List<SelectUserDto> getSelectUserDtos(JSONObject object) throws JSONException {
		JSONArray moreUser = object.getJSONArray("mergeUserList");
		ArrayList<SelectUserDto> sUserList = new ArrayList<SelectUserDto>();
		for (int i = 0; i < moreUser.size(); i++) {
			SelectUserDto sUser = new SelectUserDto();
			JSONObject user = (JSONObject) moreUser.get(i);
			sUser.setUserType(UserType.valueOf(user.getIntValue("ownerType")));
			sUser.setIconUrl(getNotNullString(user, "avatarFullUrl"));
			sUser.setRealName(getNotNullString(user, "realName"));
			sUser.setUserId(getNotNullString(user, "id"));
			sUserList.add(sUser);
		}
		return sUserList;
	}

	/**
	 * Looks only at the first element of "circleList" and returns its id with a hasJoined flag
	 * taken from "in" (false when the key is absent). Returns null, not an empty map, when the
	 * array is absent or empty.
	 */
	public static Map<String, Object> getCircleSearchInfo(JSONObject object) throws JSONException {

		Map<String, Object> resutMap = new HashMap<String, Object>();
		JSONArray circleArray = object.getJSONArray("circleList");
		if (circleArray == null || circleArray.size() == 0)
			return null;
		JSONObject circleObject = circleArray.getJSONObject(0);
		resutMap.put("id", getNotNullString(circleObject, "id"));
		boolean hasJoined = false;
		if (circleObject.containsKey("in")) {
			hasJoined = circleObject.getBooleanValue("in");
		}

		resutMap.put("hasJoined", hasJoined);
		return resutMap;
	}

	/**
	 * Returns null unless code equals "10000". With that code but no "circleDetail", an empty
	 * CircleInfo is returned. The response-level updatestamp is copied into the circle, and the
	 * boolean "in" is stored as 1 or 0.
	 */
	public static CircleInfo getCircleDetail(JSONObject object, String userId) throws JSONException {

		String code = getNotNullString(object, "code");
		CircleInfo circleInfo = null;
		if ("10000".equals(code)) {
			long updatestamp = object.getLongValue("updatestamp");
			circleInfo = new CircleInfo();
			if (object.containsKey("circleDetail")) {
				JSONObject circleObject = object.getJSONObject("circleDetail");
				circleInfo.setId(getNotNullString(circleObject, "id"));
				circleInfo.setOwnerId(userId);
				circleInfo.setName(getNotNullString(circleObject, "name"));
				circleInfo.setHeadIcon(getNotNullString(circleObject, "logoPath"));
				circleInfo.setAdminId(getNotNullString(circleObject, "adminId"));
				circleInfo.setAdminName(getNotNullString(circleObject, "adminName"));
				circleInfo.setAuditEnable(circleObject.getIntValue("auditEnable"));
				circleInfo.setBrief(getNotNullString(circleObject, "brief"));
				circleInfo.setMemberNum(circleObject.getIntValue("memberNum"));
				circleInfo.setSequence(getNotNullString(circleObject, "sequence"));
				circleInfo.setUpdatestamp(updatestamp);
				circleInfo.setIn(circleObject.getBooleanValue("in") ? 1 : 0);
				circleInfo.setAllowTopic(circleObject.getIntValue("allowTopic"));
			}
		}

		return circleInfo;
	}

	/**
	 * Returns null unless code equals "10000"; otherwise it parses the members, saves them for the
	 * circle through addBatchMember and returns them.
	 */
	public static List<CircleMember> getMemberList(JSONObject object, String circleId, CircleMemberDao circleMemberDao, String ownerUserId)
			throws JSONException {
		List<CircleMember> memberList = null;
		String code = getNotNullString(object, "code");
		if ("10000".equals(code)) {
			long updatestamp = object.getLongValue("updatestamp");
			memberList = new ArrayList<CircleMember>();
			JSONArray memberListArray = object.getJSONArray("memberList");
			for (int i = 0; i < memberListArray.size(); i++) {
				CircleMember circleMember = new CircleMember();
				JSONObject memberObject = memberListArray.getJSONObject(i);
				circleMember.setCircleId(circleId);
				circleMember.setUserId(getNotNullString(memberObject, "userId"));
				circleMember.setRealName(getNotNullString(memberObject, "realName"));
				circleMember.setAvatarUrl(getNotNullString(memberObject, "avatarUrl"));
				// A member state of 2 allows writing topics (1); state 3 and every other value
				// give 0.
				int state = memberObject.getIntValue("state");
				if (state == 2) {
					circleMember.setCanWriteTopic(1);
				} else if (state == 3) {
					circleMember.setCanWriteTopic(0);
				} else {
					circleMember.setCanWriteTopic(0);
				}
				circleMember.setUpdatestamp(updatestamp);
				// The show name comes from RemarkNameUtil for the owner and this member, so a
				// remark the owner set replaces the real name.
				circleMember.setShowName(RemarkNameUtil.getShowName(ownerUserId, circleMember.getUserId(), circleMember.getRealName()));
				memberList.add(circleMember);
			}

			circleMemberDao.addBatchMember(memberList, circleId);
		}
		return memberList;
	}

	/**
	 * Returns only the "message" text of the add-member response.
	 */
	public static String getMemberAdd(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	/**
	 * Returns the circle's noticeEnable value as text.
	 */
	public static String getNoticeEnable(JSONObject object) throws JSONException {
		return getNotNullString(object, "noticeEnable");
	}

	/**
	 * Missing keys get opposite-leaning defaults: isApply becomes true and allowTopic becomes 1
	 * when the server leaves them out.
	 */
	public static Map<String, Object> getMemberIn(JSONObject object) throws JSONException {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("isApply", object.containsKey("isApply") ? object.getBooleanValue("isApply") : true);
		resultMap.put("allowTopic", object.containsKey("allowTopic") ? object.getIntValue("allowTopic") : 1);
		return resultMap;
	}

    /**
     * Parses a page of circle shares from "shareList". On PAGE_DOWN it updates the local share
     * table and returns the parsed page. Comment and praise lists start empty here, and their JSON
     * text comes from CircleHelper, so the detail screen must load them separately.
     */
    public static List<CircleShare> getCircleList(JSONObject jsonObject, String circleId, CircleShareDao circleShareDao,
            String userId, int eventType) throws JSONException {
        List<CircleShare> circleShareList = new ArrayList<CircleShare>();
        JSONArray circleShareListArr = jsonObject.getJSONArray("shareList");
        for (int i = 0; i < circleShareListArr.size(); i++) {
            JSONObject object = circleShareListArr.getJSONObject(i);
            CircleShare share = new CircleShare();
            share.setId(getNotNullString(object, "id"));
            share.setCircleId(getNotNullString(object, "circleId"));
            share.setUserId(getNotNullString(object, "userId"));
            share.setWords(getNotNullString(object, "words"));
            share.setPics(getNotNullString(object, "pics"));
            share.setSounds(getNotNullString(object, "sounds"));
            share.setShareType(object.getIntValue("shareType"));
            // creationTime arrives as text; DateUtils.string2DateTime turns it into a Date, and
            // text that gives null falls back to the time of parsing.
            long creationTime = System.currentTimeMillis();
            Date date = DateUtils.string2DateTime(getNotNullString(object, "creationTime"));
            if (date != null) {
                creationTime = date.getTime();
            }
            share.setCreationTime(creationTime);
            share.setRealName(getNotNullString(object, "realName"));
            share.setHeadIconUrl(getNotNullString(object, "avatarUrl"));
            share.setTimeLength(object.getIntValue("timeLength"));
            share.setPicsTip(getNotNullString(object, "picsTip"));
            share.setStatus(ShareStatusEnum.SUCCESS.getValue());
            share.setDocId(getNotNullString(object, "docs"));
            share.setDocName(getNotNullString(object, "docName"));
            share.setDocType(object.getIntValue("docType"));
            share.setDocSize(getNotNullString(object, "docSize"));
            share.setDocPath(getNotNullString(object, "docUrl"));
            share.setPublicId(getNotNullString(object, "publicId"));
            share.setTitle(getNotNullString(object, "title"));
            share.setRemark(getNotNullString(object, "remark"));
            share.setLinkUrl(getNotNullString(object, "linkUrl"));
            // The same "pics" value is stored both as pics and as the square picture.
            share.setSquarePic(getNotNullString(object, "pics"));
            share.setCommentNum(object.getIntValue("commentNum"));
            share.setPraiseNum(object.getIntValue("praiseNum"));
            share.setPraise(object.getBooleanValue("praise") ? 1 : 0);

            List<CircleShareComment> commentList = new ArrayList<CircleShareComment>();
            List<CircleSharePraise> praiseList = new ArrayList<CircleSharePraise>();
            share.setCommentList(commentList);
            share.setCommentData(CircleHelper.getJsonByCommentList(commentList));
            share.setPraiseList(praiseList);
            share.setPraiseData(CircleHelper.getJsonByPraiseList(praiseList));
            share.setOwnerUserId(userId);
            if (eventType == EventTypeEnum.PAGE_DOWN.getValue()) {
                share.setLocalData(true);
            } else {
                share.setLocalData(false);
            }
            share.setSignCount(object.getIntValue("signCount"));
            share.setSignStatus(object.getIntValue("signStatus"));
            share.setSignSwitch(object.getIntValue("signSwitch"));
            share.setShareSource(getNotNullString(object, "shareSource"));
            circleShareList.add(share);
        }
        // On PAGE_DOWN, removeCircleByUserId runs first. Any stored shares of this circle that
        // still share an id with the new page are then removed one by one, and the page is
        // inserted, so inserts never meet an older row with the same id.
        if (eventType == EventTypeEnum.PAGE_DOWN.getValue()) {
            circleShareDao.removeCircleByUserId(userId, circleId);
            List<CircleShare> circleShares = circleShareDao.getCircleListById(circleId, userId);
            if (!Validators.isEmpty(circleShares)) {
                for (int i = 0; i < circleShares.size(); i++) {
                    CircleShare circleShare = circleShares.get(i);
                    for (int j = 0; j < circleShareList.size(); j++) {
                        CircleShare circleShare2 = circleShareList.get(j);
                        if (circleShare2.getId().equals(circleShare.getId())) {
                            circleShareDao.removeById(circleShare.getId());
                            break;
                        }
                    }
                }
            }
            circleShareDao.addBatchShare(circleShareList);
        }
        return circleShareList;
    }

    /**
     * 分享签到信息
     * 
     * @param jsonObject
     * @return
     * @throws JSONException
     */

    public static List<Map<String, String>> getCircleSignList(JSONObject jsonObject) throws JSONException {
        // Each signed user becomes its own one-entry map from userId to name. The list keeps
        // server order and duplicates; it does not merge them into a single map.
        List<Map<String, String>> signedList = new ArrayList<Map<String, String>>();
        JSONArray signArray = jsonObject.getJSONArray("signList");
        for (int i = 0; i < signArray.size(); i++) {
            JSONObject object = signArray.getJSONObject(i);
            Map<String, String> map = new HashMap<String, String>();
            String id = getNotNullString(object, "userId");
            String name = getNotNullString(object, "name");
            map.put(id, name);
            signedList.add(map);
        }
        return signedList;
    }

    /**
     * Fills the comments and praises of one circle share. If the caller has no share yet, one is
     * built from the "circleShare" object with topId as its id; when that object is absent the
     * method returns null. The "commentList" and "praiseList" arrays must both be present.
     */
    public static CircleShare getPraiseCommentList(JSONObject jsonObject, CircleShare circleShare, String topId,
            String ownerId) throws JSONException {
        if (circleShare == null) {
            JSONObject shareObj = jsonObject.getJSONObject("circleShare");
            if (shareObj == null)
                return null;

            circleShare = new CircleShare();
            circleShare.setId(topId);
            circleShare.setCircleId(getNotNullString(shareObj, "circleId"));
            circleShare.setHeadIconUrl(getNotNullString(shareObj, "avatarUrl"));
            long creationTime = System.currentTimeMillis();
            Date date = DateUtils.string2DateTime(getNotNullString(shareObj, "creationTime"));
            if (date != null) {
                creationTime = date.getTime();
            }
            circleShare.setCreationTime(creationTime);
            circleShare.setDocId(getNotNullString(shareObj, "docs"));
            circleShare.setDocName(getNotNullString(shareObj, "docName"));
            circleShare.setDocPath(getNotNullString(shareObj, "docUrl"));
            circleShare.setDocSize(getNotNullString(shareObj, "docSize"));
            circleShare.setDocType(shareObj.getIntValue("docType"));
            circleShare.setPics(getNotNullString(shareObj, "pics"));
            circleShare.setLinkUrl(getNotNullString(shareObj, "linkUrl"));

            circleShare.setOwnerUserId(ownerId);
            // A share built here is marked as not local data, unlike PAGE_DOWN list items.
            circleShare.setLocalData(false);
            circleShare.setPicsTip(getNotNullString(shareObj, "picsTip"));
            circleShare.setPublicId(getNotNullString(shareObj, "publicId"));
            circleShare.setRealName(getNotNullString(shareObj, "realName"));
            circleShare.setRemark(getNotNullString(shareObj, "remark"));
            circleShare.setShareType(shareObj.getIntValue("shareType"));
            circleShare.setSounds(getNotNullString(shareObj, "sounds"));
            circleShare.setSquarePic(getNotNullString(shareObj, "pics"));
            circleShare.setStatus(ShareStatusEnum.SUCCESS.getValue());
            circleShare.setStoreType(shareObj.getIntValue("storeType"));
            circleShare.setTimeLength(shareObj.getIntValue("timeLength"));
            circleShare.setTitle(getNotNullString(shareObj, "title"));
            circleShare.setUserId(getNotNullString(shareObj, "userId"));
            circleShare.setWords(getNotNullString(shareObj, "words"));
            circleShare.setPraise(shareObj.getBooleanValue("praise") ? 1 : 0);
            circleShare.setSignSwitch(shareObj.getIntValue("signSwitch"));
        }
        JSONArray commentArray = jsonObject.getJSONArray("commentList");
        List<CircleShareComment> commentList = new ArrayList<CircleShareComment>();
        List<CircleSharePraise> praiseList = new ArrayList<CircleSharePraise>();
        for (int i = 0; i < commentArray.size(); i++) {
            JSONObject object = commentArray.getJSONObject(i);
            CircleShareComment comment = new CircleShareComment();
            comment.setCommentId(getNotNullString(object, "id"));
            // Every comment's topId is the passed topId, not a value from the comment element, so
            // all comments point at this share.
            comment.setTopId(topId);
            comment.setAvatarUrl(getNotNullString(object, "avatarUrl"));
            comment.setRealName(getNotNullString(object, "realName"));
            comment.setUserId(getNotNullString(object, "userId"));
            comment.setToUserId(getNotNullString(object, "toUserId"));
            comment.setToUserName(getNotNullString(object, "toUserName"));
            comment.setWord(getNotNullString(object, "word"));
            long creationTime = System.currentTimeMillis();
            Date date = DateUtils.string2DateTime(getNotNullString(object, "creationTime"));
            if (date != null) {
                creationTime = date.getTime();
            }
            comment.setCreationTime(creationTime);
            commentList.add(comment);
        }

        circleShare.setCommentList(commentList);
        circleShare.setCommentData(CircleHelper.getJsonByCommentList(commentList));
        // The comment and praise counts come from the response's top level, not from the sizes of
        // the parsed arrays, so they can be larger than the lists when the server sends only part
        // of them.
        circleShare.setCommentNum(jsonObject.getIntValue("commentNum"));

        JSONArray praiseArray = jsonObject.getJSONArray("praiseList");
        for (int i = 0; i < praiseArray.size(); i++) {
            JSONObject object = praiseArray.getJSONObject(i);
            CircleSharePraise praise = new CircleSharePraise();
            praise.setAvatarUrl(getNotNullString(object, "avatarUrl"));
            praise.setUserId(getNotNullString(object, "userId"));
            praiseList.add(praise);
        }

        circleShare.setPraiseList(praiseList);
        circleShare.setPraiseData(CircleHelper.getJsonByPraiseList(praiseList));
        circleShare.setPraiseNum(jsonObject.getIntValue("praiseNum"));
        return circleShare;
    }

    /**
     * Same comment mapping as getPraiseCommentList without touching any share: text timestamps
     * fall back to the time of parsing, and every comment gets the passed topId.
     */
    public static List<CircleShareComment> getCommentList(JSONObject jsonObject, String topId) throws JSONException {
        List<CircleShareComment> commentList = new ArrayList<CircleShareComment>();
        JSONArray commentArray = jsonObject.getJSONArray("commentList");
        for (int i = 0; i < commentArray.size(); i++) {
            JSONObject object = commentArray.getJSONObject(i);
            CircleShareComment comment = new CircleShareComment();
            comment.setCommentId(getNotNullString(object, "id"));
            comment.setTopId(topId);
            comment.setAvatarUrl(getNotNullString(object, "avatarUrl"));
            comment.setRealName(getNotNullString(object, "realName"));
            comment.setUserId(getNotNullString(object, "userId"));
            comment.setToUserId(getNotNullString(object, "toUserId"));
            comment.setToUserName(getNotNullString(object, "toUserName"));
            comment.setWord(getNotNullString(object, "word"));
            long creationTime = System.currentTimeMillis();
            Date date = DateUtils.string2DateTime(getNotNullString(object, "creationTime"));
            if (date != null) {
                creationTime = date.getTime();
            }
            comment.setCreationTime(creationTime);
            commentList.add(comment);
        }
        return commentList;
    }

    /**
     * 获取加载配置的SSID
     * 
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static Map<Integer, String> getConfigSSIDs(JSONObject jsonObject) throws JSONException {
        // Maps each "mapType" int to its "SSIDs" text. When two entries share a mapType, the later
        // one replaces the earlier, and a missing mapType goes under key 0.
        Map<Integer, String> values = new HashMap<Integer, String>();
        JSONArray array = jsonObject.getJSONArray("allSSID");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                int key = object.getIntValue("mapType");
                String val = getNotNullString(object, "SSIDs");
                values.put(key, val);
            }
        }

        return values;
    }

    /**
     * @param jsonObject
     * @return 电话号码到状态的映射 1:noExistList 2:existList 3:friendList
     * @throws JSONException
     */
    public static HashMap<String, String> getPhoneState(JSONObject jsonObject) throws JSONException {
        // Fills the map in three passes, existList with "2", then friendList with "3", then
        // noExistList with "1", so a phone listed in more than one array keeps the state of the
        // last pass. friendList and noExistList entries are split on commas and only the text
        // before the first comma is used, so "p1,extra" is stored under "p1".
        HashMap<String, String> phone2StateMap = new HashMap<String, String>();
        JSONArray existList = jsonObject.getJSONArray("existList");
        if (existList != null) {
            int n = existList.size();
            for (int i = 0; i < n; i++) {
                String phone = (String) existList.get(i);
                phone2StateMap.put(phone, "2");
            }
        }

        JSONArray notFriArray = jsonObject.getJSONArray("friendList");
        if (notFriArray != null) {
            int n = notFriArray.size();
            for (int i = 0; i < n; i++) {
                String[] temp = ((String) notFriArray.get(i)).split(",");
                String phone = temp[0];
                phone2StateMap.put(phone, "3");
            }
        }

        JSONArray friArray = jsonObject.getJSONArray("noExistList");
        if (friArray != null) {
            int n = friArray.size();
            for (int i = 0; i < n; i++) {
                String[] temp = ((String) friArray.get(i)).split(",");
                String phone = temp[0];
                phone2StateMap.put(phone, "1");
            }
        }

        return phone2StateMap;
    }

    /**
     * 班级首页微校园
     * 
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static List<GroupMessage> getClassMessage(JSONObject jsonObject, String groupId, LoginedUser loginedUser)
            throws JSONException {
        // 修改提示微校园消息
        CacheUtils.setHomePageCache(new StringBuilder().append("noread_num").append(groupId).toString(), 0);
        // Saves the class messages from "messageList" through DBManager and, when the list is not
        // empty, asks the server in the background to mark them read. Before parsing, the
        // home-page cache key "noread_num" plus groupId is set to 0, so the unread badge clears
        // even when parsing fails later.
        List<GroupMessage> shareList = new ArrayList<GroupMessage>();

        JSONArray jsonNoticeList = jsonObject.getJSONArray("messageList");
        if (jsonNoticeList != null) {
            for (int i = 0; i < jsonNoticeList.size(); i++) {
                JSONObject object = jsonNoticeList.getJSONObject(i);
                GroupMessage message = new GroupMessage();
                message.setId(getNotNullString(object, "id"));
                message.setGroupId(groupId);
                message.setUserId(getNotNullString(object, "userId"));
                message.setTopWords(getNotNullString(object, "topWords"));
                message.setTopPics(getNotNullString(object, "topPics"));
                message.setTopSounds(getNotNullString(object, "topSounds"));
                message.setWords(getNotNullString(object, "words"));
                message.setSounds(getNotNullString(object, "sounds"));
                message.setShareType(object.getIntValue("shareType"));
                message.setTopId(getNotNullString(object, "topId"));
                message.setCreationTime(object.getLongValue("creationTime"));
                message.setRealName(getNotNullString(object, "realName"));
                message.setHeadIconUrl(getNotNullString(object, "headIconUrl"));
                message.setTimeLength(object.getIntValue("timeLength"));
                // Messages are stored as RECEIVED; modifyShareNotice raises them to OK after the
                // server confirms.
                message.setStatus(MessageStatusEnum.RECEIVED.getValue());
                message.setDocId(getNotNullString(object, "docs"));
                message.setDocType(object.getIntValue("docType"));
                message.setDocName(getNotNullString(object, "docName"));
                message.setTopShareType(object.getIntValue("topShareType"));
                message.setOwerUserId(loginedUser.getUserId());
                message.setTitle(getNotNullString(object, "title"));

                shareList.add(message);
            }
        }
        DBManager.getGroupMessageDaoAdapter().addBatchMessage(shareList);
        // 请求服务器设置班级消息已读
        if (!Validators.isEmpty(shareList)) {
            // The first message's creationTime is sent as the latest share time, so the server's
            // ordering of messageList decides which time marks them as read.
            modifyShareNotice(loginedUser, shareList.get(0).getCreationTime(), groupId);
        }
        return shareList;
    }

    /**
     * Runs on a ThreadUtils task: posts groupId, userId, latestShareTimeL and ticket to the
     * logged-in user's base URL plus "/group/modifyCommentPraiseReaded.htm". Only a response whose
     * "success" is "1" updates the stored messages of this group and owner to OK. Empty responses,
     * other results and exceptions are only logged.
     */
    private static void modifyShareNotice(final LoginedUser loginedUser, final long latestShareTime, final String groupId) {
        ThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                Map<String, String> paramsMap = new HashMap<String, String>();
                paramsMap.put("groupId", groupId);
                paramsMap.put("userId", loginedUser.getUserId());
                paramsMap.put("latestShareTimeL", String.valueOf(latestShareTime));
                paramsMap.put("ticket", loginedUser.getTicket());

                try {
                    String ret = HttpUtils.requestURLPost(new StringBuilder().append(
                            loginedUser.getWebsiteConfig().getEtohUrl()).append("/group/modifyCommentPraiseReaded.htm")
                            .toString(), paramsMap, loginedUser.getTicket());
                    if (!Validators.isEmpty(ret)) {
                        JSONObject obj = JSON.parseObject(ret);
                        if ("1".equals(getNotNullString(obj, "success"))) {
                            DBManager.getGroupMessageDaoAdapter().updateStatusByOwerUserId(
                                    MessageStatusEnum.OK.getValue(), groupId, loginedUser.getUserId());
                        } else {
                            LogUtils.debug("debug.out", getNotNullString(obj, "message"));
                        }
                    } else {
                        LogUtils.debug("debug.out", "连接服务器失败");
                    }
                } catch (Exception e) {
                    LogUtils.error("error.out", e.getMessage(), e);
                }
            }
        });
    }

    /**
     * 班级分享列表
     * 
     * @param jsonObject
     * @return
     * @throws JSONException
     */

    public static Result<List<GroupShare>> getClassShareList(JSONObject jsonObject, String groupId, int eventType,
            LoginedUser loginedUser) throws JSONException {
        // Passes the whole response text to ClassCircleHelper.saveGroupShareJsonStr, which does
        // the parsing and storing for this group and user and produces the Result returned here.
        Result<List<GroupShare>> result = ClassCircleHelper.saveGroupShareJsonStr(jsonObject.toString(), groupId,
                eventType, loginedUser.getUserId());
        return result;
    }

    /**
     * Wraps the vote tally in a one-element list holding a GroupShare whose vote has the user
     * count and, when "optionList" is present, the option list. The DBManager call at the top does
     * not affect the result.
     */
    public static List<GroupShare> getVoteCheckOptionId(JSONObject jsonObject) throws JSONException {

        DBManager.getGroupShareDaoAdapter();
        List<GroupShare> shareList = new ArrayList<GroupShare>();
        GroupShare share = new GroupShare();
        MyVoteList vote = new MyVoteList();
        vote.setVoteUserNum(jsonObject.getIntValue("voteUserNum"));
        JSONArray votesArr = jsonObject.getJSONArray("optionList");
        List<VoteProgress> optionList = new ArrayList<VoteProgress>();
        if (votesArr != null) {
            for (int i = 0; i < votesArr.size(); i++) {
                JSONObject objectOption = votesArr.getJSONObject(i);
                VoteProgress option = new VoteProgress();
                option.setContent(getNotNullString(objectOption, "content"));
                option.setOptionSeq(getNotNullString(objectOption, "optionSeq"));
                option.setVoteNum(objectOption.getIntValue("voteNum"));
                optionList.add(option);
            }
            vote.setOptionList(optionList);
        }
        share.setVote(vote);
        shareList.add(share);
        return shareList;
    }

    /**
     * Index 0 holds the option list, empty when "optionList" is absent; index 1 holds voteUserNum
     * as a boxed Integer, 0 when absent.
     */
    public static Object[] getVoteCheckOption(JSONObject jsonObject) throws JSONException {
        Object[] retData = new Object[2];
        List<VoteProgress> voteList = new ArrayList<VoteProgress>();
         JSONArray votesArr = jsonObject.getJSONArray("optionList");
        int voteUserNum = jsonObject.getIntValue("voteUserNum");
        if (votesArr != null) {
            for (int i = 0; i < votesArr.size(); i++) {
                 JSONObject objectOption = votesArr.getJSONObject(i);
                VoteProgress vote = new VoteProgress();
                vote.setContent(getNotNullString(objectOption, "content"));
                vote.setOptionSeq(getNotNullString(objectOption, "optionSeq"));
                vote.setVoteNum(objectOption.getIntValue("voteNum"));
                voteList.add(vote);
            }
        }
        retData[0] = voteList;
        retData[1] = voteUserNum;
        return retData;
    }

    /**
     * 微课分享 签到
     * 
     * @param jsonObject
     * @param ownerType
     * @return
     * @throws JSONException
     */
    public static Object[] getClassShareSign(JSONObject jsonObject, int ownerType) throws JSONException {
        // The seven slots are, in order, signCount, unsignCount, the sign items, supportSendSms,
        // isSendSms, the unsigned parent ids and titleMessage. Callers read them by index, so the
        // order must not change. The "signDto" object with its "signList" and "unsignParIds"
        // arrays must be present.
        List<ClassShareSignActivity.SignItem> signItemList = new ArrayList<ClassShareSignActivity.SignItem>();
        Object[] retData = new Object[7];
        JSONObject signDto = jsonObject.getJSONObject("signDto");
        String titleMessage = getNotNullString(jsonObject, "titleMessage");
        JSONArray signList = signDto.getJSONArray("signList");
        int signCount = signDto.getIntValue("signCount");
        int unsignCount = signDto.getIntValue("unsignCount");

         for (int i = 0, n = signList.size(); i < n; i++) {
            JSONObject object = signList.getJSONObject(i);
            ClassShareSignActivity.SignItem signItem = new ClassShareSignActivity.SignItem();
            signItem.name = getNotNullString(object, "username");
            signItem.isSign = object.getIntValue("signStatus");
            signItem.userId = getNotNullString(object, "userId");
            // Every sign item gets the user type passed by the caller, not one read per row.
            signItem.userType = UserType.valueOf(ownerType);
            signItemList.add(signItem);
        }
        int supportSendSms = signDto.getIntValue("supportSendSms");
        int isSendSms = signDto.getIntValue("isSendSms");
        JSONArray array = signDto.getJSONArray("unsignParIds");
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < array.size(); i++) {
            list.add(array.getString(i));
        }
        String[] unsignParIds = list.toArray(new String[list.size()]);
        LogUtils.info("TAG", "unsignParIds:" + unsignParIds);
        retData[0] = signCount;
        retData[1] = unsignCount;
        retData[2] = signItemList;
        retData[3] = supportSendSms;
        retData[4] = isSendSms;
        retData[5] = unsignParIds;
        retData[6] = titleMessage;
        return retData;
    }

    /**
     * Returns only the "message" text of the response.
     */
    public static String getPwdHasUser(JSONObject jsonObject) throws JSONException {
         return getNotNullString(jsonObject, "message");
    }

    /**
     * Returns only the "message" text of the response.
     */
    public static String getSign(JSONObject jsonObject) throws JSONException {
          return getNotNullString(jsonObject, "message");
    }

    /**
     * 忘记密码-重置请求结果
     * 
     * @param jsonObject
     * @return
     * @throws JSONException
     */

    public static String getFindPwdReset(JSONObject jsonObject) throws JSONException {
         // Returns only the "message" text of the reset response.
         return getNotNullString(jsonObject, "message");
    }

    /**
     * sendAuthCode方法请求结果
     * 
     * @param jsonObject
     * @return
     * @throws JSONException
     */

    public static String getSendAuthCode(JSONObject jsonObject) throws JSONException {
        // Returns only the "message" text of the response.
        return getNotNullString(jsonObject, "message");
    }

    /**
     * 班级分享添加评论,返回评论id
     * 
     * @param jsonObject
     * @return
     * @throws JSONException
     */

    public static String getClassAddComments(JSONObject jsonObject) throws JSONException {
        
         // Returns the new comment's "id"; callers can use it to address that comment later.
         return getNotNullString(jsonObject, "id");
    }

    /**
     * 班级分享点赞,返回点赞列表
     * 
     * @param jsonObject
     * @return
     * @throws JSONException
     */

    public static String getClassAddPraise(JSONObject jsonObject) throws JSONException {
        
         // Returns "praiseList" as text; an array value comes back as its JSON text, not as parsed
         // praises.
         return getNotNullString(jsonObject, "praiseList");
    }

    /**
     * Builds one class share from "groupShare", with an optional vote, the praises and the
     * comments. The praise and comment arrays are read without null checks, so the share object
     * must carry both.
     */
    public static GroupShare getShareDetail(JSONObject jsonObject) throws JSONException {
        JSONObject jsonShare = jsonObject.getJSONObject("groupShare");
        GroupShare share = new GroupShare();

        share.setId(getNotNullString(jsonShare, "id"));
        share.setGroupId(getNotNullString(jsonShare, "groupId"));
        share.setUserId(getNotNullString(jsonShare, "userId"));
        share.setWords(getNotNullString(jsonShare, "words"));
        share.setPics(getNotNullString(jsonShare, "pics"));
        share.setSounds(getNotNullString(jsonShare, "sounds"));
        share.setRealName(getNotNullString(jsonShare, "realName"));
        share.setHeadIconUrl(getNotNullString(jsonShare, "headIconUrl"));
        share.setCreationTime(jsonShare.getLongValue("creationTime"));
        share.setShareType(jsonShare.getIntValue("shareType"));
        share.setTimeLength(jsonShare.getIntValue("timeLength"));
        share.setPicsTip(getNotNullString(jsonShare, "picsTip"));
        share.setDocId(getNotNullString(jsonShare, "docs"));
        share.setDocName(getNotNullString(jsonShare, "docName"));
        share.setDocType(jsonShare.getIntValue("docType"));
        share.setDocSize(getNotNullString(jsonShare, "docSize"));
        share.setDocPath(getNotNullString(jsonShare, "docUrl"));
        share.setIsDeleted(jsonShare.getIntValue("isDeleted"));
        share.setPublicId(getNotNullString(jsonShare, "publicId"));
        share.setTitle(getNotNullString(jsonShare, "title"));
        share.setRemark(getNotNullString(jsonShare, "remark"));
        share.setLinkUrl(getNotNullString(jsonShare, "linkUrl"));
        share.setSquarePic(getNotNullString(jsonShare, "pics"));

        JSONObject voteListArr = jsonShare.getJSONObject("voteDto");
        if (voteListArr != null) {
            MyVoteList vote = new MyVoteList();
            vote.setCheckOptionSeq(getNotNullString(voteListArr, "checkOptionSeq"));
            vote.setState(voteListArr.getIntValue("state"));
            vote.setVoteUserNum(voteListArr.getIntValue("voteUserNum"));
            vote.setOptionType(voteListArr.getIntValue("optionType"));
            // voteEnable is read with getBoolean, so an absent key passes null rather than false
            // to the setter.
            vote.setVoteEnable(voteListArr.getBoolean("voteEnable"));
            
            JSONArray optionListArr = voteListArr.getJSONArray("optionList");
            if (optionListArr != null) {
                List<VoteProgress> optionList = new ArrayList<VoteProgress>();
                for (int b = 0; b < optionListArr.size(); b++) {
                    JSONObject objectOption = optionListArr.getJSONObject(b);
                    VoteProgress option = new VoteProgress();
                    option.setOptionSeq(getNotNullString(objectOption, "optionSeq"));
                    option.setContent(getNotNullString(objectOption, "content"));
                    option.setVoteNum(objectOption.getIntValue("voteNum"));
                    optionList.add(option);
                }
                vote.setOptionList(optionList);
            }
            share.setVote(vote);
        }

        JSONArray jsonPraiseList = jsonShare.getJSONArray("praiseList");
        List<GroupSharePraise> praiseList = new ArrayList<GroupSharePraise>();
        for (int i = 0; i < jsonPraiseList.size(); i++) {
            JSONObject object = jsonPraiseList.getJSONObject(i);
            GroupSharePraise praise = new GroupSharePraise();
            praise.setUserId(getNotNullString(object, "userId"));
            praise.setRealName(getNotNullString(object, "realName"));
            praise.setHeadIconUrl(getNotNullString(object, "headIconUrl"));
            praise.setSequence(object.getIntValue("sequence"));
            praise.setCreationTime(object.getLongValue("creationTime"));
            praise.setTopId(getNotNullString(object, "topId"));
            // Every praise copies the share's groupId, since praise elements do not carry one.
            praise.setGroupId(getNotNullString(jsonShare, "groupId"));
            praiseList.add(praise);
        }
        share.setPraiseList(praiseList);

        JSONArray jsonCommentList = jsonShare.getJSONArray("commentList");
        List<GroupComment> commentList = new ArrayList<GroupComment>();
        for (int i = 0; i < jsonCommentList.size(); i++) {
            JSONObject object = jsonCommentList.getJSONObject(i);
            GroupComment comment = new GroupComment();
            comment.setId(getNotNullString(object, "id"));
            comment.setTopId(getNotNullString(object, "topId"));
            comment.setUserId(getNotNullString(object, "userId"));
            comment.setRealName(getNotNullString(object, "realName"));
            comment.setHeadIconUrl(getNotNullString(object, "headIconUrl"));
            comment.setWords(getNotNullString(object, "words"));
            comment.setSounds(getNotNullString(object, "sounds"));
            comment.setTimeLength(object.getIntValue("timeLength"));
            comment.setReplyUserId(getNotNullString(object, "replyUserId"));
            comment.setReplyName(getNotNullString(object, "replyName"));
            comment.setCreationTime(object.getLongValue("creationTime"));
            commentList.add(comment);
        }
        share.setCommentList(commentList);

        share.setShareSource(jsonShare.containsKey("shareSource") ? getNotNullString(jsonShare, "shareSource") : "");
        share.setVideoUrl(jsonShare.containsKey("videoUrl") ? getNotNullString(jsonShare, "videoUrl") : "");

        return share;
    }

    public static String getDelClassCircle(JSONObject jsonObject) throws JSONException {
        return getNotNullString(jsonObject,"message");
    }

    public static String getAddDetail(JSONObject jsonObject)  throws JSONException {
        return getNotNullString(jsonObject,"message");
    }
    
    public static String getAddError(JSONObject jsonObject)  throws JSONException {
        return getNotNullString(jsonObject,"message");
    }

    /**
     * Fills the two caller-owned lists and returns the response "message". userIds is split on
     * commas. For each element of "msgNotices" and "homeworkFinisheds", the first id found as a
     * key gives a one-entry map of that id to its int, which is appended. With userIds "a,b" and
     * element {"b":3}, the list gets {b=3}; an element with neither key adds nothing.
     */
    public static String getChildHasWork(JSONObject obj,String userIds,List<Map<String, Integer>> homeworkFinisheds,List<Map<String, Integer>> msgNotices)  throws JSONException {
        String[] userId=userIds.split(",");
        JSONArray array = obj.getJSONArray("msgNotices");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject innerObj = array.getJSONObject(i);
                
                Map<String, Integer> map = new HashMap<String, Integer>();
                for(String id:userId){
                    if(innerObj.containsKey(id)){
                        map.put(id, innerObj.getIntValue(id));
                        msgNotices.add(map);
                        break;
                    }
                }
            }
        }
        
        JSONArray jArray = obj.getJSONArray("homeworkFinisheds");
        if (jArray != null) {
            for (int i = 0; i < jArray.size(); i++) {
                JSONObject innerObj = jArray.getJSONObject(i);
                Map<String, Integer> map = new HashMap<String, Integer>();
                for(String id:userId){
                    if(innerObj.containsKey(id)){
                        map.put(id, innerObj.getIntValue(id));
                        homeworkFinisheds.add(map);
                        break;
                    }
                }
            }
        }
        return getNotNullString(obj,"message");
    }
    
    /**
     * Returns only the "message" text of the response.
     */
    public static String getDelProblem(JSONObject jsonObject)  throws JSONException {
        return getNotNullString(jsonObject,"message");
    }
    
    /**
     * Returns the whole response as JSON text, not just one field.
     */
    public static String getDel(JSONObject jsonObject)  throws JSONException {
        return jsonObject.toJSONString(); 
    }
    
    /**
     * Turns the "eMap" object, whose keys each hold an array of wrong-answered questions, into a
     * map from the same keys to lists of ErrorQuestionDto. The object is serialized and parsed
     * again so its values can be taken as JSONArray. "eMap" must be present.
     */
    public static Map<String, ArrayList<ErrorQuestionDto>> getErrorQuestion(JSONObject jsonObject)  throws JSONException {
        Map<String, ArrayList<ErrorQuestionDto>> eMap = new HashMap<String, ArrayList<ErrorQuestionDto>>();
        JSONObject jObject = jsonObject.getJSONObject("eMap");
        Map<String, JSONArray> mapList =(Map<String, JSONArray>) JSON.parse(jObject.toJSONString());
        for (String key : mapList.keySet()) {
            JSONArray array = mapList.get(key);
            ArrayList<ErrorQuestionDto> errorQuestionDtos = new ArrayList<ErrorQuestionDto>();
            for (int i = 0; i < array.size(); i++) {
                ErrorQuestionDto errorQuestionDto = new ErrorQuestionDto();
                JSONObject o = array.getJSONObject(i);
                LogUtils.debug("chenc", o.toJSONString());
                errorQuestionDto.setCorrectAnswer(getNotNullString(o,"correctAnswer"));
                errorQuestionDto.setSoundUrl(getNotNullString(o,"soundUrl"));
                errorQuestionDto.setSoundTimeLength(o.getLongValue("soundTimeLength"));
                errorQuestionDto.setCreationTime(o.getLongValue("creationTime"));
                errorQuestionDto.setHardnessCode(o.getIntValue("hardnessCode"));
                errorQuestionDto.setHomeworkId(getNotNullString(o,"homeworkId"));
                errorQuestionDto.setId(getNotNullString(o,"id"));
                errorQuestionDto.setOptionType(o.getIntValue("optionType"));
                errorQuestionDto.setQuestionLibId(getNotNullString(o,"questionLibId"));
                List<QuestionOption> options = new ArrayList<QuestionOption>();
                // Questions without "questionOptionList" still get an empty option list rather
                // than an unset one.
                if(o.containsKey("questionOptionList")){
                    JSONArray jArray = o.getJSONArray("questionOptionList");
                    for (int j = 0; j < jArray.size(); j++) {
                        JSONObject jsonObjectt =jArray.getJSONObject(j);
                        QuestionOption op = new QuestionOption();
                        op.setId(getNotNullString(jsonObjectt,"id"));
                        op.setName(getNotNullString(jsonObjectt,"name"));
                        op.setQuestionLibId(getNotNullString(jsonObjectt,"questionLibId"));
                        op.setValue(getNotNullString(jsonObjectt,"value"));
                        options.add(op);
                    }
                    
                }
                errorQuestionDto.setQuestionOptionList(options);
                errorQuestionDto.setQuestionType(o.getIntValue("questionType"));
                errorQuestionDto.setSubjectCode(getNotNullString(o,"subjectCode"));
                errorQuestionDto.setTip(getNotNullString(o,"tip"));
                errorQuestionDto.setTitle(getNotNullString(o,"title"));
                errorQuestionDto.setTitleTxt(getNotNullString(o,"titleTxt"));
                errorQuestionDto.setUserId(getNotNullString(o,"userId"));
                errorQuestionDtos.add(errorQuestionDto);
            }
            eMap.put(key, errorQuestionDtos);
        }
        return eMap;
    }
    
    /**
     * Copies the homework title, end time, used seconds and current question number into the
     * caller's homeworkDto, then returns one HomeworkQlibRefDto per element of
     * "homeworkQuestionList". The "homework" object must be present. An absent question array
     * returns an empty list, but the dto is still filled.
     */
    public static ArrayList<HomeworkQlibRefDto> getExercise(JSONObject jsonObject, HomeworkDto homeworkDto) throws JSONException {
        ArrayList<HomeworkQlibRefDto> arrayList = new ArrayList<HomeworkQlibRefDto>();

        JSONObject jsonObject01 = jsonObject.getJSONObject("homework");
        homeworkDto.setTitle(getNotNullString(jsonObject01, "title"));
        homeworkDto.setEndTime(jsonObject01.getLongValue("endTime"));
        homeworkDto.setTotalUsedSecond(jsonObject01.getIntValue("totalUsedSecond"));
        homeworkDto.setCurrentQuestionNum(jsonObject01.getIntValue("currentQuestionNum"));

        JSONArray jsonArray = jsonObject.getJSONArray("homeworkQuestionList");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject innerObj = jsonArray.getJSONObject(i);

                HomeworkQlibRefDto hDto = new HomeworkQlibRefDto();
                hDto.setTitleTxt(getNotNullString(innerObj, "titleTxt"));

                hDto.setSoundUrl(getNotNullString(innerObj, "soundUrl"));
                hDto.setSoundTimeLength(innerObj.getLongValue("soundTimeLength"));
                hDto.setTip(getNotNullString(innerObj, "tip"));
                hDto.setCurrentNum(innerObj.getIntValue("currentNum"));
                hDto.setAnswer(getNotNullString(innerObj, "answer"));
                hDto.setCorrectAnswer(getNotNullString(innerObj, "correctAnswer"));
                hDto.setHomeworkId(getNotNullString(innerObj, "homeworkId"));
                hDto.setQuestionType(innerObj.getIntValue("questionType"));
                hDto.setQuestionLibId(getNotNullString(innerObj, "questionLibId"));
                hDto.setOptionType(innerObj.getIntValue("optionType"));
                
                List<QuestionOption> options = new ArrayList<QuestionOption>();
                
                if(innerObj.containsKey("questionOptionList")){
                    JSONArray jArray = innerObj.getJSONArray("questionOptionList");
                    for (int j = 0; j < jArray.size(); j++) {
                        JSONObject jObject= jArray.getJSONObject(j);
                        QuestionOption op = new QuestionOption();
                        op.setId(getNotNullString(jObject,"id"));
                        op.setName(getNotNullString(jObject,"name"));
                        op.setQuestionLibId(getNotNullString(jObject,"questionLibId"));
                        op.setValue(getNotNullString(jObject,"value"));
                        options.add(op);
                    }
                    
                }
                hDto.setQuestionOptionList(options);
                arrayList.add(hDto);
            }
        }
        
        return arrayList;
    }

    /**
     * Returns only the "message" text of the finish response.
     */
    public static String getFinishHomework(JSONObject jsonObject)  throws JSONException {
        return getNotNullString(jsonObject, "message");
    }

    /**
     * Returns only the "message" text of the response.
     */
    public static String getHasProblem(JSONObject jsonObject)  throws JSONException {
        return getNotNullString(jsonObject, "message");
    }

    /**
     * A "noHomework" key ends the parse at once with its text as the message and an empty list.
     * Otherwise each homework becomes a map with "groupList", formatted "startTime" and "endTime",
     * and the id, status and title texts, all returned with a null message.
     */
    public static Results getHomework(JSONObject jsonObject) throws JSONException {
        List<HashMap<String, Object>> mapList=new ArrayList<HashMap<String,Object>>();
        if (jsonObject.containsKey("noHomework")) {
            String msg=getNotNullString(jsonObject,"noHomework");
            return new Results(true, msg, mapList);
        }
        if (jsonObject.containsKey("homeworkList")) {
            JSONArray array = jsonObject.getJSONArray("homeworkList");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject innerObj = array.getJSONObject(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    List<GroupRef> groupRefList=new ArrayList<GroupRef>();
                    JSONArray object = innerObj.getJSONArray("homeworkGroupRefList");
                    if (object != null) {
                        for (int j = 0; j < object.size(); j++) {
                            JSONObject objInner = object.getJSONObject(j);
                            GroupRef groupRef=new GroupRef();
                            groupRef.setGroupName(getNotNullString(objInner, "groupName"));
                            groupRef.setFinishedNum(objInner.getIntValue("finishedNum"));
                            groupRef.setTotalNum(objInner.getIntValue("totalNum"));
                            groupRefList.add(groupRef);
                        }
                    }
                    map.put("groupList", groupRefList);

                    // Times are formatted as "yyyy-MM-dd HH:mm"; a missing time gives the epoch
                    // instant formatted in the device time zone, not an empty string.
                    Date date = new Date(innerObj.getLongValue("startTime"));
                    map.put("startTime", DateUtils.date2String(date, "yyyy-MM-dd HH:mm"));

                    date = new Date(innerObj.getLongValue("endTime"));
                    map.put("endTime", DateUtils.date2String(date, "yyyy-MM-dd HH:mm"));

                    map.put("id", getNotNullString(innerObj,"id"));
                    map.put("status", getNotNullString(innerObj,"status"));
                    map.put("title", getNotNullString(innerObj,"title"));
                    mapList.add(map);
                }
            }
        }
        return new Results(true, null, mapList);
    }

    /**
     * One map per element of "homeworkFinishedList". homeworkScore comes from getDouble, so it is
     * a boxed Double that is null when the score is absent, and the time is kept both as seconds
     * and as server text.
     */
    public static List<HashMap<String, Object>> getMyHomeworkReport(JSONObject jsonObject) throws JSONException {
        List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();
        if (jsonObject.containsKey("homeworkFinishedList")) {
            JSONArray array = jsonObject.getJSONArray("homeworkFinishedList");
            for (int i = 0; i < array.size(); i++) {
                JSONObject innerObj = array.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("homeworkTitle", getNotNullString(innerObj, "homeworkName"));
                map.put("homeworkScore", innerObj.getDouble("totalScore"));
                map.put("homeworkSubject", getNotNullString(innerObj, "subject"));
                map.put("homeworkTime", innerObj.getIntValue("totalUsedSecond"));
                map.put("homeworkTimeStr", getNotNullString(innerObj, "totalUsedSecondStr"));
                map.put("id", getNotNullString(innerObj, "id"));
                map.put("homeworkId", getNotNullString(innerObj, "homeworkId"));
                map.put("groupId", getNotNullString(innerObj, "groupId"));
                map.put("homeworkStatus", innerObj.getIntValue("homeworkStatus"));
                map.put("rankNum", getNotNullString(innerObj, "rankNum"));

                mapList.add(map);
            }
        }
        return mapList;
    }

    /**
     * One map per element of "finishedDtos", with the teacher's start and end times formatted as
     * full text. The same end instant is stored twice: as "endTime" with month/day text for
     * display and as "teacherEndTime" in the full form. hStatus and fStatus are stored as strings,
     * so 2 becomes "2".
     */
    public static List<HashMap<String, Object>> getMyHomework(JSONObject jsonObject) throws JSONException {
        List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();
        if (jsonObject.containsKey("finishedDtos")) {
            JSONArray array = jsonObject.getJSONArray("finishedDtos");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject innerObj = array.getJSONObject(i);

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("creationTime", innerObj.getLongValue("creationTime"));

                    Date date = new Date(innerObj.getLongValue("teacherSrartTime"));

                    map.put("teacherSrartTime", DateUtils.date2String(date, "yyyy-MM-dd HH:mm:ss"));

                    date = new Date(innerObj.getLongValue("teacherEndTime"));
                    map.put("endTime", DateUtils.date2String(date, "MM月dd日 HH:mm"));
                    map.put("teacherEndTime", DateUtils.date2String(date, "yyyy-MM-dd HH:mm:ss"));
                    map.put("id", getNotNullString(innerObj, "id"));

                    map.put("avatarUrl", getNotNullString(innerObj, "avatarUrl"));
                    map.put("teacherName", getNotNullString(innerObj, "teacherName"));

                    map.put("groupName", getNotNullString(innerObj, "groupName"));
                    map.put("homeworkName", getNotNullString(innerObj, "homeworkName"));

                    map.put("hStatus", innerObj.getIntValue("hstatus") + "");
                    map.put("fStatus", innerObj.getIntValue("fstatus") + "");

                    map.put("totalScore", getNotNullString(innerObj, "totalScore"));
                    map.put("homeworkId", getNotNullString(innerObj, "homeworkId"));
                    map.put("groupId", getNotNullString(innerObj, "groupId"));

                    mapList.add(map);
                }
            }
        }
        return mapList;
    }

    /**
     * Like getMyHomeworkReport with fewer fields: title, boxed score (null when absent), ids and
     * rank number.
     */
    public static List<HashMap<String, Object>> getMySpokenworkReport(JSONObject jsonObject) throws JSONException {

        List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();

        if (jsonObject.containsKey("hList")) {
            JSONArray array = jsonObject.getJSONArray("hList");
            for (int i = 0; i < array.size(); i++) {
                JSONObject innerObj = array.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("homeworkTitle", getNotNullString(innerObj, "homeworkName"));
                map.put("homeworkScore", innerObj.getDouble("totalScore"));

                map.put("id", getNotNullString(innerObj, "id"));
                map.put("homeworkId", getNotNullString(innerObj, "homeworkId"));
                map.put("groupId", getNotNullString(innerObj, "groupId"));
                map.put("rankNum", getNotNullString(innerObj, "rankNum"));
                
                mapList.add(map);
            }
        }
        return mapList;
    }
    
    /**
     * Same map layout as getMyHomework, read from "finishedDtos". The array is looked up directly,
     * without a containsKey check first.
     */
    public static List<HashMap<String, Object>> getMySpokenwork(JSONObject jsonObject) throws JSONException {

        List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();

        JSONArray array = jsonObject.getJSONArray("finishedDtos");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject innerObj = array.getJSONObject(i);

                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("creationTime", innerObj.getLongValue("creationTime"));

                Date date = new Date(innerObj.getLongValue("teacherSrartTime"));

                map.put("teacherSrartTime", DateUtils.date2String(date, "yyyy-MM-dd HH:mm:ss"));

                date = new Date(innerObj.getLongValue("teacherEndTime"));
                map.put("endTime", DateUtils.date2String(date, "MM月dd日 HH:mm"));
                map.put("teacherEndTime", DateUtils.date2String(date, "yyyy-MM-dd HH:mm:ss"));
                map.put("id", getNotNullString(innerObj, "id"));

                map.put("avatarUrl", getNotNullString(innerObj, "avatarUrl"));
                map.put("teacherName", getNotNullString(innerObj, "teacherName"));

                map.put("groupName", getNotNullString(innerObj, "groupName"));

                map.put("homeworkName", getNotNullString(innerObj, "homeworkName"));

                map.put("hStatus", innerObj.getIntValue("hstatus") + "");
                map.put("fStatus", innerObj.getIntValue("fstatus") + "");

                map.put("totalScore", getNotNullString(innerObj, "totalScore"));
                map.put("homeworkId", getNotNullString(innerObj, "homeworkId"));
                map.put("groupId", getNotNullString(innerObj, "groupId"));
                
                mapList.add(map);
            }
        }
        return mapList;
    }

    /**
     * 
     * 功能描述: <br/>
     * 成绩排名
     */
    public static List<HashMap<String, Object>> getReportRanking(JSONObject jsonObject) throws JSONException
    {
    	
    	// One map per element of "homeworkFinishedDtoList". rank and finishedStatus are stored as
    	// strings, and the score is read from the server's "totalScoretr" key.
    	List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();
    	  if(jsonObject.containsKey("homeworkFinishedDtoList")){
			     JSONArray array = jsonObject.getJSONArray("homeworkFinishedDtoList");
				 
			     for (int i = 0; i < array.size(); i++)
				    {
				        JSONObject object = array.getJSONObject(i);
				        HashMap<String, Object> map = new HashMap<String, Object>();
				        map.put("rank", object.getIntValue("rank") + "");
				        map.put("name", getNotNullString(object, "realName"));
				        map.put("userId", getNotNullString(object, "userId"));
				        map.put("avatarUrl", getNotNullString(object, "avatarUrl"));
				        map.put("score", getNotNullString(object, "totalScoretr"));
				        map.put("finishedStatus", object.getIntValue("finishedStatus") + "");
				        
				        mapList.add(map);
				    }
			     
			    
		    }

		    return mapList;
    }

    
    /**
     * 
     * 功能描述: <br/>
     * 作业提交
     */
    public static String getSaveAnswer(JSONObject jsonObject) throws JSONException
    {
        // Returns only the "message" text of the answer submit.
        return getNotNullString(jsonObject, "message");
    }

    
    /**
     * 
     * 功能描述: <br/>
     * 作业查题页面
     */
    public static ArrayList<HomeworkDetail> getSeeQuestion(JSONObject jsonObject, HomeworkDto homeworkDto,
            HomeworkFinished homeworkFinished) throws JSONException
    {

        // Both out-parameters are optional: a null homeworkDto skips the "homework" object and a
        // null homeworkFinished skips "homeworkFinished", so callers can parse just the question
        // details.
        if (homeworkDto != null)
        {
        	JSONObject object = jsonObject.getJSONObject("homework");
        	homeworkDto.setTitle(getNotNullString(object, "title"));
        	homeworkDto.setSeeAnswerType(object.getIntValue("seeAnswerType"));
        }

        if (homeworkFinished != null)
        {
        	JSONObject jObject = jsonObject.getJSONObject("homeworkFinished");
        	homeworkFinished.setAuditStatus(jObject.getIntValue("auditStatus"));
        	homeworkFinished.setFinishedStatus(jObject.getIntValue("finishedStatus"));
        	homeworkFinished.setTotalScore(getNotNullString(jObject, "totalScoretr"));
        }

        ArrayList<HomeworkDetail> arrayList = new ArrayList<HomeworkDetail>();

        JSONArray jsonArray = jsonObject.getJSONArray("homeworkDetailList");
        if (jsonArray != null)
        {
            for (int i = 0; i < jsonArray.size(); i++)
            {
                JSONObject object = jsonArray.getJSONObject(i);

                HomeworkDetail homeworkDetail = new HomeworkDetail();
                homeworkDetail.setAnswer(getNotNullString(object, "answer"));
                homeworkDetail.setCorrectAnswer(getNotNullString(object, "correctAnswer"));
                homeworkDetail.setQuestionLibId(getNotNullString(object, "questionLibId"));
                homeworkDetail.setQuestionType(object.getIntValue("questionType"));
                // The score is kept both as server text ("scoreStr") and as an int ("scoreValue");
                // the title comes from "titleTxt" and the parent comment from "remark".
                homeworkDetail.setScore(getNotNullString(object, "scoreStr"));
                homeworkDetail.setScoreValue(object.getIntValue("scoreValue"));
                homeworkDetail.setSubjectCode(getNotNullString(object, "subjectCode"));
                homeworkDetail.setTip(getNotNullString(object, "tip"));
                homeworkDetail.setTitle(getNotNullString(object, "titleTxt"));
                homeworkDetail.setSoundUrl(getNotNullString(object, "soundUrl"));
                homeworkDetail.setSoundTimeLength(object.getLongValue("soundTimeLength"));
                homeworkDetail.setHomeworkId(getNotNullString(object, "homeworkId"));
                homeworkDetail.setSeeparComments(getNotNullString(object, "remark"));
                homeworkDetail.setOptionType(object.getIntValue("optionType"));
                
                List<QuestionOption> options = new ArrayList<QuestionOption>();
                if (object.containsKey("questionOptionList"))
                {

	                
	                    JSONArray jArray = object.getJSONArray("questionOptionList");
	                    for (int j = 0; j < jArray.size(); j++)
	                    {
	                    	JSONObject jObject = jArray.getJSONObject(j);
	    				    QuestionOption op = new QuestionOption();
	    				    op.setId(getNotNullString(jObject,"id"));
	    				    op.setName(getNotNullString(jObject,"name"));
	    				    op.setQuestionLibId(getNotNullString(jObject,"questionLibId"));
	    				    op.setValue(getNotNullString(jObject,"value"));
	                        options.add(op);
	                    }
	                   
                }

                homeworkDetail.setQuestionOptionList(options);
                
                arrayList.add(homeworkDetail);
            }
        }

        return arrayList;
    }
    

    /**
     * 
     * 功能描述: <br/>
     * 口语提交详情
     */
    public static String getSpokenDetail(JSONObject jsonObject, HomeworkDto homeworkDto, ArrayList<HomeworkQlibRef> list)
            throws JSONException
    {
        
    	// Appends word, sentence and text items to the caller's list in that order, so positions
    	// reflect the type groups rather than one server ordering. The "home" object must be
    	// present because its title is copied into homeworkDto.
    	JSONObject object = jsonObject.getJSONObject("home");
    	homeworkDto.setTitle(getNotNullString(object, "title"));
    	
    	JSONArray wjson = jsonObject.getJSONArray("word");
    	if(wjson != null){
    		for(int i=0 ;i< wjson.size(); i++){
    			 JSONObject obj = wjson.getJSONObject(i);
    			 HomeworkQlibRef qlibRef = new HomeworkQlibRef();
    			 qlibRef.setQuestionType(obj.getIntValue("questionType"));
    			 qlibRef.setQuestionLibId(getNotNullString(obj, "questionLibId"));
    			 qlibRef.setScoreStr(getNotNullString(obj, "scoretr"));
    			 qlibRef.setWord(getNotNullString(obj, "word"));
    			 qlibRef.setWordType(getNotNullString(obj, "wordType"));
    			 list.add(qlibRef);
    		}
    	}
    	
    	JSONArray sjson = jsonObject.getJSONArray("sentence");
    	if(sjson != null){
    		for(int i=0 ;i< sjson.size(); i++){
   			 JSONObject obj = sjson.getJSONObject(i);
   			 HomeworkQlibRef qlibRef = new HomeworkQlibRef();
   			 qlibRef.setQuestionType(obj.getIntValue("questionType"));
   			 qlibRef.setQuestionLibId(getNotNullString(obj, "questionLibId"));
   			 qlibRef.setOrderId(obj.getIntValue("orderId"));
   			 // Sentence items carry their order, text id and audio path, while word items carry
   			 // the word and its type, so readers must check questionType before using the
   			 // type-specific fields.
   			 qlibRef.setTextId(getNotNullString(obj, "textId"));
   			 qlibRef.setScoreStr(getNotNullString(obj, "scoretr"));
   			 qlibRef.setPath(getNotNullString(obj, "path"));
   			 qlibRef.setSentence(getNotNullString(obj, "sentence"));
   			 list.add(qlibRef);
   		}
    	}
    	
    	JSONArray tjson = jsonObject.getJSONArray("text");
    	if(tjson != null){
    		for(int i=0 ;i< tjson.size(); i++){
   			 JSONObject obj = tjson.getJSONObject(i);
   			 HomeworkQlibRef qlibRef = new HomeworkQlibRef();
   			 qlibRef.setQuestionType(obj.getIntValue("questionType"));
   			 qlibRef.setQuestionLibId(getNotNullString(obj, "questionLibId"));
   			 qlibRef.setScoreStr(getNotNullString(obj, "scoretr"));
   			 List<Sentence> sentence = new ArrayList<Sentence>();
   			 
                if (obj.containsKey("sentenceList"))
                {

	                
	                    JSONArray jArray = obj.getJSONArray("sentenceList");
	                    for (int j = 0; j < jArray.size(); j++)
	                    {
	                    	JSONObject jObject = jArray.getJSONObject(j);
	    				    Sentence s = new Sentence();
	    				    s.setOrderid(jObject.getIntValue("orderid"));
	    				    s.setSentenceId(getNotNullString(jObject,"sentenceid"));
	    				    s.setSentence(getNotNullString(jObject,"sentence"));
	    				    s.setSentencePath(getNotNullString(jObject,"sentencePath"));
	    				    sentence.add(s);
	                    }
	                   
                }
   			 qlibRef.setSentenceList(sentence);
   			 list.add(qlibRef);
   		}
    	}
    	
    	// Returns the total score text when "homeworkFinished" is present, "" if that object lacks
    	// "totalScoretr", and "0" when the object is absent.
    	JSONObject hjson =jsonObject.getJSONObject("homeworkFinished");
    	if(hjson!=null){
    	  return getNotNullString(hjson, "totalScoretr");
    	}
    	
    	return "0";
    }
    
    /**
     * 
     * 功能描述: <br/>
     * 口语作业列表
     */
    public static List<HashMap<String, Object>> getSpokenwork(JSONObject jsonObject) throws JSONException
    {
        // Same map layout as getHomework: a group list, formatted start and end times, and id,
        // status and title texts. There is no "noHomework" branch, and the result is empty when
        // "homeworkList" is absent.
        List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();

        if (jsonObject.containsKey("homeworkList"))
        {
        	JSONArray array =  jsonObject.getJSONArray("homeworkList");
        	if (array != null)
        	{
        		for (int i = 0; i < array.size(); i++)
		        {
		        	JSONObject obj = array.getJSONObject(i);
		        	 HashMap<String, Object> map = new HashMap<String, Object>();
		        	
		        	 List<GroupRef> groupRefList = new ArrayList<GroupRef>();
	                    JSONArray object =  obj.getJSONArray("homeworkGroupRefList");
	                    if (object != null)
	                    {
		                    for (int j = 0; j < object.size(); j++)
			                   {
		                    	
			            	      JSONObject objInner =object.getJSONObject(j);
			            	      GroupRef groupRef = new GroupRef();
			            	      groupRef.setGroupName(getNotNullString(objInner, "groupName"));
			            	      groupRef.setFinishedNum(objInner.getIntValue("finishedNum"));
			            	      groupRef.setTotalNum(objInner.getIntValue("totalNum"));
			            	      
			            	      groupRefList.add(groupRef);
			                    }
	                    }
		                map.put("groupList", groupRefList);
		                
	                    map.put("startTime", DateUtils.date2String(new Date(obj.getLongValue("startTime")), "yyyy-MM-dd HH:mm"));
	                    
	                    map.put("endTime", DateUtils.date2String(new Date(obj.getLongValue("endTime")), "yyyy-MM-dd HH:mm"));
	                    map.put("id", getNotNullString(obj, "id"));
	                    map.put("status", getNotNullString(obj, "status"));
	                    map.put("title", getNotNullString(obj, "title"));
	                    mapList.add(map);
	                   
		        }
        	}
        	
    		
	        
        }
        return mapList;
    }

    /**
     * Returns only the "message" text of the response.
     */
    public static String getTrueWord(JSONObject jsonObject) throws JSONException
    {
        return getNotNullString(jsonObject, "message");
    }
    
    /**
     * 
     * 功能描述: <br/>
     * 成绩报告
     */
    public static List<HashMap<String, Object>> getWorkReport(JSONObject jsonObject) throws JSONException
    {
    	// Returns a list whose first map holds "groupList" and "homeworkGroupRefDto", followed by
    	// one map per finished student, and finally a map with "homeworkQlibCountDtoList" when
    	// that array is present. Readers must tell the entries apart by their keys. The
    	// "homeworkGroupRefList" array and the "homeworkGroupRefDto" object must both be present.
    	List<HashMap<String, Object>> hashMapList = new ArrayList<HashMap<String, Object>> ();
    	HashMap<String, Object> hashMap = new HashMap<String, Object>();
    	List<GroupRef> groupRefList = new ArrayList<GroupRef>();
        JSONArray object =jsonObject.getJSONArray("homeworkGroupRefList");
        JSONObject jObject = jsonObject.getJSONObject("homeworkGroupRefDto");
    
        // With more than one group, each list entry becomes a GroupRef, and a null entry is filled
        // from the summary object; with zero or one entry, a single GroupRef is built from the
        // summary object alone.
        if (object.size() > 1)
        {
        	
        	for(int i =0; i< object.size();i++){
        		 JSONObject objInner =object.getJSONObject(i);
   			  	 GroupRef groupRef = new GroupRef();
   			  	 if(objInner == null){
   			  	 	groupRef.setGroupName(getNotNullString(jObject, "groupName"));
      	    	    groupRef.setFinishedNum(jObject.getIntValue("finishedNum"));
      	    	    groupRef.setTotalNum(jObject.getIntValue("totalNum"));
      	    	    groupRef.setGroupId(getNotNullString(jObject, "groupId"));
   			  	 }else{
   			  	 	groupRef.setGroupName(getNotNullString(objInner, "groupName"));
   			    	groupRef.setFinishedNum(objInner.getIntValue("finishedNum"));
   			    	groupRef.setTotalNum(objInner.getIntValue("totalNum"));
   			    	groupRef.setGroupId(getNotNullString(objInner, "groupId"));
   			  	 }
                   
                 groupRefList.add(groupRef);
                 hashMap.put("groupList", groupRefList);
        	}
             
        } else{
        	GroupRef ref = new GroupRef();
        	ref.setGroupName(getNotNullString(jObject, "groupName"));
        	ref.setFinishedNum(jObject.getIntValue("finishedNum"));
        	ref.setTotalNum(jObject.getIntValue("totalNum"));
        	ref.setGroupId(getNotNullString(jObject, "groupId"));
        	groupRefList.add(ref);
        	hashMap.put("groupList", groupRefList);
        }
		  
		HomeworkGroupRef homeworkGroupRef = new HomeworkGroupRef();
	    homeworkGroupRef.setFinishedNum(jObject.getIntValue("finishedNum"));
	    homeworkGroupRef.setTotalNum(jObject.getIntValue("totalNum"));
        homeworkGroupRef.setTotalScore(jObject.getDoubleValue("totalScore"));
        homeworkGroupRef.setTotalUsedSecond(jObject.getLongValue("totalUsedSecond"));
        homeworkGroupRef.setCheckedNum(jObject.getIntValue("checkedNum"));
        homeworkGroupRef.setFastestUserName(getNotNullString(jObject, "fastestUserName"));
        homeworkGroupRef.setFastestUsedSecond(getNotNullString(jObject, "fastestUsedSecondStr"));
        
        homeworkGroupRef.setSlowestUserName(getNotNullString(jObject, "slowestUserName"));
        homeworkGroupRef.setSlowestUsedSecond(getNotNullString(jObject, "slowestUsedSecondStr"));
        
        homeworkGroupRef.setHighestUserName(getNotNullString(jObject, "highestUserName"));   
        homeworkGroupRef.setHighestScore(jObject.getDoubleValue("highestScore"));
        
        homeworkGroupRef.setLowestUserName(getNotNullString(jObject, "lowestUserName"));  
        homeworkGroupRef.setLowestScore(jObject.getDoubleValue("lowestScore"));
        
        // The four rates are copied as server text under local names: "moreNintyScoreRate" becomes
        // the middle rate, "passScoreRate" the bottom rate and "percentage" the low rate.
        homeworkGroupRef.setFullMarkRate(getNotNullString(jObject, "fullMarkRate"));  
        homeworkGroupRef.setMiddleMarkRate(getNotNullString(jObject, "moreNintyScoreRate"));
        homeworkGroupRef.setBottomMarkRate(getNotNullString(jObject, "passScoreRate"));
        homeworkGroupRef.setLowMarkRate(getNotNullString(jObject, "percentage"));  
        
        homeworkGroupRef.setMoreSixtyScoreNum(jObject.getIntValue("moreSixtyScoreNum"));
        homeworkGroupRef.setMoreEightyScoreNum(jObject.getIntValue("moreEightyScoreNum"));
        homeworkGroupRef.setMoreNintyScoreNum(jObject.getIntValue("moreNintyScoreNum"));    
        
        homeworkGroupRef.setAvgUsedSecond(getNotNullString(jObject, "avgUsedSecond"));  
          
		hashMap.put("homeworkGroupRefDto", homeworkGroupRef);
        hashMapList.add(hashMap);
		
        JSONArray array = jsonObject.getJSONArray("homeworkFinishedDtoList");
        if (array != null){
		    for (int i = 0; i < array.size(); i++)
		    {
		        JSONObject obj = array.getJSONObject(i);
		        HashMap<String, Object> map = new HashMap<String, Object>();
		        map.put("rank", obj.getIntValue("rank") + "");
		        map.put("name", getNotNullString(obj, "realName"));
		        map.put("score", getNotNullString(obj, "totalScoretr"));
		        map.put("finishedStatus", obj.getIntValue("finishedStatus") + "");
		        map.put("finishedStatusStr", getNotNullString(obj, "finishedStatusStr"));
		        map.put("id", getNotNullString(obj, "id"));
		        
		        hashMapList.add(map);
		    }
        }
        
		JSONArray narray = jsonObject.getJSONArray("homeworkQlibCountDtoList");
		if (narray != null)
	    {
			List<HashMap<String, Object>> answerMapList = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> newMap = new HashMap<String, Object>();
			for(int i =0;i<narray.size();i++){
				JSONObject obj = narray.getJSONObject(i);
				HashMap<String, Object> map = new HashMap<String, Object>();
				// aorder is a 1-based position as text, so the first question type gets "1" and
				// the second "2".
				map.put("aorder", "" + (i+1));
                map.put("typeName",  getNotNullString(obj, "questionTypeName"));
                map.put("errorNum", getNotNullString(obj, "errorNum"));
                answerMapList.add(map);
			}
			 newMap.put("homeworkQlibCountDtoList", answerMapList);
	         hashMapList.add(newMap);
			
	    }
        
        return hashMapList;
    }
    
    
    /**
     * Parses the exam list returned after scores are sent. The exam whose id matches the one just
     * sent is forced to SEND whatever sendStatus it comes back with, and the others keep the state
     * the server gives. The passed exam and its id must not be null.
     */
    public static ArrayList<Exam> dealWithScoreSend(JSONObject jsonObject,Exam exam) throws JSONException{
    	
    	String examId=exam.getId();
    	ArrayList<Exam> list=new ArrayList<Exam>();
    	JSONArray array=jsonObject.getJSONArray("list");
    	if(array!=null){
    		for(int i=0;i<array.size();i++){
    			Exam exam1=new Exam();
    			JSONObject o=array.getJSONObject(i);
    			exam1.setId(getNotNullString(o, "id"));
    			exam1.setName(getNotNullString(o, "name"));
    			ExamStateEnum state=ExamStateEnum.valueOf(o.getIntValue("sendStatus"));
    			if(!examId.equals(exam1.getId())){
    				exam1.setState(state);
    			}else{
    				LogUtils.debug("ScoreSendTask", "发送成绩后该考试返回:examid:"+examId+"//sendStatus:"+state);
    				exam1.setState(ExamStateEnum.SEND);
    			}
    			
    			exam1.setSubjects(getNotNullString(o, "subjectCode"));
    			exam1.setClassId(getNotNullString(o, "groupId"));
    			long time=o.getLongValue("creationTime");
    			exam1.setCreationTime(new Date(time));
    			list.add(exam1);
    		}
    	}
    	
    	/**
    	 * 给缓存中的班级添加考试
    	 */
    	Object o = CacheUtils.getObjectFromCache("score.map");
    	// The cached "score.map" is updated only when it already exists, so this call never
    	// creates it. The list replaces the entry for the exam's class, and the map is written
    	// back with the expiry argument 5.
    	if(o!=null){
    		Map<String, ArrayList<Exam>> map=(Map<String, ArrayList<Exam>>)o;
    		map.put(exam.getClassId(), list);
    		CacheUtils.setObjectToCacheExpiryTime("score.map", map, 5);
    	}
    	return list;
    }
    
    /**
     * Reads "reportList" into ScoreReceive entries and skips null elements. sendTime becomes a
     * java.sql.Date, and the teacher fields go into an EtohUser attached to each report.
     */
    public static List<ScoreReceive> dealWithScoreReceive(JSONObject jsonObject) throws JSONException{
    	List<ScoreReceive> list=new ArrayList<ScoreReceive>();
    	JSONArray array=jsonObject.getJSONArray("reportList");
    	if(array!=null){
    		for(int i=0;i<array.size();i++){
    			JSONObject o=array.getJSONObject(i);
    			if(o!=null){
    				ScoreReceive e=new ScoreReceive();
    				e.setAvgScore(getNotNullString(o, "avgScore"));
    				e.setExamName(getNotNullString(o, "examName"));
    				e.setRank(getNotNullString(o, "rank"));
    				e.setScore(getNotNullString(o, "score"));
    				e.setScoreType(getNotNullString(o, "scoreType"));
    				long l=o.getLongValue("sendTime");
    				e.setSendTime(new java.sql.Date(l));
    				e.setStudentName(getNotNullString(o, "studentName"));
    				e.setSubjectName(getNotNullString(o, "subject"));
    				
    				EtohUser teacherInfo = new EtohUser();
    				teacherInfo.setUserId(getNotNullString(o, "teacherUserId"));
    				teacherInfo.setName(getNotNullString(o, "teacherName"));
    				teacherInfo.setHeadIconUrl(getNotNullString(o, "headIconUrl"));
    				e.setTeacherInfo(teacherInfo);
    				list.add(e);
    			}
    		}
    	}
    	
    	return list;
    }
    
    
    /**
     * Reads "examList" into ScoreReceive entries. examTime becomes sendTime and creationTime the
     * creation date, and each exam gets an empty teacher object. The per-exam "subjectNames" array
     * must be present.
     */
    public static List<ScoreReceive> getWithScoreReceive(JSONObject jsonObject) throws JSONException
    {
    	List<ScoreReceive> list=new ArrayList<ScoreReceive>();
    	JSONArray array=jsonObject.getJSONArray("examList");
    	if(array!=null){
    		for(int i=0;i<array.size();i++){
    			JSONObject o=array.getJSONObject(i);
    			if(o!=null){
    				ScoreReceive e=new ScoreReceive();
    				e.setId(getNotNullString(o, "id"));
    				e.setExamName(getNotNullString(o, "name"));
    				long l=o.getLongValue("examTime");
    				e.setSendTime(new java.sql.Date(l));
    				long c=o.getLongValue("creationTime");
    				e.setCreationTime(new java.sql.Date(c));
    				JSONArray subArray=o.getJSONArray("subjectNames");
    				List<String> subList=new ArrayList<String>();
    				for(int a=0;a<subArray.size();a++){
    					subList.add(subArray.getString(a));
    				}
    				String[] subs=subList.toArray(new String[subList.size()]);
    				int len=subs.length;
    				StringBuilder stringBuilder=new StringBuilder("");
    				// Names are joined with "/" between them only: ["Math","Art"] gives
    				// "Math/Art", a single name gives no slash and an empty array gives "".
    				for(int a=0;a<len;a++){
    					stringBuilder.append(subs[a]);
    					if(a<(len-1)){
    						stringBuilder.append("/");
    					}
    				}
    				e.setSubjectName(stringBuilder.toString());
    				e.setTranscriptUrl(getNotNullString(o, "transcriptUrl"));
    				EtohUser teacherInfo = new EtohUser();
    				e.setTeacherInfo(teacherInfo);

    				list.add(e);
    			}
    		}
    	}
    	return list;
    }
    
    /**
     * Turns the "examList" object, keyed by id and holding arrays of exams, into a map from the
     * same keys to Exam lists. examTime is used as the creation time. "examList" must be present.
     */
    public static Map<String, ArrayList<Exam>> dealWithScoreManager(JSONObject jsonObject) throws JSONException{
    	
    	JSONObject examMap=jsonObject.getJSONObject("examList");
    	Map<String, JSONArray> map=(Map<String, JSONArray>)JSON.parse(examMap.toJSONString());
    	Map<String, ArrayList<Exam>> resultMap=new HashMap<String, ArrayList<Exam>>();
    	if(map!=null){
    		for(String id:map.keySet()){
    			JSONArray array=map.get(id);
    			ArrayList<Exam> list=new ArrayList<Exam>();
    			for(int i=0;i<array.size();i++){
    				Exam exam=new Exam();
    				JSONObject o=array.getJSONObject(i);
    				exam.setId(getNotNullString(o, "id"));
    				exam.setName(getNotNullString(o, "name"));
    				ExamStateEnum state=ExamStateEnum.valueOf(o.getIntValue("sendStatus"));
    				exam.setState(state);
    				
    				exam.setClassId(getNotNullString(o, "groupId"));
    				long time=o.getLongValue("examTime");
    				exam.setCreationTime(new Date(time));
    				exam.setSubjects(getNotNullString(o, "subjectCode"));
    				list.add(exam);
    			}
    			resultMap.put(id, list);
    		}
    	}
    	return resultMap;
    }

    //获取班级考试列表
    public static List<Exam> getGradeListByClassId(JSONObject jsonObject) throws JSONException
    {

        // Reads "examList" into Exam entries. examTime becomes sendTime and creationTime stays the
        // creation time, and the state comes from ExamStateEnum.valueOf on "sendStatus".
        List<Exam> examList = new ArrayList<Exam>();
        
        JSONArray array = jsonObject.getJSONArray("examList");
        if (array != null)
        {
            for (int i = 0; i < array.size(); i++)
            {
                JSONObject object = array.getJSONObject(i);
                
                Exam exam = new Exam();
                exam.setId(getNotNullString(object, "id"));
                exam.setName(getNotNullString(object, "name"));
                exam.setState(ExamStateEnum.valueOf(object.getIntValue("sendStatus")));
                long time = object.getLongValue("examTime");
                exam.setSendTime(new Date(time));
                long creationTime =object.getLongValue("creationTime");
                exam.setCreationTime(new Date(creationTime));
                exam.setTranscriptUrl(getNotNullString(object, "transcriptUrl"));
                examList.add(exam);
                
            }
        }
        
        return examList;
    }
    
    //获取某次考试成绩排行
    public static List<ScoreRank> getScoreRank(JSONObject jsonObject) throws JSONException{
        // Reads "stuExamList" into rank rows, skipping null elements. The student's userId becomes
        // the row id, and the score stays text.
        List<ScoreRank> examList = new ArrayList<ScoreRank>();
        
        JSONArray array = jsonObject.getJSONArray("stuExamList");
        if (array != null)
        {
            for (int i = 0; i < array.size(); i++)
            {
                JSONObject object = array.getJSONObject(i);
                if (object != null)
                {
                    ScoreRank rank = new ScoreRank();
                    rank.setId(getNotNullString(object, "userId"));
                    rank.setName(getNotNullString(object, "realName"));
                    rank.setRank(object.getIntValue("rank"));
                    rank.setScore(getNotNullString(object, "score"));
                    examList.add(rank);
                }
            }
        }
        
        return examList;
    }
    
    /**
     * Parses "schoolNoticeList" for the logged-in user. For any type other than PAGE_UP with a
     * non-empty list, the user's stored notices are deleted and the new ones added. For
     * non-PAGE_UP types the result is null whenever that add did not report success, which
     * includes an empty list. PAGE_UP always returns the parsed list and writes nothing.
     */
    public static List<SchoolNotice> dealWithSchoolNotice(JSONObject jsonObject, LoginedUser loginedUser, int type) throws JSONException{
        boolean isAddSuccess = false;
        List<SchoolNotice> schoolNoticeList = new ArrayList<SchoolNotice>();
        
        JSONArray schoolNoticeArray = jsonObject.getJSONArray("schoolNoticeList");
        if(schoolNoticeArray != null){
            for (int i = 0; i < schoolNoticeArray.size(); i++)
            {
                JSONObject object = schoolNoticeArray.getJSONObject(i);
                if (object != null){
                    SchoolNotice schoolNotice = new SchoolNotice();
                    
                    schoolNotice.setId(getNotNullString(object, "id"));
                    schoolNotice.setUserId(loginedUser.getUserId());
                    schoolNotice.setContent(getNotNullString(object, "content"));
                    schoolNotice.setSender(getNotNullString(object, "sender"));
                    schoolNotice.setSchoolName(getNotNullString(object, "schoolName"));
                    
                    schoolNotice.setCreationTime(object.getLongValue("creationTime"));
                    schoolNotice.setPicUrl(getNotNullString(object, "picUrl"));
                    schoolNotice.setAttachmentUrl(getNotNullString(object, "attachmentUrl"));
                    
                    schoolNoticeList.add(schoolNotice);
                    
                }
            }
        }	
        
        if (type != EventTypeEnum.PAGE_UP.getValue() && schoolNoticeList.size() != 0){
            DBManager.getSchoolNoticeDaoAdapter().deleteNotice(loginedUser.getUserId());
            isAddSuccess = DBManager.getSchoolNoticeDaoAdapter().addBatchNotice(schoolNoticeList);
        }
        
        // With type PAGE_DOWN and an empty list, isAddSuccess stays false and the method returns
        // null rather than an empty list, so callers must handle null here.
        if(!isAddSuccess && type != EventTypeEnum.PAGE_UP.getValue()){
            schoolNoticeList = null;
        }
        
        return schoolNoticeList;
    }
    
    
    
    /**
     * Builds the home-page entries. Each class in "latestMsgList" gives one entry, and an optional
     * score notice is checked only inside that branch. An entry for the latest school notice is
     * added only when its unread count is above zero. For each class the logo path is also written
     * into the stored class through the class DAO.
     */
    public static List<HomePageMsg> getUnReadMsg(JSONObject jsonObject, String userId) throws JSONException
    {
        List<HomePageMsg> list = new ArrayList<HomePageMsg>();
        if (jsonObject.containsKey("latestMsgList"))
        {
            JSONArray objectMsgList = jsonObject.getJSONArray("latestMsgList");
            for (int i = 0; i < objectMsgList.size(); i++)
            {
                JSONObject objectMsg = objectMsgList.getJSONObject(i);
                
                HomePageMsg msg = new HomePageMsg();
                msg.setUserId(userId);
                msg.setType(NewMsgTypeEnum.BANJIQUAN);
                
                String groupId = getNotNullString(objectMsg, "groupId");
                msg.setContentId(groupId);
                
                String iconUrl = getNotNullString(objectMsg, "logoPath");
                DBManager.getClazzDaoAdapter().updateClazzIcon(groupId, iconUrl);
                
                msg.setHeadIcon(iconUrl);
                msg.setTitle(getNotNullString(objectMsg, "groupName"));
                msg.setContent(getNotNullString(objectMsg, "latestShare"));
                Date date = new Date(objectMsg.getLongValue("modifyTime"));
                msg.setModifyTime(date);
                if (objectMsg.containsKey("messageDetail"))
                {
                    JSONArray msgList = objectMsg.getJSONArray("messageDetail");
                    int unreadTongzhiNum = 0;
                    int unreadZanPing = 0;
                    int unreadShare = 0;
                    for (int j = 0; j < msgList.size(); j++)
                    {
                        JSONObject jsonMsgNum = msgList.getJSONObject(j);
                        // Types 1, 2, 5 and 6 add to the share count, 3 and 4 to the
                        // praise/comment count, and other types are ignored. With {type 1, 2
                        // unread} and {type 3, 5 unread}, the share count is 2 and the
                        // praise/comment count is 5.
                        int shareType = jsonMsgNum.getIntValue("type");
                        // 类型3、4计入赞评数，1、2、5、6计入分享数
                        switch (shareType)
                        {
                            case 1:
                                unreadShare += jsonMsgNum.getIntValue("unReadNum");
                                break;
                            case 2:
                                unreadShare += jsonMsgNum.getIntValue("unReadNum");
                                break;
                            case 3:
                                unreadZanPing += jsonMsgNum.getIntValue("unReadNum");
                                break;
                            case 4:
                                unreadZanPing += jsonMsgNum.getIntValue("unReadNum");
                                break;
                            case 5:
                                unreadShare += jsonMsgNum.getIntValue("unReadNum");
                                break;
                            case 6:
                                unreadShare += jsonMsgNum.getIntValue("unReadNum");
                                break;
                        }
                        
                        // The counts are written inside the loop after each detail, so the last
                        // write holds the full totals. When "messageDetail" is empty, none of the
                        // three setters run. The notice count is never raised, so it is 0 whenever
                        // it is set.
                        msg.setUnreadNotice(unreadTongzhiNum);
                        msg.setUnreadedNum(unreadZanPing);
                        msg.setUnreadState(unreadShare);
                    }
                }
                
                list.add(msg);
            }
            
       // 学生成绩通知
            if (jsonObject.containsKey("scoreNotice"))
            {
                JSONObject scoreNotice = jsonObject.getJSONObject("scoreNotice");
                HomePageMsg msg = new HomePageMsg();
                msg.setUserId(userId);
                msg.setType(NewMsgTypeEnum.REPORT);
                CacheUtils.setObjectToCache("report.lastest.child.id" + userId,
                    getNotNullString(scoreNotice, "childId"));
                // Score notices share one fixed content id instead of a per-child id; the latest
                // child id goes to the cache under "report.lastest.child.id" plus the user id.
                msg.setContentId("11111111111111111111111111111111");

                msg.setContent(getNotNullString(scoreNotice, "latestShare"));
                msg.setModifyTime(new Date(scoreNotice.getLongValue("modifyTime")));
                msg.setUnreadedNum(scoreNotice.getIntValue("unReadNum"));
                list.add(msg);
            }
        }
        
        if (jsonObject.containsKey("latestSchoolNotice"))
        {
            JSONObject schoolNotice = jsonObject.getJSONObject("latestSchoolNotice");
            int unReadNum = schoolNotice.getIntValue("unReadNum");
            if (unReadNum > 0)
            {
                HomePageMsg msg = new HomePageMsg();
                msg.setUserId(userId);
                msg.setType(NewMsgTypeEnum.NOTICE);
                msg.setContentId(userId);
                // The title falls back to the fixed notice text when "schoolName" is absent.
                msg.setTitle(schoolNotice.containsKey("schoolName") ? getNotNullString(schoolNotice, "schoolName")
                    : "通知");
                msg.setContent(getNotNullString(schoolNotice, "content"));
                msg.setModifyTime(new Date(schoolNotice.getLongValue("creationTime")));
                msg.setUnreadedNum(unReadNum);
                list.add(msg);
            }
        }
        
        return list;
    }
    
    /**
     * Returns null when "verInfo" is absent. Otherwise the optional fields are copied only when
     * their keys exist, so fields for absent keys keep the UpdateModel defaults. Boolean options
     * are true only for the value 1. The upload settings come from "upYunOption". Some values go
     * to PreferenceModel instead of the model.
     */
    public static UpdateModel dealWithVersionUpdate(JSONObject jsonObject, Context context) throws JSONException
    {
        UpdateModel update = null;
        
        JSONObject up = jsonObject.getJSONObject("verInfo");
        if (up != null)
        {
            update = new UpdateModel();
            
            update.setMd5(getNotNullString(up, "md5"));
            
            if (up.containsKey("downloadUrl"))
            {
                update.setDownloadUrl(getNotNullString(up, "downloadUrl"));
            }
            
            if (up.containsKey("innerVerNo"))
            {
                update.setInnerVerNo(up.getIntValue("innerVerNo"));
            }
            
            if (up.containsKey("needUpdate"))
            {
                update.setNeedUpdate(up.getIntValue("needUpdate") == 1);
            }
            
            if (up.containsKey("versionNo"))
            {
                update.setVersionNo(getNotNullString(up, "versionNo"));
            }
            
            if (up.containsKey("content"))
            {
                update.setContent(getNotNullString(up, "content"));
            }
            
            if (up.containsKey("showAdvertisement"))
            {
                update.setAdShow(up.getIntValue("showAdvertisement") == 1);
            }
            
            if (up.containsKey("showAppRecom"))
            {
                update.setTuijianShow(up.getIntValue("showAppRecom") == 1);
            }
            
            JSONObject youoai = up.getJSONObject("upYunOption");
            if (youoai != null)
            {
                update.setApiDomain(getNotNullString(youoai, "apiDomain"));
                update.setApiSecret(getNotNullString(youoai, "apiSecret"));
                update.setBucket(getNotNullString(youoai, "bucket"));
                update.setCloudEnable(youoai.getBooleanValue("enable"));
                update.setFileDomain(getNotNullString(youoai, "fileDomain"));
                
            }
            if (up.containsKey("unknowShareTypeTip"))
            {
                
                PreferenceModel
                    .instance(AppApplication.getApplication())
                    .putString("unknow.share.type.tip", getNotNullString(up, "unknowShareTypeTip"));
                
            }
            if (up.containsKey("unknowShareTypeUrl"))
            {
                PreferenceModel
                    .instance(AppApplication.getApplication())
                    .putString("unknow.share.type.url", getNotNullString(up, "unknowShareTypeUrl"));
                
            }
            // UnknowShareTypeModel.init runs after the two preference writes above and on every
            // call where verInfo is present, whether or not those keys came.
            UnknowShareTypeModel.init();
            if (up.containsKey("circleMemberLimit"))
            {
                // The member limit is stored as finished display text; for example 500 is saved as
                // "圈子人数上限500人".
                PreferenceModel
                    .instance(AppApplication.getApplication())
                    .putString("circle.member.limited",
                        "圈子人数上限" + String.valueOf(up.getIntValue("circleMemberLimit")) + "人");
                
            }
            
        }
        
        return update;
    }
    
    /**
     * Returns null when ownerUserId is empty or the code is not "10000". With that code, each
     * circle is parsed with an allowSendTopic of 1 only for member state 2, and with share time,
     * summary and unread status reset. Only a PAGE_DOWN load merges local values and replaces the
     * stored non-space circles; other load types return the list without any storage.
     */
    public static List<MyCircle> getCircleList(JSONObject jsonObject, String ownerUserId, int loadType)
    	throws JSONException{
    	List<MyCircle> circleList;
    	if (Validators.isEmpty(ownerUserId))
        {
            circleList = null;
        }
        else
        {
            CircleListDao circleListDao = DBManager.getCircleListDao();
            circleList = new ArrayList<MyCircle>();
            List<MyCircle> downList = new ArrayList<MyCircle>();
            
            // 读取返回的状态码
            String code = getNotNullString(jsonObject, "code");
            
            // 状态码为10000，解析列表
            if ("10000".equals(code))
            {
                // 解析列表
                long updatestamp = jsonObject.getLongValue("updatestamp");
                JSONArray circleListArr = jsonObject.getJSONArray("circleList");
                
                if (circleListArr != null && circleListArr.size() > 0)
                {
                    for (int i = 0; i < circleListArr.size(); i++)
                    {
                        JSONObject object = circleListArr.getJSONObject(i);
                        
                        if (object != null)
                        {
                            // 解析每个班级圈的信息
                            MyCircle myCircle = new MyCircle();
                            myCircle.setId(getNotNullString(object, "id"));
                            myCircle.setName(getNotNullString(object, "name"));
                            myCircle.setIsSpace(0);
                            myCircle.setHeadIcon(getNotNullString(object, "logoPath"));
                            int state =  object.getIntValue("memberState");
                            if (state == 2)
                            {
                                myCircle.setAllowSendTopic(1);
                            }
                            else if (state == 3)
                            {
                                myCircle.setAllowSendTopic(0);
                            }
                            else
                            {
                                myCircle.setAllowSendTopic(0);
                            }
                            myCircle.setOwner_id(ownerUserId);
                            myCircle.setUpdatestamp(updatestamp);
                            myCircle.setShareTime(0L);
                            myCircle.setSummary("");
                            myCircle.setUnReadStatus(0);
                            
                            circleList.add(myCircle);
                            
                            if (loadType == EventTypeEnum.PAGE_DOWN.getValue())
                            {
                                downList.add(myCircle);
                            }
                        }
                    }
                }
                
                // Each new circle copies shareTime, summary and unread status from a stored circle
                // with the same id, so a refresh keeps the local preview data; the stored
                // non-space circles are then removed and the new set added. An empty page skips
                // all of this and leaves storage as it is.
                if (!Validators.isEmpty(downList))
                {
                    
                    // 往下刷需要读取本地，填充最新值
                    List<MyCircle> localCircleList = circleListDao.getCircleListOnlySpaceOrNotByUserId(ownerUserId,
                        false);
                    
                    for (MyCircle myCircle : downList)
                    {
                        for (MyCircle localCircle : localCircleList)
                        {
                            if (myCircle.getId().equals(localCircle.getId()))
                            {
                                myCircle.setShareTime(localCircle.getShareTime());
                                myCircle.setSummary(localCircle.getSummary());
                                myCircle.setUnReadStatus(localCircle.getUnReadStatus());
                            }
                        }
                    }
                    
                    // 删除原有数据，存储最新圈子列表数据
                    circleListDao.removeAllNotSpaceCircle(ownerUserId);
                    circleListDao.addBatchCircle(downList);
                }
            }
            else if ("20001".equals(code))
            {
                circleList = null;
            }
            else
            {
                circleList = null;
            }
        }
    	return circleList;
    }

	/**
	 * When the caller's code is "000" and "groupInfo" is present, returns
	 * "className|classId|schoolName", for example "Class 1|c1|School A", with "" for a missing
	 * part. Otherwise returns the response "message".
	 */
	public static String dealWithBindClass(JSONObject jsonObject, String code)
			throws JSONException {
		String msg = "";
		if ("000".equals(code) && jsonObject.containsKey("groupInfo")) {
			JSONObject groupInfo = jsonObject.getJSONObject("groupInfo");
			String classId = "";
			if (groupInfo.containsKey("id")) {
				classId = groupInfo.getString("id");
			}
			String className = "";
			if (groupInfo.containsKey("name")) {
				className = groupInfo.getString("name");
			}
			String schoolName = "";
			if (groupInfo.containsKey("unitName")) {
				schoolName = groupInfo.getString("unitName");
			}
			msg = className + "|" + classId + "|" + schoolName;
		} else {
			msg = getNotNullString(jsonObject, "message");
		}

		return msg;
	}
	
	/**
	 * 解析班级列表
	 */
	private static ArrayList<Clazz> getClazzListForJson(JSONArray json,
			String userId) throws JSONException {
		// Maps a group array into Clazz entries stamped with the given user id. getChildrenInfo
		// passes the child's id, so the classes belong to the child, not to the logged-in user.
		// Null arrays and null elements are skipped.
		ArrayList<Clazz> clazzList = new ArrayList<Clazz>();
		if (json != null) {
			for (int i = 0; i < json.size(); i++) {
				JSONObject jsonObject = json.getJSONObject(i);
				if (jsonObject != null) {

					Clazz clazz = new Clazz();
					clazz.setUserId(userId);
					clazz.setId(getNotNullString(jsonObject, "id"));
					clazz.setName(getNotNullString(jsonObject, "name"));
					clazz.setSchoolName(getNotNullString(jsonObject,
							"schoolName"));
					clazzList.add(clazz);
				}
			}
		}
		return clazzList;
	}

	/**
	 * A null response or absent "childList" gives an empty list. Each child gets its classes only
	 * when "groupList" is present; otherwise the class list stays unset.
	 */
	public static List<Student> getChildrenInfo(JSONObject jsonObject)
			throws JSONException {
		List<Student> children = new ArrayList<Student>();
		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.getJSONArray("childList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					if (json != null) {
						Student student = new Student();
						student.setId(getNotNullString(json, "id"));
						student.setName(getNotNullString(json, "name"));
						JSONArray array = json.getJSONArray("groupList");
						if (array != null) {
							List<Clazz> clazzs = getClazzListForJson(array,
									getNotNullString(json, "id"));
							student.setClazzs(clazzs);
						}
						children.add(student);

					}
				}
			}
		}
		return children;
	}
	
	/**
	 * Reads "parentList" into UserInfo entries with id, realName and avatarUrl, skipping null
	 * elements. A null response gives an empty list.
	 */
	public static List<UserInfo> getParentInfo(
			JSONObject jsonObject) throws JSONException {
		List<UserInfo> userInfos = new ArrayList<UserInfo>();
		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.getJSONArray("parentList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					if (json != null) {
						UserInfo userInfo = new UserInfo();
						userInfo.setUserId(getNotNullString(json, "id"));
						userInfo.setName(getNotNullString(json, "realName"));
						userInfo.setHeadIconUrl(getNotNullString(json,
								"avatarUrl"));
						userInfos.add(userInfo);
					}
				}
			}
		}
		return userInfos;
	}
	
	/**
	 * Returns the whole response as JSON text.
	 */
	public static String userInfoGetChildrenParentInfoStr(
			JSONObject jsonObject) throws JSONException {
		String parentAndChildStr = jsonObject.toJSONString();
		return parentAndChildStr;
	}

	/**
	 * Reads the "user" object into a Student with its classes. The class school name comes from
	 * "unitName" and the icon is "" when absent. When "user" is absent an empty Student is
	 * returned; when "groupList" is absent the class list stays unset.
	 */
	public static Student getStudent(JSONObject jsonObject) throws JSONException {

		Student student = new Student();
		ArrayList<Clazz> clazzlist = new ArrayList<Clazz>();
		JSONObject object = jsonObject.getJSONObject("user");
		if (object != null) {
			String userId = getNotNullString(object, "id");
			student.setId(userId);
			student.setName(object.containsKey("realName") ? getNotNullString(
					object, "realName") : "");
			JSONArray groupList = object.getJSONArray("groupList");
			if (groupList != null) {
				for (int i = 0; i < groupList.size(); i++) {

					Clazz clazz = new Clazz();

					JSONObject myClazz = groupList.getJSONObject(i);

					if (myClazz != null) {
						clazz.setId(getNotNullString(myClazz, "id"));
						clazz.setName(getNotNullString(myClazz, "name"));
						clazz.setSchoolName(getNotNullString(myClazz,
								"unitName"));
						clazz.setUserId(userId);
						clazz.setClazzIconUrl(myClazz
								.containsKey("clazzIconUrl") ? myClazz
								.getString("clazzIconUrl") : "");
						clazzlist.add(clazz);
					}

				}
				student.setClazzs(clazzlist);

			}
		}

		return student;

	}
	
	/**
	 * Reads "pics" into RecentPic entries, keeping each picture's share type and URL. An absent
	 * array gives an empty list.
	 */
	public static List<RecentPic> getRecentPics(JSONObject jsonObject){
		JSONArray jsonArray = jsonObject.getJSONArray("pics");
		List<RecentPic> recentPics = new ArrayList<RecentPic>();
		if(jsonArray!=null){
			for(int i=0;i<jsonArray.size();i++){
				JSONObject object = jsonArray.getJSONObject(i);
				RecentPic pic = new RecentPic();
                pic.setType(object.getIntValue("shareType"));
				pic.setPicUrl(getNotNullString(object, "url"));
				recentPics.add(pic);
			}
		}
		return recentPics;
	}

	/**
	 * Reads "records" into Attendance entries for the user, all marked unread. A zero or absent
	 * recordDate or date is replaced by the current time, so such records show as happening now.
	 */
	public static List<Attendance> getAttendenceList(JSONObject jsonObject, 
			String userId) throws JSONException {

		JSONArray jsonArray = jsonObject.getJSONArray("records");
		List<Attendance> attendanceList = new ArrayList<Attendance>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				if (object != null) {
					Attendance att = new Attendance();
					att.setUserId(userId);
					long time = object.getLongValue("recordDate");
					long date = object.getLongValue("date");
					if (time != 0) {
						att.setAttTime(new Date(time));
					} else {
						att.setAttTime(new Date());
					}
					if (date != 0) {
						att.setDate(new Date(date));
					} else {
						att.setDate(new Date());
					}
					att.setAttType(object.getIntValue("recordFlag"));
					att.setIoType(object.getIntValue("ioFlag"));
					att.setDescription(getNotNullString(object, "content"));
					att.setStep(getNotNullString(object, "step"));
					att.setCalorie(getNotNullString(object, "calorie"));
					att.setDistance(getNotNullString(object, "distance"));
					att.setRead(false);
					att.setPicUrl(getNotNullString(object, "picUrl"));
					attendanceList.add(att);
				}
			}
		}

		return attendanceList;
	}
	
	/**
	 * Builds one ClockInfo from "result_json" and its "applyInfo" object, both of which must be
	 * present. attendanceDate is stored as the long attendance time, and attendanceTime as text.
	 */
	public static ClockInfo getApplyInfo(JSONObject jsonObject) throws JSONException{
		ClockInfo clockInfo = new ClockInfo();
		ApplyInfo applyInfo = new ApplyInfo();
		JSONObject resultJson = jsonObject.getJSONObject("result_json");
		JSONObject jsonApply = resultJson.getJSONObject("applyInfo");
		applyInfo.setState(getNotNullString(jsonApply, "state"));
		applyInfo.setStateName(getNotNullString(jsonApply, "stateName"));
		applyInfo.setUrl(getNotNullString(jsonApply, "url"));
		
		clockInfo.setAttendanceTime(getNotNullString(resultJson, "attendanceTime"));
		clockInfo.setType(getNotNullString(resultJson, "type"));
		clockInfo.setAttendanceTimeLong(resultJson.getLongValue("attendanceDate"));
		clockInfo.setClockTime(resultJson.getLongValue("clockTime"));
		clockInfo.setClockState(getNotNullString(resultJson, "clockState"));
		clockInfo.setClockStateName(getNotNullString(resultJson, "clockStateName"));
		clockInfo.setApplyInfo(applyInfo);
		return clockInfo;
	}
	
	/**
	 * Reads "userInfoDtos" search results into EtohUser entries, skipping null elements.
	 */
	public static List<EtohUser>  dealWithSearchUser(JSONObject jsonObject)
			throws JSONException {
		JSONArray jsonArray = jsonObject.getJSONArray("userInfoDtos");
		List<EtohUser> EtohUserList = new ArrayList<EtohUser>();
		
		if(jsonArray!=null){
			for(int i=0;i<jsonArray.size();i++){
				JSONObject object = jsonArray.getJSONObject(i);
				if(object!=null){
					EtohUser etohUser = new EtohUser();
					etohUser.setUserId(getNotNullString(object, "userId"));
					etohUser.setName(getNotNullString(object, "realName"));
					etohUser.setSequence(getNotNullString(object, "sequence"));
					etohUser.setOwnerType(object.getIntValue("ownerType"));
					etohUser.setHeadIconUrl(getNotNullString(object, "headIconUrl"));
					EtohUserList.add(etohUser);
				}
			}
		}
		return EtohUserList;
	}

    /**
     * Stores "updatestamp" under the caller's key only when it is not zero, so a missing stamp
     * keeps the previous one. The lists are built with type codes 1, 2 and 3, and the result is
     * ordered teacher, student, parent; a group whose array is absent is left out.
     */
    public static List<com.selmelia.weike.android.entity.UserType> addressClass(JSONObject jsonObject, String key, NoticeDB noticeDB)
    {
    	long time = jsonObject.getLongValue("updatestamp");
    	if(time!=0)
    		noticeDB.setLongValue(key, time);
    	
    	List<com.selmelia.weike.android.entity.UserType> lists = new ArrayList<com.selmelia.weike.android.entity.UserType>();
    	// 1 学生, 2 老师, 3 家长
    	com.selmelia.weike.android.entity.UserType stu = getSingleUserType(jsonObject.getJSONArray("studentList"), 1);
    	com.selmelia.weike.android.entity.UserType tea = getSingleUserType(jsonObject.getJSONArray("teacherList"), 2);
    	com.selmelia.weike.android.entity.UserType par = getSingleUserType(jsonObject.getJSONArray("parentList"), 3);
    	
    	if(tea != null)
    		lists.add(tea);
    	
    	if(stu != null)
    		lists.add(stu);
    	
    	if(par != null)
    		lists.add(par);
    	
    	return lists;
    }
    
    /**
     * Returns null for an absent array. Otherwise every user gets the given owner type and a
     * sub-info line picked by that type: parentName for 1, subjectName for 2, childName for 3.
     */
    private static com.selmelia.weike.android.entity.UserType getSingleUserType(JSONArray array,int type){
    	
    	com.selmelia.weike.android.entity.UserType userType = null;
		if (array == null) {
			userType = null;
		} else {
			userType = new com.selmelia.weike.android.entity.UserType();
			userType.setOwnerType(type);
			userType.setOwnerName(UserType.valueOf(type).getDescription());
			List<EtohUser> userList = new ArrayList<EtohUser>();
			for (int i = 0; i < array.size(); i++) {
				JSONObject objectUser = array.getJSONObject(i);
				EtohUser user = new EtohUser();
				user.setUserId(getNotNullString(objectUser, "id"));
				user.setName(getNotNullString(objectUser, "realName"));
				user.setHeadIconUrl(getNotNullString(objectUser,"avatarFullUrl"));
				user.setOwnerType(type);
				user.setHasLogin(objectUser.getIntValue("hasLogin") == 1 ? true: false);
				
				switch (user.getOwnerType()) {
				case 1:
					user.setSubInfo(getNotNullString(objectUser, "parentName"));
					break;
				case 2:
					user.setSubInfo(getNotNullString(objectUser, "subjectName"));
					break;
				case 3:
					user.setSubInfo(getNotNullString(objectUser, "childName"));
					break;
				}
				// Users with isBZR equal to 1 are inserted at index 0, so with several such users
				// the last one seen comes first: A(1), B(0), C(1) gives [C, A, B].
				user.setIsHeadMaster(objectUser.getIntValue("isBZR"));
				if (user.getIsHeadMaster() == 1) {
					userList.add(0, user);
				} else {
					userList.add(user);
				}
			}
			userType.setUserList(userList);
		}
		
    	return userType;
    }
    
    /**获取班级通讯录*/
    public static List<com.selmelia.weike.android.entity.UserType> clazzAddressBook(JSONObject jsonObject) throws JSONException {
    	
    	// Collects each group with a "userList" into a map by owner type, then outputs groups in
    	// the order of UserOwnerTypeEnum.values(). Enum types without data get an empty group
    	// named from the enum, and owner types outside the enum are dropped. When no group was
    	// collected, the result is an empty list.
    	List<com.selmelia.weike.android.entity.UserType> userTypeList = new LinkedList<com.selmelia.weike.android.entity.UserType>();
    	Map<Integer, com.selmelia.weike.android.entity.UserType> userTypeMap = new HashMap<Integer, com.selmelia.weike.android.entity.UserType>();
    	
    	JSONArray jsonUserTypeList = jsonObject.getJSONArray("user4OwnerTypeList");
    	if(jsonUserTypeList != null) {
    		for(int i = 0; i < jsonUserTypeList.size(); i++) {
    			JSONObject objectClass = jsonUserTypeList.getJSONObject(i);
    			if(objectClass != null) {
    				com.selmelia.weike.android.entity.UserType userType = new com.selmelia.weike.android.entity.UserType();
    				userType.setOwnerType(objectClass.getIntValue("ownerType"));
    				userType.setOwnerName(getNotNullString(objectClass, "name"));
    				JSONArray objectUserList = objectClass.getJSONArray("userList");
    				List<EtohUser> userList = new ArrayList<EtohUser>();
    				if(objectUserList != null){
                        for(int j = 0; j < objectUserList.size(); j++){
                        	Object element = objectUserList.get(j);
                        	// Non-object elements in a user list are skipped instead of failing
                        	// the parse.
                        	if(element instanceof JSONObject)
                        	{
                        		JSONObject objectUser = (JSONObject) element;
                        		EtohUser user = new EtohUser();
                        		user.setUserId(getNotNullString(objectUser, "userId"));
                        		user.setName(getNotNullString(objectUser, "name"));
                        		user.setHeadIconUrl(getNotNullString(objectUser, "headIconUrl"));
                        		user.setOwnerType(objectUser.getIntValue("ownerType"));
                        		user.setHasLogin(objectUser.getIntValue("hasLogin") == 1 ? true : false);
                        		
                        		switch (user.getOwnerType()) {
								case 1:
									user.setSubInfo(getNotNullString(objectUser, "parentName"));
									break;
								case 2:
									user.setSubInfo(getNotNullString(objectUser, "subjectName"));
									break;
								case 3:
									user.setSubInfo(getNotNullString(objectUser, "childName"));
									break;
								}
                        		user.setIsHeadMaster(objectUser.getIntValue("isBZR"));
                        		if(user.getIsHeadMaster() == 1){
                        			userList.add(0, user);
                        		}else{
                        			userList.add(user);
                        		}
                        	}
                        }
			    		userType.setUserList(userList);
			    		// A later group with the same owner type replaces an earlier one. Groups
			    		// without a "userList" never reach the map, so they later come back as
			    		// empty groups when the enum lists their type.
			    		userTypeMap.put(userType.getOwnerType(), userType);
			    	}
    			}
    		}
    	}
    	if(userTypeMap.size() > 0) {
    		UserOwnerTypeEnum[] types = UserOwnerTypeEnum.values();
    		for (UserOwnerTypeEnum userOwnerType : types) {
    			com.selmelia.weike.android.entity.UserType userType = userTypeMap.get(userOwnerType.getValue());
				if (userType == null) {
					userType = new com.selmelia.weike.android.entity.UserType();
					userType.setOwnerType(userOwnerType.getValue());
					userType.setOwnerName(userOwnerType.getDescription());
					userType.setUserList(new ArrayList<EtohUser>());
					userTypeList.add(userType);
				} else {
					userTypeList.add(userType);
				}
			}
    	}
    	
    	return userTypeList;
    }
    
    /**获取学校通讯录*/
    public static SchoolContactElement getSchoolContact(JSONObject jsonObject, final String schoolId, final String userId, final String deptId) throws JSONException {
    	
    	// Parses a school contact page of departments and users and returns it with the school id,
    	// then stores the same lists on a background thread. The runnable holds the very list
    	// objects returned to the caller, so changes the caller makes before the task runs also
    	// change what gets stored.
    	SchoolContactElement sce = new SchoolContactElement();
    	
    	final List<Department> deptList = new ArrayList<Department>();
    	JSONArray objectDept = jsonObject.getJSONArray("depts");
    	if(objectDept != null) {
    		for(int i = 0; i < objectDept.size(); i++) {
    			JSONObject deptObj = objectDept.getJSONObject(i);
    			if(deptObj != null) {
    				Department dept = new Department();
    				dept.setDeptId(getNotNullString(deptObj, "id"));
    				dept.setDeptName(getNotNullString(deptObj, "name"));
    				dept.setDeptNum(deptObj.getIntValue("userCount"));
    				deptList.add(dept);
    			}
    		}
    	}
    	
    	final List<EtohUser> userList = new ArrayList<EtohUser>();
    	JSONArray objectUser = jsonObject.getJSONArray("users");
    	if(objectUser != null) {
    		for(int i = 0; i < objectUser.size(); i++) {
    			JSONObject deptUser = objectUser.getJSONObject(i);
    			if(deptUser != null) {
    				EtohUser uInfo = new EtohUser();
    				uInfo.setUserId(getNotNullString(deptUser, "id"));
    				uInfo.setName(getNotNullString(deptUser, "realName"));
    				uInfo.setHeadIconUrl(getNotNullString(deptUser, "avatarurl"));
    				
    				//添加备注名
    				String nickName = RemarkNameUtil.getShowName(userId, uInfo.getUserId(), uInfo.getName());
    				// When the remark lookup gives null or "", the show name falls back to the
    				// real name.
    				if(nickName==null||nickName.equals("")){
    					nickName= uInfo.getName();
    				}
    				uInfo.setShowName(nickName);
    				
    				userList.add(uInfo);
    			}
    		}
    	}
    	
    	sce.setSchoolId(schoolId);
    	sce.setDeptList(deptList);
    	sce.setUserList(userList);
    	
    	
    	//插入数据库
    	ThreadUtils.schedule(new Runnable(){

			@Override
			public void run() {
				// The department's earlier rows are removed before the departments and users are
				// added; the users are also written to the EtohUser table.
				DBManager.getContactSchoolMemberDaoAdapter().removeOneDept(userId, schoolId, deptId);
				
				DBManager.getContactSchoolMemberDaoAdapter().batchAddDept(deptList, userId, schoolId, deptId);
				
				DBManager.getContactSchoolMemberDaoAdapter().batchAddUsers(userList, userId, schoolId, deptId);
				
				//插入etoh表
				DBManager.getEtohUserDaoAdapter().addOrModifyEtohUsers(userList);
			}});
    	
    	return sce;
    }

 
    
    /**获取好友*/
    public static List<EtohUser> getFriendList(JSONObject jsonObject) throws JSONException {
    	
    	// Reads "friendList" into EtohUser entries with id, name, avatar and owner type, skipping
    	// null elements.
    	JSONArray objectFriendList = jsonObject.getJSONArray("friendList");
    	List<EtohUser> userList = new ArrayList<EtohUser>();
    	if(objectFriendList != null) {
    		for(int i = 0; i < objectFriendList.size(); i++) {
    			JSONObject objectUser = objectFriendList.getJSONObject(i);
    			if(objectUser != null){
    				EtohUser user = new EtohUser();
    				user.setUserId(getNotNullString(objectUser, "userId"));
    				user.setName(getNotNullString(objectUser, "name"));
    				user.setHeadIconUrl(getNotNullString(objectUser, "headIconUrl"));
    				user.setOwnerType(objectUser.getIntValue("ownerType"));
    				userList.add(user);
    			}
    		}
    	}
    	
    	return userList;
    }
    
    
    /**获取班级列表*/
    public static List<Clazz> getClazzList(JSONObject jsonObject, LoginedUser loginedUser) throws JSONException {
    	
    	// Reads "groupList" into Clazz entries for the logged-in user. The subject name comes from
    	// SubjectEnum.getNameValue on "subjectCode", not from the server.
    	JSONArray objectClazzList = jsonObject.getJSONArray("groupList");
    	List<Clazz> clazzList = new ArrayList<Clazz>();
    	if(objectClazzList != null) {
    		for(int i = 0; i < objectClazzList.size(); i++) {
    			JSONObject objectClazz = objectClazzList.getJSONObject(i);
    			if(objectClazz != null) {
    				Clazz clazz = new Clazz();
    				clazz.setId(getNotNullString(objectClazz, "id"));
    				clazz.setUserId(loginedUser.getUserId());
    				clazz.setClazzIconUrl(getNotNullString(objectClazz, "logoPath"));
    				clazz.setName(getNotNullString(objectClazz, "name"));
    				clazz.setSchoolName(getNotNullString(objectClazz, "schoolName"));
    	    		String subCode = getNotNullString(objectClazz, "subjectCode");
    				String subject = SubjectEnum.getNameValue(subCode);
    				clazz.setSubjectName(subject);
    				clazzList.add(clazz);
    			}
    		}
    	}
    	
    	return clazzList;
    }
    
    
    /**获取订阅*/
    public static List<Subscription> searchSubscription(JSONObject jsonObject) throws JSONException {
    	
    	// Reads the "infoList" search results into Subscription entries. A zero or absent
    	// creationTime becomes the current time.
    	List<Subscription> subscriptionList = new ArrayList<Subscription>();
    	JSONArray objectMsgList = jsonObject.getJSONArray("infoList");
    	if(objectMsgList != null) {
    		for(int i = 0; i < objectMsgList.size(); i++) {
    			JSONObject objectMsg = objectMsgList.getJSONObject(i);
    			if(objectMsg != null) {
    				Subscription sub = new Subscription();
    				sub.setIconUrl(getNotNullString(objectMsg, "iconUrl"));
    				sub.setId(getNotNullString(objectMsg, "id"));
    				sub.setIntroduction(getNotNullString(objectMsg, "introduction"));
    				sub.setName(getNotNullString(objectMsg, "name"));
    				sub.setPublicCode(getNotNullString(objectMsg, "publicCode"));
    				long time = objectMsg.getLongValue("creationTime");
    				if(time != 0) {
    					sub.setUpdateTime(new Date(time));
    				} else {
    					sub.setUpdateTime(new Date());
    				}
    				sub.setTitle(getNotNullString(objectMsg, "title"));
    				subscriptionList.add(sub);
    			}
    		}
    	}
    	
    	return subscriptionList;
    }
    
    //解析推荐公共号
  	public static List<Subscription> getRecommendSubscription(JSONObject jsonObject) throws JSONException{
  		
  		// Reads "publicInfos" into Subscription entries with display order; a zero creationTime
  		// becomes the current time.
  		JSONArray jsonArray = jsonObject.getJSONArray("publicInfos");
  		List<Subscription> subs = new ArrayList<Subscription>();
  		if(jsonArray != null){
  			for(int i = 0 ; i < jsonArray.size(); i++){
  				JSONObject object = jsonArray.getJSONObject(i);
  				if(object != null){
  					Subscription subscription = new Subscription();
  					subscription.setId(getNotNullString(object, "id"));
  					subscription.setIntroduction(getNotNullString(object, "introduction"));
  					subscription.setName(getNotNullString(object, "name"));
  					subscription.setIconUrl(getNotNullString(object, "iconUrl"));
  					long time = object.getLongValue("creationTime");
  					if(time != 0){
  						subscription.setUpdateTime(new Date(time));
  					} else {
  						subscription.setUpdateTime(new Date());
  					}
  					subscription.setDisplayOrder(object.getIntValue("displayOrder"));
  					subs.add(subscription);
  				}
  			}
  		}
  		return subs;
  	}
    
    
    /**获取订阅列表*/
    public static List<Subscription> getSubscriptionList(JSONObject jsonObject, LoginedUser loginedUser) throws JSONException {
    	
    	// Reads "infos" into the logged-in user's subscriptions. cancelEnable is true only for the
    	// value 1.
    	JSONArray infos = jsonObject.getJSONArray("infos");
    	List<Subscription> subscriptionList = new ArrayList<Subscription>();
    	if(infos != null) {
    		for(int i = 0; i < infos.size(); i++) {
    			JSONObject info = infos.getJSONObject(i);
    			if(info != null) {
    				Subscription sub = new Subscription();
    				sub.setId(getNotNullString(info, "id"));
    				sub.setIconUrl(getNotNullString(info, "iconUrl"));
    				sub.setName(getNotNullString(info, "name"));
    				sub.setIntroduction(getNotNullString(info, "introduction"));
    				sub.setCancelEnable(info.getIntValue("cancelEnable") == 1);
    				sub.setUserId(loginedUser.getUserId());
    				subscriptionList.add(sub);
    			}
    		}
    	}
    	
    	return subscriptionList;
    }
    
    /**获取订阅信息*/
    public static Subscription getSubscription(JSONObject jsonObject, LoginedUser loginedUser) throws JSONException {
    	// Returns an empty Subscription when "info" is absent. Otherwise the int flags become
    	// booleans only for the value 1: lookStatus for attention, and the cancel and fixed flags.
    	// noticeEnable, publicType and the two show flags stay ints.
    	Subscription subscription = new Subscription();
    	JSONObject object = jsonObject.getJSONObject("info");
    	if(object != null) {
    		subscription.setUserId(loginedUser.getUserId());
    		subscription.setAttention(object.getIntValue("lookStatus") == 1);
    		subscription.setIconUrl(getNotNullString(object, "iconUrl"));
    		subscription.setId(getNotNullString(object, "id"));
    		subscription.setIntroduction(getNotNullString(object, "introduction"));
    		subscription.setName(getNotNullString(object, "name"));
    		subscription.setNoticeEnable(object.getIntValue("noticeEnable"));
    		subscription.setPublicCode(getNotNullString(object, "publicCode"));
    		subscription.setCancelEnable(object.getIntValue("cancelEnable") == 1);
    		subscription.setFixedEnable(object.getIntValue("fixedEnable") == 1);
    		subscription.setPublicType(object.getIntValue("publicType"));
    		subscription.setIsShowInfo(object.getIntValue("isShowInfo"));
			subscription.setIsShowAttention(object.getIntValue("isShowAttention"));
    	}
    	return subscription;
    }
    
    /**获取历史消息*/
    public static List<SubMsgDetail> getBeforeHistory(JSONObject jsonObject, LoginedUser loginedUser) throws JSONException {
    	// Reads "msgs" into history entries for the logged-in user, all marked unread. A zero
    	// creationTime becomes the current time.
    	JSONArray jsonArray = jsonObject.getJSONArray("msgs");
    	List<SubMsgDetail> msgDetails = new ArrayList<SubMsgDetail>();
    	if(jsonArray != null){
    		for(int i =0; i < jsonArray.size(); i++) {
    			JSONObject object = jsonArray.getJSONObject(i);
    			if (object != null) {
    				SubMsgDetail msgDetail = new SubMsgDetail();
	    			msgDetail.setUserId(loginedUser.getUserId());
	    			msgDetail.setMsgType(object.getIntValue("msgType"));
	    			// Document messages take their content URL from "docUrl" and every other type
	    			// from "contentUrl".
	    			if (msgDetail.getMsgType() == SubscriptionTypeEnum.DOC.getValue()) {
						msgDetail.setContentUrl(getNotNullString(object, "docUrl"));
					} else {
						msgDetail.setContentUrl(getNotNullString(object, "contentUrl"));
					}
	    			long time = object.getLongValue("creationTime");
	    			if(time != 0) {
	    				msgDetail.setCreateTime(new Date(time));
	    			} else {
	    				msgDetail.setCreateTime(new Date());
	    			}
	    			msgDetail.setId(getNotNullString(object, "id"));
	    			msgDetail.setPicsUrl(getNotNullString(object, "picsUrl"));
	    			msgDetail.setPublicId(getNotNullString(object, "publicId"));
	    			msgDetail.setReaded(false);
	    			msgDetail.setRemark(getNotNullString(object, "remark"));
	    			msgDetail.setTitle(getNotNullString(object, "title"));
	    			msgDetail.setShare(object.getBooleanValue("share"));
    				msgDetail.setSquareImgUrl(getNotNullString(object, "squareImgUrl"));
    				msgDetail.setPicsTip(getNotNullString(object, "picsTip"));
	    			msgDetail.setSubSubMsg(getNotNullString(object, "subMsgList"));
	    			
	    			// Only notice-type messages keep the "noticeMsg" object, stored as raw JSON
	    			// text.
	    			if(msgDetail.getMsgType() == SubscriptionTypeEnum.NOTICEMSG.getValue()){
	    				JSONObject noticeMsg = object.getJSONObject("noticeMsg");
	    				if(noticeMsg != null){
	    					msgDetail.setNoticeMsg(noticeMsg.toJSONString());
	    				}
	    			}
	    			
	    			msgDetails.add(msgDetail);
	    		}
    		}
    	}
    	return msgDetails;
    }
    
    /**注册返回处理*/
    public static String dealWithRegister(JSONObject jsonObject, String userType) throws JSONException {
    	// Only userType "1" returns the response "message"; every other type returns "".
    	String weikehao = "";
    	if("1".equals(userType)) {
    		weikehao = getNotNullString(jsonObject, "message");
    	}
    	return weikehao;
    }
    
    /**获取用户积分*/
    public static UserIntegral getUserIntegral(JSONObject jsonObject, LoginedUser loginedUser) throws JSONException {
    	// Returns an empty UserIntegral when "ScoreDetailDto" is absent. Otherwise it copies
    	// level, sign and score figures and the score details; a detail counts as PC only when
    	// "source" is 0, and a zero time becomes the current time.
    	UserIntegral userIntegral = new UserIntegral();
		JSONObject object = jsonObject.getJSONObject("ScoreDetailDto");
    	if(object != null){
    		userIntegral.setUserId(loginedUser.getUserId());
    		userIntegral.setLevel(object.getIntValue("level"));
    		userIntegral.setLevelMaxScore(object.getIntValue("levelMaxScore"));
    		userIntegral.setSignDays(object.getIntValue("signDays"));
    		userIntegral.setSignInToday(object.getBooleanValue("signInToday"));
    		userIntegral.setSignScore(object.getIntValue("signScore"));
    		userIntegral.setTotalScore(object.getIntValue("totalScore"));
    		userIntegral.setUseableScore(object.getIntValue("useableScore"));
    		JSONArray jsonArray = object.getJSONArray("scoreDetails");
    		List<Integral> integrals = new ArrayList<Integral>();
    		if(jsonArray != null) {
    			for(int i = 0; i < jsonArray.size(); i++) {
    				Integral integral = new Integral();
    				JSONObject arrayObj = jsonArray.getJSONObject(i);
    				if(arrayObj != null){
    					integral.setName(getNotNullString(arrayObj,"remark"));
    					integral.setScore(arrayObj.getIntValue("score"));
    					long time = arrayObj.getLongValue("creationTime");
    					if(time != 0){
    						integral.setTime(new Date(time));
    					} else {
    						integral.setTime(new Date());
    					}
    					integral.setPC(arrayObj.getIntValue("source") == 0);
    					integrals.add(integral);
    				}
    			}
    		}
    		userIntegral.setScoreDetails(integrals);
    	}
    	return userIntegral;
    }
    
    /**签到成功后处理*/
    public static UserIntegral dealWithSignIn(JSONObject jsonObject, UserIntegral userIntegral) throws JSONException {
    	// Updates the given UserIntegral in place, creating one when null. The response keys
    	// differ from the model names: "maxScore" becomes levelMaxScore, "signCount" signDays and
    	// "tommorrowScore" signScore. signInToday is set to true whatever the response says.
    	if(userIntegral == null) {
    		userIntegral = new UserIntegral();
    	}
    	userIntegral.setLevel(jsonObject.getIntValue("level"));
    	userIntegral.setLevelMaxScore(jsonObject.getIntValue("maxScore"));
    	userIntegral.setSignDays(jsonObject.getIntValue("signCount"));
    	userIntegral.setSignScore(jsonObject.getIntValue("tommorrowScore"));
    	userIntegral.setTotalScore(jsonObject.getIntValue("totalScore"));
    	userIntegral.setUseableScore(jsonObject.getIntValue("useableScore"));
    	userIntegral.setSignInToday(true);
    	JSONObject object = jsonObject.getJSONObject("lastScoreDetail");
    	List<Integral> integrals = userIntegral.getScoreDetails();
    	if(object != null){
    		if(integrals == null) {
    			integrals = new ArrayList<Integral>();
    			userIntegral.setScoreDetails(integrals);
    		}
    		Integral integral = new Integral();
    		integral.setName(getNotNullString(object,"remark"));
    		integral.setScore(object.getIntValue("score"));
    		long time = object.getLongValue("creationTime");
    		if(time != 0){
    			integral.setTime(new Date(time));
    		} else {
    			integral.setTime(new Date());
    		}
    		integral.setPC(object.getIntValue("source") == 0);
    		// The latest score detail is inserted at index 0 of the existing list, which is
    		// created when missing, so the newest entry shows first.
    		integrals.add(0, integral);
    	}
    	return userIntegral;
    }
    
    /**获取签到明细*/
    public static List<Integral> getSignDetailList(JSONObject jsonObject) throws JSONException {
    	// Reads "scoreDetailList" with the same rules as the score details in getUserIntegral:
    	// remark as name, PC when source is 0, and the current time for a zero creationTime.
    	JSONArray jsonArray = jsonObject.getJSONArray("scoreDetailList");
		List<Integral> integrals = new ArrayList<Integral>();
		if(jsonArray != null) {
			for(int i = 0; i < jsonArray.size(); i++) {
				Integral integral = new Integral();
				JSONObject arrayObj = jsonArray.getJSONObject(i);
				if(arrayObj != null){
					integral.setName(getNotNullString(arrayObj,"remark"));
					integral.setScore(arrayObj.getIntValue("score"));
					long time = arrayObj.getLongValue("creationTime");
					if(time != 0){
						integral.setTime(new Date(time));
					} else {
						integral.setTime(new Date());
					}
					integral.setPC(arrayObj.getIntValue("source") == 0);
					integrals.add(integral);
				}
			}
		}
		return integrals;
    }

    /**
     * Returns a UserInfo holding the rank list and the current user's name, avatar, total score
     * and rank. "currentUserRank" must be present; an absent "rankList" gives an empty list.
     */
    public static UserInfo getIntegralRankList(final JSONObject jsonObject) throws JSONException {
        final JSONObject ownerObject = jsonObject.getJSONObject("currentUserRank");
        final JSONArray jsonArray = jsonObject.getJSONArray("rankList");
        final UserInfo user = new UserInfo();

        final List<Integral> integrals = new ArrayList<Integral>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                final Integral integral = new Integral();
                final JSONObject arrayObj = jsonArray.getJSONObject(i);
                if (arrayObj != null) {
                    integral.setName(getNotNullString(arrayObj, "name"));
                    integral.setAvatarUrl(getNotNullString(arrayObj, "avatarUrl"));
                    integral.setScore(arrayObj.getIntValue("totalScore"));
                    integral.setRank(arrayObj.getIntValue("rank"));

                    integrals.add(integral);
                }
            }
        }
        user.setIntegrallList(integrals);

        user.setUserName(getNotNullString(ownerObject, "name"));
        user.setHeadIconUrl(getNotNullString(ownerObject, "avatarUrl"));
        user.setTotalScore(ownerObject.getIntValue("totalScore"));
        user.setRank(ownerObject.getIntValue("rank"));
        return user;
    }

    /**
     * Returns a fixed message that the phone number is already in use, without reading the
     * response.
     */
    public static String getSignUp(final JSONObject jsonObject) throws JSONException {
        return "该手机号码已被使用";
    }

    /**
     * createTime is read as a boxed Long and unboxed into a long, so the response must carry it; a
     * missing value throws NullPointerException.
     */
    public static Map<String, Object> getCollectShareAdd(final JSONObject jsonObject) throws JSONException {
        final Map<String, Object> map = new HashMap<String, Object>();
        final String id = getNotNullString(jsonObject, "id");
        final long createTime = jsonObject.getObject("createTime", Long.class);
        map.put("id", id);
        map.put("createTime", createTime);
        map.put("avatarUrl", getNotNullString(jsonObject, "avatarUrl"));
        return map;
    }

    /**
     * Parses "collectList" into CollectShare entries and, when the array is present, adds them for
     * the user even if there are none. Each item's "ext" text is parsed by resource type through
     * getCollectExtFromString.
     */
    public static List<CollectShare> getCollectList(final JSONObject jsonObject, final CollectShareDao collectShareDao,
                                                    final String userId) throws JSONException {
        final JSONArray jsonArray = jsonObject.getJSONArray("collectList");
        final List<CollectShare> collectList = new ArrayList<CollectShare>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.size(); i++) {
                final JSONObject object = jsonArray.getJSONObject(i);
                if (object != null) {
                    CollectShare collectShare = new CollectShare();
                    collectShare.setId(getNotNullString(object, "id"));
                    collectShare.setUserId(getNotNullString(object, "userId"));
                    collectShare.setCreationTime(object.getLongValue("createTime"));
                    collectShare.setAvatarUrl(getNotNullString(object, "avatarUrl"));
                    collectShare.setFromType(object.getIntValue("fromType"));
                    int collectType = object.getIntValue("resType");
                    collectShare.setResType(collectType);
                    collectShare.setSourceId(getNotNullString(object, "sourceId"));
                    collectShare.setSourceName(getNotNullString(object, "sourceName"));
                    collectShare.setContent(getNotNullString(object, "content"));
                    final String jsonStr = getNotNullString(object, "ext");
                    collectShare = getCollectExtFromString(jsonStr, collectShare, collectType);
                    collectList.add(collectShare);
                }
            }
            collectShareDao.batchAddCollectShare(collectList, userId);
        }
        return collectList;
    }

    /**
     * Adds type-specific fields from the ext JSON text: type 2 sets picTip, 3 the sound length, 4
     * title, picture URLs, sourceId and picTip, and 5 the picture URLs. Other types and empty text
     * leave the share unchanged. Malformed text is caught, printed, and also leaves it unchanged.
     */
    private static CollectShare getCollectExtFromString(final String jsonString, CollectShare collectShare, final int collectType) {
        if (!Validators.isEmpty(jsonString)) {
            JSONObject object = null;
            try {
                object = JSON.parseObject(jsonString);
            } catch (final Exception e) {
                // JSON解析错误设置成null
                e.printStackTrace();
            }
            if (object != null) {
                if (collectType == 2) {
                    collectShare.setPicTip(getNotNullString(object, "picTip"));
                } else if (collectType == 3) {
                    collectShare.setSoundTimeLength(object.getLongValue("soundTimeLength"));
                } else if (collectType == 4) {
                    collectShare.setTitle(getNotNullString(object, "title"));
                    collectShare.setPicUrls(getNotNullString(object, "picUrls"));
                    // For type 4 the ext's "publicId" replaces the sourceId set from the row, and
                    // its "remark" is stored as picTip.
                    collectShare.setSourceId(getNotNullString(object, "publicId"));
                    collectShare.setPicTip(getNotNullString(object, "remark"));
                } else if (collectType == 5) {
                    collectShare.setPicUrls(getNotNullString(object, "picUrls"));
                }
            }
        }
        return collectShare;
    }

    /**
     * A null response gives an empty Account. Otherwise "userInfo" must be present, and only the
     * nickname and sex text are copied.
     */
    public static Account getAccountInfo(final JSONObject object) {
        final Account a = new Account();
        if (object != null) {
            final JSONObject account = object.getJSONObject("userInfo");
            a.setNickname(getNotNullString(account, "realName"));
            a.setSexStr(getNotNullString(account, "sexName"));
        }
        return a;
    }

    /**
     * Reads "publicInfo" into PublicInfo entries with name, icon URL and public code, skipping
     * null elements.
     */
    public static List<PublicInfo> getBindSubList(final JSONObject jsonObject) throws JSONException {
        final JSONArray publicArray = jsonObject.getJSONArray("publicInfo");
        final List<PublicInfo> publicList = new ArrayList<PublicInfo>();
        if (publicArray != null) {
            for (int i = 0; i < publicArray.size(); i++) {
                final JSONObject object = publicArray.getJSONObject(i);
                if (object != null) {
                    final PublicInfo publicInfo = new PublicInfo();
                    publicInfo.setName(getNotNullString(object, "name"));
                    publicInfo.setIconUrl(getNotNullString(object, "iconUrl"));
                    publicInfo.setPublicCode(getNotNullString(object, "publicCode"));
                    publicList.add(publicInfo);
                }
            }
        }
        return publicList;
    }

    /**
     * Reads "remarkList" and stores the largest "modifyTime" seen under "remark_modify_time". With
     * times 100, 300 and 200, 300 is stored. An empty array stores 0, and an absent array stores
     * nothing.
     */
    public static List<NameRemark> getRemarkList(final JSONObject jsonObject, final NoticeDB noticeDB) throws JSONException {
        final JSONArray jArray = jsonObject.getJSONArray("remarkList");
        final List<NameRemark> list = new ArrayList<NameRemark>();
        if (jArray != null) {
            long modifyTime = 0;
            for (int i = 0; i < jArray.size(); i++) {
                final JSONObject object = jArray.getJSONObject(i);
                if (object != null) {
                    final NameRemark nameRemark = new NameRemark();
                    nameRemark.setUserId(getNotNullString(object, "userId"));
                    nameRemark.setRemarkedId(getNotNullString(object, "targetId"));
                    nameRemark.setRemark(getNotNullString(object, "remark"));
                    final long time = object.getLongValue("modifyTime");
                    if (time > modifyTime) {
                        modifyTime = time;
                    }
                    list.add(nameRemark);
                }
            }
            noticeDB.setLongValue("remark_modify_time", modifyTime);
        }
        return list;
    }

    /**
     * Maps each user id to its last login time; a later duplicate id overwrites an earlier one and
     * a missing time gives 0.
     */
    public static Map<String, Long> getLoginTimeMap(final JSONObject jsonObject) throws JSONException {
        final Map<String, Long> timeMap = new HashMap<String, Long>();
        final JSONArray array = jsonObject.getJSONArray("lastLoginInfo");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                final JSONObject object = array.getJSONObject(i);
                if (object != null) {
                    final String k = JsonEntityUtils.getNotNullString(object, "id");
                    final Long v = object.getLongValue("lastLoginTime");
                    timeMap.put(k, v);
                }
            }
        }
        return timeMap;
    }

    /**
     * Builds the full document detail from "result_json" and returns null when it is absent. The
     * sections are read one by one and each is optional. Most strings are read with plain
     * getString, so absent values stay null rather than "".
     */
    public static OfficeDocDetail getOfficeDetail(final JSONObject jsonObject) throws JSONException {
        OfficeDocDetail detail = null;
        if (jsonObject.containsKey("result_json")) {
            final JSONObject object = jsonObject.getJSONObject("result_json");
            if (object != null) {
                detail = new OfficeDocDetail();
                final JSONArray titleArray = object.getJSONArray("titleArray");
                // The title is built only when titleArray has exactly two entries, urgency first
                // and title second.
                if (titleArray != null && titleArray.size() == 2) {
                    final StringBuilder sb = new StringBuilder();
                    // 紧急程度
                    final JSONObject uobj = titleArray.getJSONObject(0);
                    final String ulv = uobj.getString("realValue");
                    if (!Validators.isEmpty(ulv)) {
                        //  紧急程度默认为3，普通类型
                        int urgencyLevel = 3;
                        // A realValue that does not parse keeps the default level 3. The bracket
                        // prefix is skipped only when realValue is exactly the text "3": realValue
                        // "1" with value "Urgent" and title "Report" gives "[Urgent]Report", while
                        // "3" gives "Report" and "03" parses to 3 but still gets the bracket.
                        try {
                            urgencyLevel = Integer.parseInt(ulv);
                        } catch (final Exception e) {
                        }
                        detail.setUrgencyLevel(urgencyLevel);
                        if (!ulv.equals(String.valueOf(3))) {
                            sb.append("[");
                            sb.append(uobj.getString("value"));
                            sb.append("]");
                        }
                    }
                    // 标题
                    final JSONObject tobj = titleArray.getJSONObject(1);
                    sb.append(tobj.getString("value"));
                    detail.setTitle(sb.toString());
                }
                final JSONArray contentArray = object.getJSONArray("contentArray");
                if (contentArray != null) {
                    final List<OfficeAttr> attrList = new ArrayList<OfficeAttr>();
                    for (int i = 0; i < contentArray.size(); i++) {
                        final JSONObject attr = contentArray.getJSONObject(i);
                        if (attr != null) {
                            final OfficeAttr officeAttr = new OfficeAttr();
                            officeAttr.setId(attr.getString("id"));
                            officeAttr.setName(attr.getString("name"));
                            officeAttr.setValue(attr.getString("value"));
                            attrList.add(officeAttr);
                        }
                    }
                    detail.setAttrs(attrList);
                }
                // isEdit applies only to content attachments below; ordinary attachments are
                // always set to not editable.
                boolean editEnable = object.getBooleanValue("isEdit");
                detail.setDownloadWpsPath(JsonEntityUtils.getNotNullString(object, "downloadWpsPath"));
                detail.setArchId(JsonEntityUtils.getNotNullString(object, "archId"));
                final JSONArray attachmentArray = object.getJSONArray("attachmentArray");
                if (attachmentArray != null) {
                    final List<Attachment> attachmentList = new ArrayList<Attachment>();
                    for (int i = 0; i < attachmentArray.size(); i++) {
                        final JSONObject attachmentObj = attachmentArray.getJSONObject(i);
                        if (attachmentObj != null) {
                            final Attachment attachment = new Attachment();
                            attachment.setId(attachmentObj.getString("id"));
                            attachment.setFileName(attachmentObj.getString("fileName"));
                            attachment.setFileSize(attachmentObj.getLongValue("fileSize"));
                            attachment.setExtName(attachmentObj.getString("extName"));
                            attachment.setFileExist(attachmentObj.getBooleanValue("fileExist"));
                            attachment.setDownloadPath(attachmentObj.getString("downloadPath"));
                            attachment.setEditEnable(false);
                            attachmentList.add(attachment);
                        }
                    }
                    detail.setAttachment(attachmentList);
                }
                final JSONArray contentAttachmentArray = object.getJSONArray("contentAttachmentArray");
                if (contentAttachmentArray != null) {
                    final List<Attachment> contentAttachmentList = new ArrayList<Attachment>();
                    for (int i = 0; i < contentAttachmentArray.size(); i++) {
                        final JSONObject attachmentObj = contentAttachmentArray.getJSONObject(i);
                        if (attachmentObj != null) {
                            final Attachment attachment = new Attachment();
                            attachment.setId(attachmentObj.getString("id"));
                            attachment.setFileName(attachmentObj.getString("fileName"));
                            attachment.setFileSize(attachmentObj.getLongValue("fileSize"));
                            attachment.setExtName(attachmentObj.getString("extName"));
                            attachment.setDownloadPath(attachmentObj.getString("downloadPath"));
                            attachment.setObjectId(attachmentObj.getString("objectId"));
                            attachment.setEditPath(attachmentObj.getString("editPath"));
                            attachment.setFileExist(attachmentObj.getBooleanValue("fileExist"));
                            attachment.setErrorMsg(attachmentObj.getString("errorMsg"));
                            attachment.setReadExtName(attachmentObj.getString("readExtName"));
                            attachment.setEditEnable(editEnable);
                            contentAttachmentList.add(attachment);
                        }
                    }
                    detail.setContent(contentAttachmentList);
                }
                // easyLevel defaults to "0" when absent. The post section below parses it with
                // Integer.parseInt, so a present value must be numeric text.
                if (object.containsKey("easyLevel")) {
                    detail.setEasyLevel(object.getString("easyLevel"));
                } else {
                    detail.setEasyLevel("0");
                }
                if (object.containsKey("userType")) {
                    detail.setUserType(object.getIntValue("userType"));
                }
                if (object.containsKey("linkCommentObject")) {
                    final JSONObject linkObj = object.getJSONObject("linkCommentObject");
                    final Step step = new Step();
                    step.setAssigneeName(linkObj.getString("assigneeName"));
                    step.setCommentType(linkObj.getIntValue("commentType"));

                    step.setDownloadPicPath(linkObj.getString("downloadPicPath"));
                    step.setImgHeight(linkObj.getFloatValue("imgHeight"));
                    step.setImgWidth(linkObj.getFloatValue("imgWidth"));

                    step.setOperateTime(linkObj.getString("operateTime"));
                    step.setTextComment(linkObj.getString("textComment"));
                    step.setRemindState(linkObj.getIntValue("remindState"));
                    step.setSignPicturePath(linkObj.getString("signPicturePath"));
                    step.setSignPictureHeight(linkObj.getFloatValue("signPictureHeight"));
                    step.setSignPictureWidth(linkObj.getFloatValue("signPictureWidth"));

                    final Attachment attachment = new Attachment();
                    attachment.setFileExist(linkObj.getBooleanValue("relatedAttExist"));
                    attachment.setExtName(linkObj.getString("relatedAttExtName"));
                    attachment.setId(linkObj.getString("relatedAttId"));
                    attachment.setFileName(linkObj.getString("relatedAttName"));
                    attachment.setDownloadPath(linkObj.getString("relatedAttPath"));
                    attachment.setFileSize(linkObj.getLongValue("relatedAttSize"));
                    step.setAttachment(attachment);
                    detail.setLinkComment(step);
                }

                final JSONArray steps = object.getJSONArray("hisTaskCommentArray");
                if (steps != null) {
                    final List<Step> stepList = new ArrayList<Step>();
                    for (int i = 0; i < steps.size(); i++) {
                        final JSONObject stepObj = steps.getJSONObject(i);
                        if (stepObj != null) {
                            final Step step = new Step();
                            step.setAssigneeName(stepObj.getString("assigneeName"));
                            step.setCommentType(stepObj.getIntValue("commentType"));
                            step.setDownloadPicPath(stepObj.getString("downloadPicPath"));
                            step.setImgHeight(stepObj.getFloatValue("imgHeight"));
                            step.setImgWidth(stepObj.getFloatValue("imgWidth"));
                            step.setOperateTime(stepObj.getString("operateTime"));
                            step.setTaskId(stepObj.getString("taskId"));
                            step.setTaskName(stepObj.getString("taskName"));
                            step.setTextComment(stepObj.getString("textComment"));
                            final Attachment attachment = new Attachment();
                            attachment.setFileExist(stepObj.getBooleanValue("relatedAttExist"));
                            attachment.setExtName(stepObj.getString("relatedAttExtName"));
                            attachment.setId(stepObj.getString("relatedAttId"));
                            attachment.setFileName(stepObj.getString("relatedAttName"));
                            attachment.setDownloadPath(stepObj.getString("relatedAttPath"));
                            attachment.setFileSize(stepObj.getLongValue("relatedAttSize"));
                            step.setAttachment(attachment);
                            step.setRemindState(stepObj.getIntValue("remindState"));
                            step.setSignPicturePath(stepObj.getString("signPicturePath"));
                            step.setSignPictureHeight(stepObj.getFloatValue("signPictureHeight"));
                            step.setSignPictureWidth(stepObj.getFloatValue("signPictureWidth"));
                            stepList.add(step);
                        }
                    }
                    detail.setHisTaskComment(stepList);
                }
                final JSONObject curStep = object.getJSONObject("taskCommentArray");
                if (curStep != null) {
                    final Step step = new Step();
                    step.setAssigneeName(curStep.getString("assigneeName"));
                    step.setTaskName(curStep.getString("taskName"));
                    step.setRemindId(curStep.getString("remindId"));
                    step.setRemindState(curStep.getIntValue("remindState"));
                    step.setSignPicturePath(curStep.getString("signPicturePath"));
                    step.setSignPictureHeight(curStep.getFloatValue("signPictureHeight"));
                    step.setSignPictureWidth(curStep.getFloatValue("signPictureWidth"));
                    detail.setTaskComment(step);
                }

                final JSONArray backArray = object.getJSONArray("backArray");
                if (backArray != null) {
                    final List<OfficeBack> backList = new ArrayList<OfficeBack>();
                    for (int i = 0; i < backArray.size(); i++) {
                        final JSONObject backObj = backArray.getJSONObject(i);
                        if (backObj != null) {
                            final OfficeBack officeBack = new OfficeBack();
                            officeBack.setAssigneeId(backObj.getString("assigneeId"));
                            officeBack.setTaskName(backObj.getString("taskName"));
                            officeBack.setTaskDefinitionKey(backObj.getString("taskDefinitionKey"));
                            officeBack.setBackTaskId(backObj.getString("backTaskId"));
                            backList.add(officeBack);
                        }
                    }
                    detail.setOfficeBack(backList);
                }

                final JSONObject postObj = object.getJSONObject("postObject");
                if (postObj != null) {
                    final OfficePost officePost = new OfficePost();
                    officePost.setFlowId(postObj.getString("flowId"));
                    officePost.setTaskId(postObj.getString("taskId"));
                    officePost.setOfficedocType(postObj.getString("officedocType"));
                    officePost.setEasyLevel(Integer.parseInt(detail.getEasyLevel()));

                    final JSONArray stepTypeArray = postObj.getJSONArray("stepTypeList");
                    if (stepTypeArray != null) {
                        final List<StepType> stepTypeList = new ArrayList<StepType>();
                        for (int i = 0; i < stepTypeArray.size(); i++) {
                            final JSONObject stepTypeObj = stepTypeArray.getJSONObject(i);
                            if (stepTypeObj != null) {
                                final StepType stepType = new StepType();
                                stepType.setThisId(stepTypeObj.getString("thisId"));
                                stepType.setContent(stepTypeObj.getString("content"));
                                stepTypeList.add(stepType);
                            }
                        }
                        officePost.setStepTypeList(stepTypeList);
                    }
                    detail.setOfficePost(officePost);
                }

                final JSONArray sendResultArray = object.getJSONArray("sendResultArray");
                if (sendResultArray != null) {
                    for (int i = 0; i < sendResultArray.size(); i++) {
                        final JSONObject obj = sendResultArray.getJSONObject(i);
                        if (obj != null) {
                            final String id = obj.getString("id");
                            final String value = obj.getString("realValue");
                            // Each id names one of the six sign lists; other ids are ignored.
                            if ("mainNoSignNames".equals(id)) {
                                detail.setSendMainUnsigned(value);
                            } else if ("mainYesSignNames".equals(id)) {
                                detail.setSendMainSigned(value);
                            } else if ("copyNoSignNames".equals(id)) {
                                detail.setSendCopyUnsigned(value);
                            } else if ("copyYesSignNames".equals(id)) {
                                detail.setSendCopySigned(value);
                            } else if ("readNoSignNames".equals(id)) {
                                detail.setSendReadUnsigned(value);
                            } else if ("readYesSignNames".equals(id)) {
                                detail.setSendReadSigned(value);
                            }
                        }
                    }
                }

                final JSONArray mainSendArray = object.getJSONArray("mainSendArray");
                if (mainSendArray != null) {
                    final List<OfficeContact> mainSendList = new ArrayList<OfficeContact>();
                    for (int i = 0; i < mainSendArray.size(); i++) {
                        final JSONObject obj = mainSendArray.getJSONObject(i);
                        if (obj != null) {
                            final String id = obj.getString("id");
                            final String name = obj.getString("name");
                            final int type = obj.getIntValue("type");
                            final OfficeContact contact = new OfficeContact();
                            contact.setId(id);
                            contact.setName(name);
                            // Server contact types are reversed for local use: 1 becomes 3, 2
                            // stays 2 and 3 becomes 1. Any other value leaves the contact's type
                            // unset. The same mapping is used for copy and read recipients.
                            if (type == 1) {
                                contact.setType(3);
                            } else if (type == 2) {
                                contact.setType(2);
                            } else if (type == 3) {
                                contact.setType(1);
                            }
                            mainSendList.add(contact);
                        }
                    }
                    detail.setMainSendList(mainSendList);
                }
                final JSONArray copySendArray = object.getJSONArray("copySendArray");
                if (copySendArray != null) {
                    final List<OfficeContact> copySendList = new ArrayList<OfficeContact>();
                    for (int i = 0; i < copySendArray.size(); i++) {
                        final JSONObject obj = copySendArray.getJSONObject(i);
                        if (obj != null) {
                            final String id = obj.getString("id");
                            final String name = obj.getString("name");
                            final int type = obj.getIntValue("type");
                            final OfficeContact contact = new OfficeContact();
                            contact.setId(id);
                            contact.setName(name);
                            if (type == 1) {
                                contact.setType(3);
                            } else if (type == 2) {
                                contact.setType(2);
                            } else if (type == 3) {
                                contact.setType(1);
                            }
                            copySendList.add(contact);
                        }
                    }
                    detail.setCopySendList(copySendList);
                }
                final JSONArray readSendArray = object.getJSONArray("readSendArray");
                if (readSendArray != null) {
                    final List<OfficeContact> readSendList = new ArrayList<OfficeContact>();
                    for (int i = 0; i < readSendArray.size(); i++) {
                        final JSONObject obj = readSendArray.getJSONObject(i);
                        if (obj != null) {
                            final String id = obj.getString("id");
                            final String name = obj.getString("name");
                            final int type = obj.getIntValue("type");
                            final OfficeContact contact = new OfficeContact();
                            contact.setId(id);
                            contact.setName(name);
                            if (type == 1) {
                                contact.setType(3);
                            } else if (type == 2) {
                                contact.setType(2);
                            } else if (type == 3) {
                                contact.setType(1);
                            }
                            readSendList.add(contact);
                        }
                    }
                    detail.setReadSendList(readSendList);
                }
            }
        }
        return detail;
    }

	/**
	 * 签到部门里的 群组
	 */
	public static List<OfficeContact> getListGroup(JSONObject json, boolean isGroup) throws JSONException {
		// Reads "result_array" into top-level group entries that cannot be selected but can be
		// opened. The local type is 4 for groups and 2 otherwise. The server "type" goes into
		// groupType and "opened" is copied.
		List<OfficeContact> list = new ArrayList<OfficeContact>();
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact item = new OfficeContact();
						item.setId(jsonItem.getString("id"));
						item.setName(jsonItem.getString("name"));
						item.setOpened(jsonItem.getIntValue("opened"));
						item.setGroupType(jsonItem.getIntValue("type"));
						item.setSelectEnable(false);
						if (isGroup) {
							item.setType(4);
						} else {
							item.setType(2);
						}
						item.setHasNext(true);
						list.add(item);
					}
				}
			}
		}

		return list;
	}

	/**
	 * Unit entries get local type 3 and no icon; people get type 1 with their avatar. Both kinds
	 * can be selected.
	 */
	public static List<OfficeContact> getListGroupItems(JSONObject json, boolean isUnit) throws JSONException {
		List<OfficeContact> list = new ArrayList<OfficeContact>();
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact item = new OfficeContact();
						item.setId(jsonItem.getString("id"));
						item.setName(jsonItem.getString("name"));
						if (!isUnit) {
							item.setIcon(jsonItem.getString("avatarUrl"));
						}
						item.setSelectEnable(true);
						if (isUnit) {
							item.setType(3);
						} else {
							item.setType(1);
						}
						list.add(item);
					}
				}
			}
		}

		return list;
	}

	/**
	 * 获得下一级部门
	 */
	public static List<OfficeContact> getDepts(JSONObject json, int groupType, boolean isAllTab) throws JSONException {
		// groupType 0 or 1 reads "deptName" and "id"; any other group type reads "mcodeContent"
		// and "thisId". Departments can always be opened, and can be selected only on the all tab.
		List<OfficeContact> list = new ArrayList<OfficeContact>();
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact item = new OfficeContact();
						if (groupType == 0 || groupType == 1) {
							item.setName(jsonItem.getString("deptName"));
							item.setId(jsonItem.getString("id"));
						} else {
							item.setName(jsonItem.getString("mcodeContent"));
							item.setId(jsonItem.getString("thisId"));
						}
						item.setType(2);
						if (!isAllTab) {
							item.setSelectEnable(false);
						} else {
							item.setSelectEnable(true);
						}

						item.setHasNext(true);
						list.add(item);
					}
				}
			}
		}

		return list;
	}

	/**
	 * 获得人员
	 */
	public static List<OfficeContact> getUsersList(JSONObject json) throws JSONException {
		// Reads "result_array" into selectable person entries of type 1 with realName and avatar.
		List<OfficeContact> list = new ArrayList<OfficeContact>();
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact item = new OfficeContact();
						item.setId(jsonItem.getString("id"));
						item.setName(jsonItem.getString("realName"));
						item.setIcon(jsonItem.getString("avatarUrl"));
						item.setType(1);
						item.setSelectEnable(true);
						list.add(item);
					}
				}
			}
		}

		return list;
	}

	/**
	 * 搜索老师
	 */
	public static List<OfficeContact> getSearchTeacher(JSONObject json) throws JSONException {
		// Like getUsersList, but each person also carries the department and unit names shown in
		// search results.
		List<OfficeContact> list = new ArrayList<OfficeContact>();
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact itme = new OfficeContact();
						itme.setId(jsonItem.getString("id"));
						itme.setName(jsonItem.getString("realName"));
						itme.setIcon(jsonItem.getString("avatarUrl"));
						itme.setDept(jsonItem.getString("deptName"));
						itme.setUnit(jsonItem.getString("unitName"));
						itme.setType(1);
						itme.setSelectEnable(true);
						list.add(itme);
					}
				}
			}
		}

		return list;
	}

	/**
	 * 签到部门里的 部门
	 */
	public static List<OfficeContact> getUnitList(JSONObject json, String unitId, String unitName, boolean isTop, boolean isFromSign)
			throws JSONException {
		// When isTop is false, a first entry for all departments of unitName is added with the
		// unit id, openable but not selectable. The server units follow as type 3, and none of
		// them can be selected when isFromSign is true.
		ArrayList<OfficeContact> list = new ArrayList<OfficeContact>();
		if (!isTop) {
			OfficeContact item = new OfficeContact();
			item.setId(unitId);
			item.setName(unitName + "的所有部门");
			item.setHasNext(true);
			item.setSelectEnable(false);
			list.add(item);
		}
		if (json.containsKey("result_array")) {
			JSONArray jsonArr = json.getJSONArray("result_array");
			if (jsonArr != null) {
				for (int i = 0; i < jsonArr.size(); i++) {
					JSONObject jsonItem = jsonArr.getJSONObject(i);
					if (jsonItem != null) {
						OfficeContact item = new OfficeContact();
						item.setId(jsonItem.getString("id"));
						item.setName(jsonItem.getString("unitName"));
						item.setUnitClass(jsonItem.getIntValue("unitClass"));
						item.setType(3);
						if (isFromSign) {
							item.setSelectEnable(false);
						} else {
							item.setSelectEnable(true);
						}
						item.setHasNext(true);
						list.add(item);
					}
				}
			}
		}

		return list;
	}

	/**
	 * Returns null when "result_json" is absent or null. Otherwise the map holds "recordTypes" and
	 * "savePeriods" only when their lists parse to something non-empty, so callers must expect
	 * either key to be missing.
	 */
	public static Map<String, List<StepType>> remoteToRegisterOfficedoc(JSONObject json) throws JSONException {
		if (json.containsKey("result_json")) {
			JSONObject jsonObj = json.getJSONObject("result_json");

			if (jsonObj != null) {
				Map<String, List<StepType>> jsonData = new HashMap<String, List<StepType>>();

				List<StepType> stepTypeList;
				JSONArray recordTypes = jsonObj.getJSONArray("recordTypes");
				if (recordTypes != null) {
					String array = recordTypes.toJSONString();
					stepTypeList = JSONArray.parseArray(array, StepType.class);
					if (!Validators.isEmpty(stepTypeList)) {
						jsonData.put("recordTypes", stepTypeList);
					}
				}
				JSONArray savePeriods = jsonObj.getJSONArray("savePeriods");
				if (savePeriods != null) {
					String array = savePeriods.toJSONString();
					stepTypeList = JSONArray.parseArray(array, StepType.class);
					if (!Validators.isEmpty(stepTypeList)) {
						jsonData.put("savePeriods", stepTypeList);
					}
				}
				return jsonData;
			}
		}
		return null;
	}

	/**
	 * 获取考勤信息
	 */
	public static AttendanceDetail getAttendanceDetail(JSONObject json) throws JSONException {
		// Builds the day's attendance detail from "result_json", or returns null when it is
		// absent. Clock entries keep their optional apply info, parsed straight into ApplyInfo by
		// fastjson. Places, the no-clock notice and the leave notes are each optional.
		AttendanceDetail attDetail = null;
		if (json.containsKey("result_json")) {
			JSONObject dataJson = json.getJSONObject("result_json");
			if (dataJson != null) {
				attDetail = new AttendanceDetail();
				attDetail.setAttendanceDate(dataJson.getLongValue("attendanceDate"));

				JSONArray clockInfosArr = dataJson.getJSONArray("clockInfos");
				if (clockInfosArr != null) {
					List<ClockInfo> clockInfos = new ArrayList<ClockInfo>();
					for (int i = 0; i < clockInfosArr.size(); i++) {
						JSONObject clockInfoJson = clockInfosArr.getJSONObject(i);
						if (clockInfoJson != null) {
							ClockInfo clockInfo = new ClockInfo();
							clockInfo.setAttendanceTime(clockInfoJson.getString("attendanceTime"));
							clockInfo.setClockPlace(clockInfoJson.getString("clockPlace"));
							clockInfo.setClockState(clockInfoJson.getString("clockState"));
							clockInfo.setClockStateName(clockInfoJson.getString("clockStateName"));
							clockInfo.setClockTime(clockInfoJson.getLongValue("clockTime"));
							clockInfo.setRemark(clockInfoJson.getString("remark"));
							clockInfo.setType(clockInfoJson.getString("type"));
							if (clockInfoJson.containsKey("applyInfo")) {
								ApplyInfo applyInfo = JSON.parseObject(clockInfoJson.getJSONObject("applyInfo").toJSONString(), ApplyInfo.class);
								clockInfo.setApplyInfo(applyInfo);
							}
							clockInfos.add(clockInfo);
						}
					}
					attDetail.setClockInfos(clockInfos);
				}

				attDetail.setCurrTime(dataJson.getLongValue("currTime"));
				attDetail.setEarlyTime(dataJson.getLongValue("earlyTime"));
				attDetail.setEndTime(dataJson.getLongValue("endTime"));
				attDetail.setEndTimeStr(dataJson.getString("endTimeStr"));
				attDetail.setHoliday(dataJson.getBoolean("isHoliday"));
				attDetail.setLateTime(dataJson.getLongValue("lateTime"));
				attDetail.setDataType(dataJson.getIntValue("dataType"));
				JSONObject noClockjsonArr = dataJson.getJSONObject("noClockjson");
				if (noClockjsonArr != null) {
					NoClock noClock = new NoClock();
					noClock.setAttendanceDate(noClockjsonArr.getLongValue("attendanceDate"));
					noClock.setTimeStr(noClockjsonArr.getString("timeStr"));
					noClock.setType(noClockjsonArr.getString("type"));
					noClock.setWeekdayStr(noClockjsonArr.getString("weekdayStr"));
					attDetail.setNoClock(noClock);
				}

				JSONArray placesArr = dataJson.getJSONArray("places");
				if (placesArr != null) {
					List<Place> places = new ArrayList<Place>();
					for (int i = 0; i < placesArr.size(); i++) {
						JSONObject placesJson = placesArr.getJSONObject(i);
						if (placesJson != null) {
							Place place = new Place();
							place.setLatitude(placesJson.getString("latitude"));
							place.setLongitude(placesJson.getString("longitude"));
							place.setName(placesJson.getString("name"));
							place.setRange(placesJson.getFloatValue("range"));
							places.add(place);
						}
					}
					attDetail.setPlaces(places);
				}

				attDetail.setPmTime(dataJson.getLongValue("pmTime"));

				JSONArray remarkJsonsArr = dataJson.getJSONArray("remarkJsons");
				if (remarkJsonsArr != null) {
					List<Leave> leaves = new ArrayList<Leave>();
					for (int i = 0; i < remarkJsonsArr.size(); i++) {
						JSONObject remarkJson = remarkJsonsArr.getJSONObject(i);
						if (remarkJson != null) {
							Leave leave = new Leave();
							leave.setName(remarkJson.getString("name"));
							leave.setType(remarkJson.getString("type"));

							JSONArray jsonArras = remarkJson.getJSONArray("remark");
							if (jsonArras != null) {
								List<String> remarks = new ArrayList<String>();
								for (int j = 0; j < jsonArras.size(); j++) {
									String remark = jsonArras.getString(j);
									// Empty remark strings are dropped, so a leave whose remarks
									// are all empty ends up with an empty list.
									if (!Validators.isEmpty(remark)) {
										remarks.add(remark);
									}
								}
								leave.setRemark(remarks);
							}

							leaves.add(leave);
						}
					}
					attDetail.setLeaves(leaves);
				}

				// On a holiday a fixed rest note of type "W00" is put first in the leave list,
				// which is created when absent.
				if (attDetail.isHoliday()) {
					List<Leave> leaves = attDetail.getLeaves();
					if (leaves == null) {
						leaves = new ArrayList<Leave>();
					}
					Leave leave = new Leave();
					leave.setName("今天休息哦~");
					leave.setType("W00");
					leaves.add(0, leave);
					attDetail.setLeaves(leaves);
				}

				attDetail.setStartClockTime(dataJson.getLongValue("startClockTime"));
				attDetail.setStartTime(dataJson.getLongValue("startTime"));
				attDetail.setStartTimeStr(dataJson.getString("startTimeStr"));
				attDetail.setWeekdayStr(dataJson.getString("weekdayStr"));
			}
		}
		return attDetail;
	}

	/**
	 * 获取打卡统计数据
	 */
	public static AttendanceStatistics getAttendanceStatistics(JSONObject json) {
		// Returns an empty statistics object when "result_json" is absent. Parsed items are
		// appended to the lists returned by the entity's getters, so those getters must return
		// non-null mutable lists, and calling this twice on one entity would add twice.
		AttendanceStatistics attStatistics = new AttendanceStatistics();
		if (json.containsKey("result_json")) {
			JSONObject jsonObj = json.getJSONObject("result_json");
			attStatistics.setGroupName(getNotNullString(jsonObj, "groupName"));
			attStatistics.setCurrDate(jsonObj.getLongValue("currDate"));

			JSONArray attAbnormalInfosArr = jsonObj.getJSONArray("attendanceAbnormalInfos");
			for (int i = 0; attAbnormalInfosArr != null && i < attAbnormalInfosArr.size(); i++) {
				JSONObject attAbnormalInfosObj = attAbnormalInfosArr.getJSONObject(i);
				AttAbnormalInfo attAbnormalInfo = new AttAbnormalInfo();
				attAbnormalInfo.setName(getNotNullString(attAbnormalInfosObj, "name"));
				attAbnormalInfo.setType(getNotNullString(attAbnormalInfosObj, "type"));
				JSONArray attInfosArr = attAbnormalInfosObj.getJSONArray("infos");
				for (int m = 0; attInfosArr != null && m < attInfosArr.size(); m++) {
					AttInfo attInfo = new AttInfo();
					JSONObject attInfosObj = attInfosArr.getJSONObject(m);
					attInfo.setAttendanceDate(attInfosObj.getLongValue("attendanceDate"));
					attInfo.setTimeStr(getNotNullString(attInfosObj, "timeStr"));
					attInfo.setWeekDayStr(getNotNullString(attInfosObj, "weekdayStr"));
					attAbnormalInfo.getAttInfos().add(attInfo);
				}
				attStatistics.getAttAbnormalInfos().add(attAbnormalInfo);
			}

			JSONArray attCountArr = jsonObj.getJSONArray("attendanceCount");
			for (int j = 0; attCountArr != null && j < attCountArr.size(); j++) {
				JSONObject attCountObj = attCountArr.getJSONObject(j);
				AttCount attCount = new AttCount();
				attCount.setName(getNotNullString(attCountObj, "name"));
				attCount.setNumStr(getNotNullString(attCountObj, "numStr"));
				attCount.setPercentage(attCountObj.getDoubleValue("percentage"));
				attCount.setType(attCountObj.getIntValue("type"));
				attStatistics.getAttCounts().add(attCount);
			}

			JSONArray attRemarkArr = jsonObj.getJSONArray("remarkCount");
			for (int k = 0; attRemarkArr != null && k < attRemarkArr.size(); k++) {
				JSONObject attRemarkObj = attRemarkArr.getJSONObject(k);
				AttRemarkCount attRemarkCount = new AttRemarkCount();
				attRemarkCount.setName(getNotNullString(attRemarkObj, "name"));
				attRemarkCount.setNumStr(getNotNullString(attRemarkObj, "numStr"));
				attRemarkCount.setFlag(attRemarkObj.getIntValue("flag"));
				attStatistics.getAttRemarkCounts().add(attRemarkCount);
			}
		}
		return attStatistics;
	}

	/**
	 * 获取考勤日历数据
	 */
	public static AttCalEntity getAttCalEntity(JSONObject json) {
		// Builds the month calendar from "result_json". Year and month come from currDate in the
		// device's default time zone, and Calendar.MONTH counts from 0, so a March date gives
		// month 3. Each day gets a CustomDate for the calendar view and an AttCalDayInfo with its
		// clock entries and remarks, and the two lists stay parallel by index.
		AttCalEntity attCalEntity = new AttCalEntity();
		if (json.containsKey("result_json")) {
			JSONObject jsonObj = json.getJSONObject("result_json");
			attCalEntity.setCurrDate(jsonObj.getLongValue("currDate"));
			attCalEntity.setCurrServerDate(jsonObj.getLongValue("currServerDate"));

			Calendar cale = Calendar.getInstance();
			cale.setTimeInMillis(attCalEntity.getCurrDate());

			int year = cale.get(Calendar.YEAR);
			int month = cale.get(Calendar.MONTH) + 1;

			JSONArray monthInfosArr = jsonObj.getJSONArray("monthInfos");
			for (int i = 0; monthInfosArr != null && i < monthInfosArr.size(); i++) {
				AttCalDayInfo monthInfo = new AttCalDayInfo();
				JSONObject monthInfosObj = monthInfosArr.getJSONObject(i);
				monthInfo.setDayOfMonth(monthInfosObj.getIntValue("dayOfMonth"));
				monthInfo.setHoliday(monthInfosObj.getBooleanValue("isHoliday"));
				JSONArray clockInfosArr = monthInfosObj.getJSONArray("clockInfos");
				int pointState = 0;
				for (int j = 0; clockInfosArr != null && j < clockInfosArr.size(); j++) {
					ClockInfo clockInfo = new ClockInfo();
					JSONObject clockInfosObj = clockInfosArr.getJSONObject(j);
					if (clockInfosObj != null) {
						clockInfo.setAttendanceTimeLong(clockInfosObj.getLongValue("attendanceTime"));

						// 任一打卡状态不为"0"时，该日标记为2
						String state = getNotNullString(clockInfosObj, "clockState");
						clockInfo.setClockState(state);
						if (!"0".equals(state)) {
							pointState = 2;
						}

						clockInfo.setClockStateName(getNotNullString(clockInfosObj, "clockStateName"));
						clockInfo.setClockTime(clockInfosObj.getLongValue("clockTime"));
						clockInfo.setType(getNotNullString(clockInfosObj, "type"));
						JSONObject applyInfosObj = clockInfosObj.getJSONObject("applyInfo");
						if (applyInfosObj != null) {
							ApplyInfo applyInfo = new ApplyInfo();
							applyInfo.setState(getNotNullString(applyInfosObj, "state"));
							applyInfo.setStateName(getNotNullString(applyInfosObj, "stateName"));
							applyInfo.setUrl(getNotNullString(applyInfosObj, "url"));
							clockInfo.setApplyInfo(applyInfo);
						}
						monthInfo.getClockInfos().add(clockInfo);
					}
				}

				// 日历View对应的数据
				CustomDate date = new CustomDate(year, month, monthInfo.getDayOfMonth());
				if (monthInfo.isHoliday()) {
					date.setHoliday(true);
				} else {
					// The dot state is 2 when any clock state is not "0", 1 when there are clock
					// entries and all are "0", and 0 with no entries. Holidays skip the dot state
					// and are only flagged as holidays.
					if (pointState == 0 && monthInfo.getClockInfos().size() > 0) {
						pointState = 1;
					}
					date.setPointState(pointState);
				}

				JSONArray remarkArr = monthInfosObj.getJSONArray("remarkJsons");

				for (int k = 0; remarkArr != null && k < remarkArr.size(); k++) {
					Leave remark = new Leave();
					JSONObject remarkObj = remarkArr.getJSONObject(k);
					remark.setName(getNotNullString(remarkObj, "name"));
					remark.setType(getNotNullString(remarkObj, "type"));

					if (remarkObj.getJSONArray("remark") != null) {
						List<String> rr = JSON.parseArray(remarkObj.getJSONArray("remark").toJSONString(), String.class);
						remark.setRemark(rr);
					}

					monthInfo.getRemarks().add(remark);
				}
				attCalEntity.getDates().add(date);
				attCalEntity.getDayInfos().add(monthInfo);
			}
		}
		return attCalEntity;
	}

}
