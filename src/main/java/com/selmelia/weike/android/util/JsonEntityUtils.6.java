package com.selmelia.weike.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.entity.ErrorQuestionDto;
import com.selmelia.weike.android.entity.GroupComment;
import com.selmelia.weike.android.entity.GroupRef;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.GroupSharePraise;
import com.selmelia.weike.android.entity.HomeworkDto;
import com.selmelia.weike.android.entity.HomeworkQlibRefDto;
import com.selmelia.weike.android.entity.MyVoteList;
import com.selmelia.weike.android.entity.QuestionOption;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.VoteProgress;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonEntityUtils {
    
    /**
     * Builds a GroupShare from the "groupShare" object, which must be present. The "praiseList"
     * and "commentList" arrays must also be present: unlike "voteDto", they are read without a
     * null check. Scalar numbers that are absent read as 0 through fastjson's getIntValue and
     * getLongValue.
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
        // The server key is "docs", while the field is the doc id. Keep the key as it is when
        // renaming setters.
        share.setDocId(getNotNullString(jsonShare, "docs"));
        share.setDocName(getNotNullString(jsonShare, "docName"));
        share.setDocType(jsonShare.getIntValue("docType"));
        share.setDocSize(getNotNullString(jsonShare, "docSize"));
        // The path comes from the "docUrl" key, not from a key named after the setter.
        share.setDocPath(getNotNullString(jsonShare, "docUrl"));
        share.setIsDeleted(jsonShare.getIntValue("isDeleted"));
        share.setPublicId(getNotNullString(jsonShare, "publicId"));
        share.setTitle(getNotNullString(jsonShare, "title"));
        share.setRemark(getNotNullString(jsonShare, "remark"));
        share.setLinkUrl(getNotNullString(jsonShare, "linkUrl"));
        // The square picture reuses the same "pics" value as setPics. There is no separate key for
        // it.
        share.setSquarePic(getNotNullString(jsonShare, "pics"));

        // "voteDto" is optional. When it is absent, no vote is set on the share at all, so the
        // vote stays whatever GroupShare defaults to.
        JSONObject voteListArr = jsonShare.getJSONObject("voteDto");
        if (voteListArr != null) {
            MyVoteList vote = new MyVoteList();
            vote.setCheckOptionSeq(getNotNullString(voteListArr, "checkOptionSeq"));
            vote.setState(voteListArr.getIntValue("state"));
            vote.setVoteUserNum(voteListArr.getIntValue("voteUserNum"));
            vote.setOptionType(voteListArr.getIntValue("optionType"));
            vote.setVoteEnable(voteListArr.getBoolean("voteEnable"));
            
            // "optionList" is optional too. When it is absent, setOptionList is never called,
            // rather than being given an empty list.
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

        // getJSONArray returns null for a missing key, so this loop needs "praiseList" to exist,
        // even if it is only an empty array.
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
            // The group id is read from the enclosing share, not from the praise entry. Every
            // praise therefore gets the share's group.
            praise.setGroupId(getNotNullString(jsonShare, "groupId"));
            praiseList.add(praise);
        }
        share.setPraiseList(praiseList);

        // As with praises, "commentList" must be present. An empty array gives an empty list.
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

        // The containsKey guard makes an absent key come out as "". Both optional fields are set
        // after the lists, so their order relative to them does not matter.
        share.setShareSource(jsonShare.containsKey("shareSource") ? getNotNullString(jsonShare, "shareSource") : "");
        share.setVideoUrl(jsonShare.containsKey("videoUrl") ? getNotNullString(jsonShare, "videoUrl") : "");

        return share;
    }

    public static String getDelClassCircle(JSONObject jsonObject) throws JSONException {
        // Only the "message" field is returned. The rest of the response is ignored.
        return getNotNullString(jsonObject,"message");
    }

    public static String getAddDetail(JSONObject jsonObject)  throws JSONException {
        return getNotNullString(jsonObject,"message");
    }
    
    public static String getAddError(JSONObject jsonObject)  throws JSONException {
        return getNotNullString(jsonObject,"message");
    }

    /**
     * userIds is a comma-separated list. For each element of "msgNotices" and "homeworkFinisheds",
     * only the first id in that list that appears as a key is recorded, as a one-entry map
     * appended to the caller's list. Elements that match no id are skipped, so the output lists
     * can be shorter than the input arrays. Both arrays are optional, and results are added to
     * whatever the caller's lists already hold.
     */
    public static String getChildHasWork(JSONObject obj,String userIds,List<Map<String, Integer>> homeworkFinisheds,List<Map<String, Integer>> msgNotices)  throws JSONException {
        String[] userId=userIds.split(",");
        JSONArray array = obj.getJSONArray("msgNotices");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject innerObj = array.getJSONObject(i);
                
                Map<String, Integer> map = new HashMap<String, Integer>();
                // The break stops at the first matching id. If an element has keys for two of the
                // ids, the later one is dropped. Example: with userIds "a,b" and element
                // {"a":1,"b":2}, the result is {"a":1}.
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
        // After the lists have been filled as a side effect, the response's "message" is returned.
        return getNotNullString(obj,"message");
    }
    
    public static String getDelProblem(JSONObject jsonObject)  throws JSONException {
        return getNotNullString(jsonObject,"message");
    }
    
    public static String getDel(JSONObject jsonObject)  throws JSONException {
        // Unlike the other helpers, this returns the whole response serialized as JSON text, not a
        // single field.
        return jsonObject.toJSONString(); 
    }
    
    /**
     * Turns "eMap" into a map from each key to its list of questions. "eMap" must be present. An
     * empty object gives an empty map.
     */
    public static Map<String, ArrayList<ErrorQuestionDto>> getErrorQuestion(JSONObject jsonObject)  throws JSONException {
        Map<String, ArrayList<ErrorQuestionDto>> eMap = new HashMap<String, ArrayList<ErrorQuestionDto>>();
        JSONObject jObject = jsonObject.getJSONObject("eMap");
        // Serializing and re-parsing yields a plain map whose array values are fastjson JSONArray
        // instances, which is what the cast to JSONArray expects. Each value must be an array of
        // objects.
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
                // containsKey only checks that the key exists. A key present with a null value
                // would make jArray null here. A missing key gives an empty option list instead of
                // null.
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
     * Fills homeworkDto in place from "homework", which must be present, and returns the questions
     * of "homeworkQuestionList". A missing question list gives an empty result, but the homework
     * fields are still set.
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
                
                // Same rule as for error questions: an absent "questionOptionList" leaves an empty
                // list, never null.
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

    public static String getFinishHomework(JSONObject jsonObject)  throws JSONException {
        return getNotNullString(jsonObject, "message");
    }

    public static String getHasProblem(JSONObject jsonObject)  throws JSONException {
        return getNotNullString(jsonObject, "message");
    }

    /**
     * A "noHomework" key short-circuits. Its text becomes the message and the list is empty.
     * Otherwise the message is null and the list holds one map per homework, or none if
     * "homeworkList" is absent.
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
                    // A missing group ref list leaves "groupList" as an empty list rather than
                    // omitting the entry.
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

                    // A missing time reads as 0, which formats as the epoch in the device's time
                    // zone rather than failing.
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
     * If present, "homeworkFinishedList" must be an array: it is iterated without a null check. If
     * absent, the result is an empty list.
     */
    public static List<HashMap<String, Object>> getMyHomeworkReport(JSONObject jsonObject) throws JSONException {
        List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();
        if (jsonObject.containsKey("homeworkFinishedList")) {
            JSONArray array = jsonObject.getJSONArray("homeworkFinishedList");
            for (int i = 0; i < array.size(); i++) {
                JSONObject innerObj = array.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The map keys ("homeworkTitle", "homeworkSubject", ...) differ from the JSON keys
                // ("homeworkName", "subject", ...). Callers read the map keys.
                map.put("homeworkTitle", getNotNullString(innerObj, "homeworkName"));
                // getDouble returns a boxed value, so a missing "totalScore" puts null into the
                // map. By contrast, "homeworkTime" and "homeworkStatus" default to 0.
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

    public static List<HashMap<String, Object>> getMyHomework(JSONObject jsonObject) throws JSONException {
        List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();
        if (jsonObject.containsKey("finishedDtos")) {
            JSONArray array = jsonObject.getJSONArray("finishedDtos");
            if (array != null) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject innerObj = array.getJSONObject(i);

                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("creationTime", innerObj.getLongValue("creationTime"));

                    // "teacherSrartTime" is spelled the same way in the JSON key and in the map
                    // key. Changing either one breaks the lookup.
                    Date date = new Date(innerObj.getLongValue("teacherSrartTime"));

                    map.put("teacherSrartTime", DateUtils.date2String(date, "yyyy-MM-dd HH:mm:ss"));

                    date = new Date(innerObj.getLongValue("teacherEndTime"));
                    // The same end time is stored twice: "endTime" for display and
                    // "teacherEndTime" in full form. Both are derived from one Date.
                    map.put("endTime", DateUtils.date2String(date, "MM月dd日 HH:mm"));
                    map.put("teacherEndTime", DateUtils.date2String(date, "yyyy-MM-dd HH:mm:ss"));
                    map.put("id", getNotNullString(innerObj, "id"));

                    map.put("avatarUrl", getNotNullString(innerObj, "avatarUrl"));
                    map.put("teacherName", getNotNullString(innerObj, "teacherName"));

                    map.put("groupName", getNotNullString(innerObj, "groupName"));
                    map.put("homeworkName", getNotNullString(innerObj, "homeworkName"));

                    // The statuses are stored as strings, so callers compare text. A missing value
                    // becomes "0".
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
     * Like the homework report, but it reads "hList" and keeps only the title, score, ids and
     * rank.
     */
    public static List<HashMap<String, Object>> getMySpokenworkReport(JSONObject jsonObject) throws JSONException {

        List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();

        if (jsonObject.containsKey("hList")) {
            JSONArray array = jsonObject.getJSONArray("hList");
            for (int i = 0; i < array.size(); i++) {
                JSONObject innerObj = array.getJSONObject(i);
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("homeworkTitle", getNotNullString(innerObj, "homeworkName"));
                // A missing score is stored as null, not 0.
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
     * Same mapping as getMyHomework, but the null check alone covers a missing "finishedDtos",
     * with no containsKey step. The result is the same: an empty list.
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

}
