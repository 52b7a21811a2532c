package com.selmelia.weike.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.activity.clazzcircle.ClassCircleHelper;
import com.selmelia.weike.android.activity.clazzcircle.ClassShareSignActivity;
import com.selmelia.weike.android.activity.mycircle.CircleHelper;
import com.selmelia.weike.android.db.CircleShareDao;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.CircleShare;
import com.selmelia.weike.android.entity.CircleShareComment;
import com.selmelia.weike.android.entity.CircleSharePraise;
import com.selmelia.weike.android.entity.GroupMessage;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.MyVoteList;
import com.selmelia.weike.android.entity.VoteProgress;
import com.selmelia.weike.android.enums.EventTypeEnum;
import com.selmelia.weike.android.enums.MessageStatusEnum;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.enums.UserType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonEntityUtils {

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
            // When creationTime is missing or cannot be parsed, the current time is used, so such
            // a share sorts as the newest one.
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
            // The square picture takes the same "pics" value as the picture list.
            share.setSquarePic(getNotNullString(object, "pics"));
            share.setCommentNum(object.getIntValue("commentNum"));
            share.setPraiseNum(object.getIntValue("praiseNum"));
            share.setPraise(object.getBooleanValue("praise") ? 1 : 0);

            // The comment and praise lists start empty here, and the comment and praise data are
            // built from those empty lists, so only the counts come from the server; the entries
            // are filled later by getPraiseCommentList.
            List<CircleShareComment> commentList = new ArrayList<CircleShareComment>();
            List<CircleSharePraise> praiseList = new ArrayList<CircleSharePraise>();
            share.setCommentList(commentList);
            share.setCommentData(CircleHelper.getJsonByCommentList(commentList));
            share.setPraiseList(praiseList);
            share.setPraiseData(CircleHelper.getJsonByPraiseList(praiseList));
            share.setOwnerUserId(userId);
            // Only a pull-down refresh marks the shares as local data, and only a pull-down
            // refresh writes them to the database below; any other event type just returns the
            // parsed list and leaves the cache untouched.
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
        // On a pull-down refresh the fetched page replaces the cache: this user's cached shares
        // for the circle are removed, any cached row whose id matches a fetched share is also
        // removed, and then the whole fetched page is inserted. Removing matches first keeps the
        // batch insert from meeting a row with the same id.
        if (eventType == EventTypeEnum.PAGE_DOWN.getValue()) {
            circleShareDao.removeCircleByUserId(userId, circleId);
            List<CircleShare> circleShares = circleShareDao.getCircleListById(circleId, userId);
            if (!Validators.isEmpty(circleShares)) {
                for (int i = 0; i < circleShares.size(); i++) {
                    CircleShare circleShare = circleShares.get(i);
                    for (int j = 0; j < circleShareList.size(); j++) {
                        CircleShare circleShare2 = circleShareList.get(j);
                        // This id match relies on getNotNullString, which is used for every id
                        // parsed in this class.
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
        // Every entry becomes its own one-key map of userId to name, so duplicate user ids stay as
        // separate entries in the list and are not merged.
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
     * Fills in the comments and praises of a share. When circleShare is null the share itself is
     * built from the "circleShare" object and given topId as its id, and null is returned if that
     * object is absent. A share that is passed in is changed in place and returned.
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
        // "commentList" and "praiseList" are not null-checked, so a response without either array
        // throws a NullPointerException.
        JSONArray commentArray = jsonObject.getJSONArray("commentList");
        List<CircleShareComment> commentList = new ArrayList<CircleShareComment>();
        List<CircleSharePraise> praiseList = new ArrayList<CircleSharePraise>();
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

        circleShare.setCommentList(commentList);
        circleShare.setCommentData(CircleHelper.getJsonByCommentList(commentList));
        // The counts come from the top-level fields and are not taken from the list sizes, so they
        // can differ from the number of entries parsed.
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
        // Each mapType maps to a single SSIDs string; when a mapType repeats, the later entry
        // wins. A missing "allSSID" array gives an empty map.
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
        HashMap<String, String> phone2StateMap = new HashMap<String, String>();
        JSONArray existList = jsonObject.getJSONArray("existList");
        if (existList != null) {
            int n = existList.size();
            for (int i = 0; i < n; i++) {
                String phone = (String) existList.get(i);
                phone2StateMap.put(phone, "2");
            }
        }

        // The order of these three loops decides ties: a phone listed in more than one array keeps
        // the state of the last array that lists it. "noExistList" (state 1) is applied last, so
        // it wins over "friendList" (3), which wins over "existList" (2).
        JSONArray notFriArray = jsonObject.getJSONArray("friendList");
        if (notFriArray != null) {
            int n = notFriArray.size();
            for (int i = 0; i < n; i++) {
                // Entries in friendList and noExistList are comma-separated and only the part
                // before the first comma is used as the phone. Entries in existList are used
                // whole. Every entry is cast to String, so an entry that is not a string throws
                // ClassCastException.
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
                // Unlike the share parsers, creationTime here is read as a number. A missing value
                // gives 0, not the current time.
                message.setCreationTime(object.getLongValue("creationTime"));
                message.setRealName(getNotNullString(object, "realName"));
                message.setHeadIconUrl(getNotNullString(object, "headIconUrl"));
                message.setTimeLength(object.getIntValue("timeLength"));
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
        // The batch is saved even when it is empty. The read mark below is sent only when there is
        // at least one message.
        DBManager.getGroupMessageDaoAdapter().addBatchMessage(shareList);
        // 请求服务器设置班级消息已读
        if (!Validators.isEmpty(shareList)) {
            // The first message's time is sent as the latest share time, which assumes the server
            // returns the messages newest first.
            modifyShareNotice(loginedUser, shareList.get(0).getCreationTime(), groupId);
        }
        return shareList;
    }

    /**
     * Runs on another thread and does not block the caller. Messages are marked OK locally only
     * when the server answers with success "1"; on any other answer or an exception the local
     * status stays as it is and the problem is only logged.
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
        Result<List<GroupShare>> result = ClassCircleHelper.saveGroupShareJsonStr(jsonObject.toString(), groupId,
                eventType, loginedUser.getUserId());
        return result;
    }

    /**
     * Always returns a list holding exactly one share, whose vote carries the user count and the
     * parsed options. When "optionList" is missing, the vote's option list is never set.
     */
    public static List<GroupShare> getVoteCheckOptionId(JSONObject jsonObject) throws JSONException {

        // The returned adapter is not used.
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
     * Returns a fixed two-slot array: slot 0 holds the List of VoteProgress (empty when
     * "optionList" is missing) and slot 1 holds the vote user count as an Integer, 0 when absent.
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
        List<ClassShareSignActivity.SignItem> signItemList = new ArrayList<ClassShareSignActivity.SignItem>();
        Object[] retData = new Object[7];
        JSONObject signDto = jsonObject.getJSONObject("signDto");
        String titleMessage = getNotNullString(jsonObject, "titleMessage");
        // "signDto", "signList" and "unsignParIds" are not null-checked, so the response must
        // carry all three.
        JSONArray signList = signDto.getJSONArray("signList");
        int signCount = signDto.getIntValue("signCount");
        int unsignCount = signDto.getIntValue("unsignCount");

         for (int i = 0, n = signList.size(); i < n; i++) {
            JSONObject object = signList.getJSONObject(i);
            ClassShareSignActivity.SignItem signItem = new ClassShareSignActivity.SignItem();
            signItem.name = getNotNullString(object, "username");
            signItem.isSign = object.getIntValue("signStatus");
            signItem.userId = getNotNullString(object, "userId");
            // Every item gets the same user type, taken from ownerType and not from the item
            // itself.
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
        // Concatenating an array logs its identity string, not its elements.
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

    public static String getPwdHasUser(JSONObject jsonObject) throws JSONException {
         return getNotNullString(jsonObject, "message");
    }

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
        
         // The praise list is returned as a raw string for the caller to parse.
         return getNotNullString(jsonObject, "praiseList");
    }

}
