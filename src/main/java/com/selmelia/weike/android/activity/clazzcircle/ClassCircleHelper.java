/*
 * Converts class-circle shares between server JSON, GroupShare entities and list items, and keeps
 * them in the local share table. saveGroupShareJsonStr parses through getGroupShareListByJsonStr
 * and parseGroupShare, then writes each share through the share DAO. codeGroupShareToJsonStr
 * writes the same JSON shape into a share's data field, so getSingleGroupShareJsonStr can read a
 * stored row back through parseGroupShare. The rest formats voice lengths, finds a parent's
 * children in a class from the cache, builds collect records, and attaches a long-press menu whose
 * actions copy text, collect through an HTTP task, open a report screen or add a document.
 */
package com.selmelia.weike.android.activity.clazzcircle;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.activity.learning.ReportReasonActivity;
import com.selmelia.weike.android.adapter.clazzcircle.ClassCircleItem;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.CollectShareDao;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.GroupShareDaoAdapter;
import com.selmelia.weike.android.entity.Clazz;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.entity.GroupComment;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.GroupSharePraise;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.MyVoteList;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.Student;
import com.selmelia.weike.android.entity.VoteProgress;
import com.selmelia.weike.android.enums.EventTypeEnum;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 班级圈辅助类：分享列表json的解析与本地存储、列表项转换、长按菜单等
 * <p>
 * 本地库中每条分享的data字段存放的是与服务器groupShareList中单条分享相同格式的json。
 */
public abstract class ClassCircleHelper {

    /**
     * Log tag for parse errors caught below.
     */
    private static final String TAG = ClassCircleHelper.class.getSimpleName();

    /**
     * 解析服务器返回的班级分享列表并保存到本地库。下拉刷新时先删除本群该用户已成功的分享再保存。
     *
     * @param jsonStr   服务器返回的json
     * @param groupId   班级id
     * @param eventType 下拉或上拉
     * @param userId    当前用户id（本地数据归属）
     */
    public static Result<List<GroupShare>> saveGroupShareJsonStr(String jsonStr, String groupId, int eventType, String userId) {
        // Parsing happens first; on a parse failure the failed Result is returned and the local
        // table is left untouched.
        Result<List<GroupShare>> result = getGroupShareListByJsonStr(jsonStr, groupId);
        if (!result.isSuccess()) {
            return result;
        }
        GroupShareDaoAdapter groupShareDao = DBManager.getGroupShareDaoAdapter();
        // Only a pull-down clears this user's stored shares for the group, and it must run before
        // the inserts below, or it would also remove the page just saved. A page-up only adds.
        if (eventType == EventTypeEnum.PAGE_DOWN.getValue()) {
            groupShareDao.removeShareByOwnerUserId(groupId, userId);
        }
        List<GroupShare> shareList = result.getValue();
        if (!Validators.isEmpty(shareList)) {
            for (GroupShare share : shareList) {
                // Each parsed share is written with the current user as its owner, so local rows
                // are kept apart per user.
                groupShareDao.addShareDataIfNotExists(share, userId);
            }
        }
        return result;
    }

    /**
     * 解析班级分享列表json（{"success":1,"message":"","groupShareList":[...]}）
     */
    public static Result<List<GroupShare>> getGroupShareListByJsonStr(String jsonStr, String groupId) {
        try {
            // Malformed JSON throws JSONException here, which becomes the failed Result with
            // "数据解析失败".
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            List<GroupShare> shareList = new ArrayList<GroupShare>();
            // A missing groupShareList array yields an empty list that is still returned as a
            // success.
            JSONArray shareArray = jsonObject.getJSONArray("groupShareList");
            if (shareArray != null) {
                for (int i = 0; i < shareArray.size(); i++) {
                    shareList.add(parseGroupShare(shareArray.getJSONObject(i), groupId));
                }
            }
            return new Result<List<GroupShare>>(true, JsonEntityUtils.getNotNullString(jsonObject, "message"), shareList);
        } catch (JSONException e) {
            LogUtils.error(TAG, e.getMessage(), e);
            return new Result<List<GroupShare>>(false, "数据解析失败");
        }
    }

    /**
     * 单条分享json转GroupShare
     */
    private static GroupShare parseGroupShare(JSONObject object, String groupId) {
        GroupShare share = new GroupShare();
        share.setId(JsonEntityUtils.getNotNullString(object, "id"));
        String shareGroupId = JsonEntityUtils.getNotNullString(object, "groupId");
        // When a share carries no groupId, the group being loaded is used, so every parsed share
        // has a group.
        share.setGroupId(Validators.isEmpty(shareGroupId) ? groupId : shareGroupId);
        share.setUserId(JsonEntityUtils.getNotNullString(object, "userId"));
        share.setWords(JsonEntityUtils.getNotNullString(object, "words"));
        share.setPics(JsonEntityUtils.getNotNullString(object, "pics"));
        share.setSounds(JsonEntityUtils.getNotNullString(object, "sounds"));
        share.setRealName(JsonEntityUtils.getNotNullString(object, "realName"));
        share.setHeadIconUrl(JsonEntityUtils.getNotNullString(object, "headIconUrl"));
        // fastjson's getLongValue and getIntValue return 0 for absent keys, so missing numbers
        // become 0 rather than failing.
        share.setCreationTime(object.getLongValue("creationTime"));
        share.setShareType(object.getIntValue("shareType"));
        share.setTimeLength(object.getIntValue("timeLength"));
        share.setPicsTip(JsonEntityUtils.getNotNullString(object, "picsTip"));
        // The JSON keys differ from the field names ("docs" to docId, "docUrl" to docPath), and
        // codeGroupShareToJsonStr writes the same keys back; a change here must be matched there.
        share.setDocId(JsonEntityUtils.getNotNullString(object, "docs"));
        share.setDocName(JsonEntityUtils.getNotNullString(object, "docName"));
        share.setDocType(object.getIntValue("docType"));
        share.setDocSize(JsonEntityUtils.getNotNullString(object, "docSize"));
        share.setDocPath(JsonEntityUtils.getNotNullString(object, "docUrl"));
        share.setIsDeleted(object.getIntValue("isDeleted"));
        share.setPublicId(JsonEntityUtils.getNotNullString(object, "publicId"));
        share.setTitle(JsonEntityUtils.getNotNullString(object, "title"));
        share.setRemark(JsonEntityUtils.getNotNullString(object, "remark"));
        share.setLinkUrl(JsonEntityUtils.getNotNullString(object, "linkUrl"));
        // squarePic is read from the same "pics" key as pics, and the encoder writes no separate
        // key for it, so after a round trip both hold the same value.
        share.setSquarePic(JsonEntityUtils.getNotNullString(object, "pics"));
        share.setShareSource(JsonEntityUtils.getNotNullString(object, "shareSource"));
        share.setVideoUrl(JsonEntityUtils.getNotNullString(object, "videoUrl"));
        share.setUrgent(JsonEntityUtils.getNotNullString(object, "urgent"));
        share.setSignCount(object.getIntValue("signCount"));
        share.setSignStatus(object.getIntValue("signStatus"));
        share.setSignSwitch(object.getIntValue("signSwitch"));
        // 服务器的分享没有status，为发送成功；本地存的data带有发送状态
        share.setStatus(object.containsKey("status") ? object.getIntValue("status") : ShareStatusEnum.SUCCESS.getValue());

        // A vote is built only when voteDto is present; without it the share's vote is left unset.
        JSONObject voteObj = object.getJSONObject("voteDto");
        if (voteObj != null) {
            MyVoteList vote = new MyVoteList();
            vote.setCheckOptionSeq(JsonEntityUtils.getNotNullString(voteObj, "checkOptionSeq"));
            vote.setState(voteObj.getIntValue("state"));
            vote.setVoteUserNum(voteObj.getIntValue("voteUserNum"));
            vote.setOptionType(voteObj.getIntValue("optionType"));
            vote.setVoteEnable(voteObj.getBoolean("voteEnable"));
            JSONArray optionArray = voteObj.getJSONArray("optionList");
            if (optionArray != null) {
                List<VoteProgress> optionList = new ArrayList<VoteProgress>();
                for (int i = 0; i < optionArray.size(); i++) {
                    JSONObject optionObj = optionArray.getJSONObject(i);
                    VoteProgress option = new VoteProgress();
                    option.setOptionSeq(JsonEntityUtils.getNotNullString(optionObj, "optionSeq"));
                    option.setContent(JsonEntityUtils.getNotNullString(optionObj, "content"));
                    option.setVoteNum(optionObj.getIntValue("voteNum"));
                    optionList.add(option);
                }
                vote.setOptionList(optionList);
            }
            share.setVote(vote);
        }

        // The praise and comment lists are set even when the arrays are absent, as empty lists, so
        // code reading a parsed share can loop over them without null checks.
        List<GroupSharePraise> praiseList = new ArrayList<GroupSharePraise>();
        JSONArray praiseArray = object.getJSONArray("praiseList");
        if (praiseArray != null) {
            for (int i = 0; i < praiseArray.size(); i++) {
                JSONObject praiseObj = praiseArray.getJSONObject(i);
                GroupSharePraise praise = new GroupSharePraise();
                praise.setUserId(JsonEntityUtils.getNotNullString(praiseObj, "userId"));
                praise.setRealName(JsonEntityUtils.getNotNullString(praiseObj, "realName"));
                praise.setHeadIconUrl(JsonEntityUtils.getNotNullString(praiseObj, "headIconUrl"));
                praise.setSequence(praiseObj.getIntValue("sequence"));
                praise.setCreationTime(praiseObj.getLongValue("creationTime"));
                // The praise JSON carries no share or group id, so both are copied from the parent
                // share parsed above.
                praise.setTopId(share.getId());
                praise.setGroupId(share.getGroupId());
                praiseList.add(praise);
            }
        }
        share.setPraiseList(praiseList);

        List<GroupComment> commentList = new ArrayList<GroupComment>();
        JSONArray commentArray = object.getJSONArray("commentList");
        if (commentArray != null) {
            for (int i = 0; i < commentArray.size(); i++) {
                JSONObject commentObj = commentArray.getJSONObject(i);
                GroupComment comment = new GroupComment();
                comment.setId(JsonEntityUtils.getNotNullString(commentObj, "id"));
                // As with praises, a comment's topId comes from the parent share, not from the
                // comment JSON.
                comment.setTopId(share.getId());
                comment.setUserId(JsonEntityUtils.getNotNullString(commentObj, "userId"));
                comment.setRealName(JsonEntityUtils.getNotNullString(commentObj, "realName"));
                comment.setHeadIconUrl(JsonEntityUtils.getNotNullString(commentObj, "headIconUrl"));
                comment.setWords(JsonEntityUtils.getNotNullString(commentObj, "words"));
                comment.setSounds(JsonEntityUtils.getNotNullString(commentObj, "sounds"));
                comment.setTimeLength(commentObj.getIntValue("timeLength"));
                comment.setReplyUserId(JsonEntityUtils.getNotNullString(commentObj, "replyUserId"));
                comment.setReplyName(JsonEntityUtils.getNotNullString(commentObj, "replyName"));
                comment.setCreationTime(commentObj.getLongValue("creationTime"));
                commentList.add(comment);
            }
        }
        share.setCommentList(commentList);
        return share;
    }

    /**
     * 把分享（含赞、评论、投票）编码成与服务器相同格式的json，放入data字段
     *
     * @return 设置了data与ownerUserId的分享副本
     */
    public static GroupShare codeGroupShareToJsonStr(GroupShare share, String ownerUserId) {
        // The keys mirror parseGroupShare so the stored data reads back into an equal share;
        // "status" is written too, which parseGroupShare then reads instead of defaulting to
        // success.
        JSONObject object = new JSONObject();
        object.put("id", share.getId());
        object.put("groupId", share.getGroupId());
        object.put("userId", share.getUserId());
        object.put("words", share.getWords());
        object.put("pics", share.getPics());
        object.put("sounds", share.getSounds());
        object.put("realName", share.getRealName());
        object.put("headIconUrl", share.getHeadIconUrl());
        object.put("creationTime", share.getCreationTime());
        object.put("shareType", share.getShareType());
        object.put("timeLength", share.getTimeLength());
        object.put("picsTip", share.getPicsTip());
        object.put("docs", share.getDocId());
        object.put("docName", share.getDocName());
        object.put("docType", share.getDocType());
        object.put("docSize", share.getDocSize());
        object.put("docUrl", share.getDocPath());
        object.put("isDeleted", share.getIsDeleted());
        object.put("publicId", share.getPublicId());
        object.put("title", share.getTitle());
        object.put("remark", share.getRemark());
        object.put("linkUrl", share.getLinkUrl());
        object.put("shareSource", share.getShareSource());
        object.put("videoUrl", share.getVideoUrl());
        object.put("urgent", share.getUrgent());
        object.put("signCount", share.getSignCount());
        object.put("signStatus", share.getSignStatus());
        object.put("signSwitch", share.getSignSwitch());
        object.put("status", share.getStatus());

        MyVoteList vote = share.getVote();
        if (vote != null) {
            JSONObject voteObj = new JSONObject();
            voteObj.put("checkOptionSeq", vote.getCheckOptionSeq());
            voteObj.put("state", vote.getState());
            voteObj.put("voteUserNum", vote.getVoteUserNum());
            voteObj.put("optionType", vote.getOptionType());
            voteObj.put("voteEnable", vote.getVoteEnable());
            if (vote.getOptionList() != null) {
                JSONArray optionArray = new JSONArray();
                for (VoteProgress option : vote.getOptionList()) {
                    JSONObject optionObj = new JSONObject();
                    optionObj.put("optionSeq", option.getOptionSeq());
                    optionObj.put("content", option.getContent());
                    optionObj.put("voteNum", option.getVoteNum());
                    optionArray.add(optionObj);
                }
                voteObj.put("optionList", optionArray);
            }
            object.put("voteDto", voteObj);
        }

        // Praise topId and groupId are not written; parseGroupShare restores them from the share
        // itself.
        JSONArray praiseArray = new JSONArray();
        if (share.getPraiseList() != null) {
            for (GroupSharePraise praise : share.getPraiseList()) {
                JSONObject praiseObj = new JSONObject();
                praiseObj.put("userId", praise.getUserId());
                praiseObj.put("realName", praise.getRealName());
                praiseObj.put("headIconUrl", praise.getHeadIconUrl());
                praiseObj.put("sequence", praise.getSequence());
                praiseObj.put("creationTime", praise.getCreationTime());
                praiseArray.add(praiseObj);
            }
        }
        // An empty array is written when there are no praises, so the parsed lists come back empty
        // rather than missing.
        object.put("praiseList", praiseArray);

        JSONArray commentArray = new JSONArray();
        if (share.getCommentList() != null) {
            for (GroupComment comment : share.getCommentList()) {
                JSONObject commentObj = new JSONObject();
                commentObj.put("id", comment.getId());
                commentObj.put("userId", comment.getUserId());
                commentObj.put("realName", comment.getRealName());
                commentObj.put("headIconUrl", comment.getHeadIconUrl());
                commentObj.put("words", comment.getWords());
                commentObj.put("sounds", comment.getSounds());
                commentObj.put("timeLength", comment.getTimeLength());
                commentObj.put("replyUserId", comment.getReplyUserId());
                commentObj.put("replyName", comment.getReplyName());
                commentObj.put("creationTime", comment.getCreationTime());
                commentArray.add(commentObj);
            }
        }
        object.put("commentList", commentArray);

        // The share passed in is not given the data; only the returned object carries data and
        // ownerUserId.
        GroupShare groupShare = new GroupShare();
        groupShare.setGroupShare(share);
        groupShare.setOwnerUserId(ownerUserId);
        groupShare.setData(object.toJSONString());
        return groupShare;
    }

    /**
     * 从本地库取一条分享；有data时按data还原赞、评论、投票等完整信息，状态取库中的状态
     *
     * @return 不存在时返回null
     */
    public static GroupShare getSingleGroupShareJsonStr(String shareId) {
        // A missing row, or one without data, is returned as stored, which is null for a missing
        // row.
        GroupShare share = DBManager.getGroupShareDaoAdapter().getGroupShareById(shareId);
        if (share == null || Validators.isEmpty(share.getData())) {
            return share;
        }
        try {
            // The row's groupId is passed as the fallback for data that lacks one.
            GroupShare dataShare = parseGroupShare(JSON.parseObject(share.getData()), share.getGroupId());
            // Status, data and owner are taken from the row, not from the JSON, because the status
            // encoded in data is the one saved at write time and the row's own status can be
            // newer.
            dataShare.setStatus(share.getStatus());
            dataShare.setData(share.getData());
            dataShare.setOwnerUserId(share.getOwnerUserId());
            return dataShare;
        } catch (JSONException e) {
            LogUtils.error(TAG, e.getMessage(), e);
            // When data cannot be parsed, the plain row is returned without praises, comments or
            // vote.
            return share;
        }
    }

    /**
     * 分享列表转班级圈列表项，列表项类型为分享类型
     */
    public static List<ClassCircleItem> getClassCircleItemList(List<GroupShare> groupShareList) {
        List<ClassCircleItem> classCircleItemList = new ArrayList<ClassCircleItem>();
        if (groupShareList != null) {
            for (GroupShare groupShare : groupShareList) {
                // Each item's view type is the share's shareType, so the list adapter picks a
                // layout per share type.
                ClassCircleItem classCircleItem = new ClassCircleItem(groupShare.getShareType());
                classCircleItem.setGroupShare(groupShare);
                classCircleItemList.add(classCircleItem);
            }
        }
        return classCircleItemList;
    }

    /**
     * 录音时长（毫秒）转为整秒数的字符串
     */
    public static String getStringTimeLength(long timeLength) {
        // Integer division drops partial seconds: 1999 ms gives "1" and 999 ms gives "0".
        return String.valueOf(timeLength / 1000);
    }

    /**
     * 语音时长显示，如 8" 、1'05"
     *
     * @param timeLength 毫秒
     */
    public static String getTimeLength(long timeLength) {
        // Traces: 8500 ms gives 8 seconds and 8"; 65000 ms gives 65 seconds, 1 minute and 5
        // seconds, shown as 1'05"; 600000 ms gives 10'00".
        long seconds = timeLength / 1000;
        if (seconds < 60) {
            return seconds + "\"";
        }
        long second = seconds % 60;
        // Seconds below 10 are zero-padded so the seconds part always has two digits.
        return (seconds / 60) + "'" + (second < 10 ? "0" + second : String.valueOf(second)) + "\"";
    }

    /**
     * 家长在该班级中的孩子姓名，多个用“、”连接；没有时返回空串
     * <p>
     * 孩子及其班级取自缓存"children"（孩子信息接口的结果）。
     */
    @SuppressWarnings("unchecked")
    public static String getChildName(LoginedUser loginedUser, String groupId) {
        StringBuilder names = new StringBuilder();
        // Anything other than a List in the cache, including no entry, leaves the name list empty.
        Object o = CacheUtils.getObjectFromCache("children");
        if (o instanceof List) {
            for (Student student : (List<Student>) o) {
                if (student.getClazzs() == null) {
                    continue;
                }
                for (Clazz clazz : student.getClazzs()) {
                    // The break stops after the first match, so a child whose class list holds
                    // this class twice is named once.
                    if (clazz.getId().equals(groupId)) {
                        if (names.length() > 0) {
                            names.append("、");
                        }
                        names.append(student.getName());
                        break;
                    }
                }
            }
        }
        return names.toString();
    }

    /**
     * 视频收藏对象：记在分享作者名下，归当前用户所有
     *
     * @param resType 收藏类型
     * @param id      收藏id，未收藏时为空串
     */
    public static CollectShare getCollectFullVideoObj(LoginedUser loginedUser, GroupShare share, int resType, String id) {
        // Built the same way as the record saved by collect for type 5: content from sounds and
        // picUrls from pics, sourced from the share's author.
        CollectShare collectShare = new CollectShare();
        collectShare.setId(id);
        collectShare.setAvatarUrl(share.getHeadIconUrl());
        collectShare.setFromType(1);
        collectShare.setResType(resType);
        collectShare.setSourceId(share.getUserId());
        collectShare.setSourceName(share.getRealName());
        collectShare.setUserId(loginedUser.getUserId());
        collectShare.setContent(share.getSounds());
        collectShare.setPicUrls(share.getPics());
        collectShare.setSoundTimeLength(share.getTimeLength());
        return collectShare;
    }

    /**
     * 给控件加长按菜单：收藏、复制、匿名举报、添加到文档
     *
     * @param menu     菜单项
     * @param type     收藏类型：1文本 2图片 3语音 4链接 5视频 6文档
     * @param imageUrl 收藏图片时的图片地址
     */
    public static void showDialogForLongPressed(final Context context, View view, final LoginedUser loginedUser,
            final GroupShare share, final CollectShareDao collectShareDao, final String[] menu, final int type,
            final String imageUrl) {
        // Returning true consumes the long press, so no ordinary click fires after the menu opens.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(context).setItems(menu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Items are matched by their label text, so menu arrays must use these
                        // exact strings; any other label just closes the dialog.
                        String item = menu[which];
                        if ("复制".equals(item)) {
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            // Copies the share's words whatever the collect type is.
                            clipboard.setPrimaryClip(ClipData.newPlainText(null, share.getWords()));
                            ToastUtils.displayTextShort(context, "已复制");
                        } else if ("收藏".equals(item)) {
                            collect(context, loginedUser, share, collectShareDao, type, imageUrl);
                        } else if ("匿名举报".equals(item)) {
                            Intent intent = new Intent(context, ReportReasonActivity.class);
                            intent.putExtra("report_share_id", share.getId());
                            context.startActivity(intent);
                        } else if ("添加到文档".equals(item)) {
                            addToMyDocument(context, loginedUser, share);
                        }
                        dialog.dismiss();
                    }
                }).show();
                return true;
            }
        });
    }

    /**
     * 收藏：/collect/add.json，成功后存入本地收藏
     */
    private static void collect(final Context context, final LoginedUser loginedUser, final GroupShare share,
            final CollectShareDao collectShareDao, final int type, final String imageUrl) {
        final String content;
        // Content depends on the type: 2 uses the image URL passed in, 3 and 5 use sounds, 4 uses
        // linkUrl, and every other type uses words. For example, type 5 sends share.getSounds().
        switch (type) {
            case 2:
                content = imageUrl;
                break;
            case 3:
            case 5:
                content = share.getSounds();
                break;
            case 4:
                content = share.getLinkUrl();
                break;
            default:
                content = share.getWords();
                break;
        }
        // Extra fields go into ext as a JSON string: type 3 with an 8000 ms recording sends
        // {"soundTimeLength":"8000"}, type 4 sends title, publicId, picUrls and remark.
        Map<String, String> extMap = new HashMap<String, String>();
        if (type == 4) {
            extMap.put("title", share.getTitle());
            extMap.put("publicId", share.getPublicId());
            extMap.put("picUrls", share.getSquarePic());
            extMap.put("remark", share.getRemark());
        } else if (type == 3) {
            extMap.put("soundTimeLength", String.valueOf(share.getTimeLength()));
        } else if (type == 5) {
            extMap.put("picUrls", share.getPics());
        }

        BaseHttpTask task = new BaseHttpTask(context, false);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results result) {
                @SuppressWarnings("unchecked")
                Map<String, Object> o = (Map<String, Object>) result.getObject();
                CollectShare collectShare = new CollectShare();
                collectShare.setId((String) o.get("id"));
                collectShare.setCreationTime((Long) o.get("createTime"));
                collectShare.setAvatarUrl(share.getHeadIconUrl());
                collectShare.setFromType(1);
                collectShare.setResType(type);
                collectShare.setSourceId(share.getUserId());
                collectShare.setSourceName(share.getRealName());
                collectShare.setUserId(loginedUser.getUserId());
                collectShare.setContent(content);
                if (type == 4) {
                    collectShare.setTitle(share.getTitle());
                    collectShare.setPicUrls(share.getSquarePic());
                } else if (type == 3) {
                    collectShare.setSoundTimeLength(share.getTimeLength());
                } else if (type == 5) {
                    collectShare.setPicUrls(share.getPics());
                }
                // The local record is saved only after the server accepts it, using the server's
                // id and time, so the local collection matches the server's.
                collectShareDao.addOneCollectShare(collectShare);
                ToastUtils.displayTextShort(context, "收藏成功");
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(context, "收藏失败");
            }
        });
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.getCollectShareAdd(jsonObject);
            }
        });

        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", loginedUser.getUserId());
        paramsMap.put("avatarUrl", share.getHeadIconUrl());
        // fromType is always "1" here, the same value the local record and getCollectFullVideoObj
        // use.
        paramsMap.put("fromType", "1");
        paramsMap.put("sourceId", share.getUserId());
        paramsMap.put("sourceName", share.getRealName());
        paramsMap.put("resType", String.valueOf(type));
        paramsMap.put("content", content);
        paramsMap.put("ext", JSON.toJSONString(extMap));
        task.execute(new Params(loginedUser.getTicket()),
                new Params(loginedUser.getWebsiteConfig().getEtohUrl() + "/collect/add.json"), new Params(paramsMap));
    }

    /**
     * 把分享的文档添加到我的文档：/mydoc/collectDoc.htm
     */
    private static void addToMyDocument(final Context context, LoginedUser loginedUser, GroupShare share) {
        BaseHttpTask task = new BaseHttpTask(context, true);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results result) {
                ToastUtils.displayTextShort(context, "已添加到我的文档");
            }
        });
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results result) {
                ToastUtils.displayTextShort(context, result.getMessage());
            }
        });
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", loginedUser.getUserId());
        // docId is the value parsed from the share's "docs" key.
        paramsMap.put("docId", share.getDocId());
        task.execute(new Params(loginedUser.getTicket()),
                new Params(loginedUser.getWebsiteConfig().getEtohUrl() + "/mydoc/collectDoc.htm"), new Params(paramsMap));
    }
}
