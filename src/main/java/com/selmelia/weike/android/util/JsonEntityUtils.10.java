package com.selmelia.weike.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.db.CollectShareDao;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.Account;
import com.selmelia.weike.android.entity.CollectShare;
import com.selmelia.weike.android.entity.Integral;
import com.selmelia.weike.android.entity.NameRemark;
import com.selmelia.weike.android.entity.PublicInfo;
import com.selmelia.weike.android.entity.UserInfo;
import com.selmelia.weike.android.entity.officedoc.Attachment;
import com.selmelia.weike.android.entity.officedoc.OfficeAttr;
import com.selmelia.weike.android.entity.officedoc.OfficeBack;
import com.selmelia.weike.android.entity.officedoc.OfficeContact;
import com.selmelia.weike.android.entity.officedoc.OfficeDocDetail;
import com.selmelia.weike.android.entity.officedoc.OfficePost;
import com.selmelia.weike.android.entity.officedoc.Step;
import com.selmelia.weike.android.entity.officedoc.StepType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static helpers that turn fastjson response objects into app entities; missing keys generally
 * become empty strings, zero or false rather than exceptions, but some paths below still
 * dereference possibly-null objects.
 */
public class JsonEntityUtils {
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

        // currentUserRank is dereferenced unconditionally, so a response without it throws a
        // NullPointerException after the rank list has already been built.
        user.setUserName(getNotNullString(ownerObject, "name"));
        user.setHeadIconUrl(getNotNullString(ownerObject, "avatarUrl"));
        user.setTotalScore(ownerObject.getIntValue("totalScore"));
        user.setRank(ownerObject.getIntValue("rank"));
        return user;
    }

    /**
     * Ignores the response and always returns the same fixed message.
     */
    public static String getSignUp(final JSONObject jsonObject) throws JSONException {
        return "该手机号码已被使用";
    }

    public static Map<String, Object> getCollectShareAdd(final JSONObject jsonObject) throws JSONException {
        final Map<String, Object> map = new HashMap<String, Object>();
        final String id = getNotNullString(jsonObject, "id");
        // Unboxing a missing createTime into a primitive long throws a NullPointerException,
        // unlike getLongValue elsewhere, which returns 0.
        final long createTime = jsonObject.getObject("createTime", Long.class);
        map.put("id", id);
        map.put("createTime", createTime);
        map.put("avatarUrl", getNotNullString(jsonObject, "avatarUrl"));
        return map;
    }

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
                    // Type-specific fields come from the nested ext JSON string; a malformed ext
                    // leaves the share with only its base fields.
                    collectShare = getCollectExtFromString(jsonStr, collectShare, collectType);
                    collectList.add(collectShare);
                }
            }
            // Every parsed item is persisted for this user before returning, including an empty
            // list when the array is present but empty; nothing is stored when collectList is
            // absent.
            collectShareDao.batchAddCollectShare(collectList, userId);
        }
        return collectList;
    }

    /**
     * Fills in the fields that depend on collectType; types other than 2 to 5 add nothing. The
     * same instance passed in is returned.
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
                    // For type 4 the ext publicId replaces the sourceId set by the caller, and
                    // remark is stored as the picture tip.
                    collectShare.setSourceId(getNotNullString(object, "publicId"));
                    collectShare.setPicTip(getNotNullString(object, "remark"));
                } else if (collectType == 5) {
                    collectShare.setPicUrls(getNotNullString(object, "picUrls"));
                }
            }
        }
        return collectShare;
    }

    public static Account getAccountInfo(final JSONObject object) {
        final Account a = new Account();
        // A null response yields an Account with no fields set rather than null.
        if (object != null) {
            final JSONObject account = object.getJSONObject("userInfo");
            // If userInfo is absent, account is null and this call depends on getNotNullString
            // accepting a null object.
            a.setNickname(getNotNullString(account, "realName"));
            a.setSexStr(getNotNullString(account, "sexName"));
        }
        return a;
    }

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

    public static List<NameRemark> getRemarkList(final JSONObject jsonObject, final NoticeDB noticeDB) throws JSONException {
        final JSONArray jArray = jsonObject.getJSONArray("remarkList");
        final List<NameRemark> list = new ArrayList<NameRemark>();
        if (jArray != null) {
            // Stores the newest modifyTime seen across all entries; starting from 0 means an empty
            // array records 0.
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
            // Written whenever the array is present, even if it was empty.
            noticeDB.setLongValue("remark_modify_time", modifyTime);
        }
        return list;
    }

    public static Map<String, Long> getLoginTimeMap(final JSONObject jsonObject) throws JSONException {
        final Map<String, Long> timeMap = new HashMap<String, Long>();
        final JSONArray array = jsonObject.getJSONArray("lastLoginInfo");
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                final JSONObject object = array.getJSONObject(i);
                if (object != null) {
                    final String k = JsonEntityUtils.getNotNullString(object, "id");
                    // Missing lastLoginTime is stored as 0; a repeated id keeps the last entry's
                    // time.
                    final Long v = object.getLongValue("lastLoginTime");
                    timeMap.put(k, v);
                }
            }
        }
        return timeMap;
    }

    public static OfficeDocDetail getOfficeDetail(final JSONObject jsonObject) throws JSONException {
        // Stays null when result_json is missing or null, so callers must handle a null return.
        OfficeDocDetail detail = null;
        if (jsonObject.containsKey("result_json")) {
            final JSONObject object = jsonObject.getJSONObject("result_json");
            if (object != null) {
                detail = new OfficeDocDetail();
                final JSONArray titleArray = object.getJSONArray("titleArray");
                // Title parsing requires exactly two entries: index 0 holds the urgency level,
                // index 1 the title text. Any other length leaves both the title and the urgency
                // level unset.
                if (titleArray != null && titleArray.size() == 2) {
                    final StringBuilder sb = new StringBuilder();
                    // 紧急程度
                    final JSONObject uobj = titleArray.getJSONObject(0);
                    final String ulv = uobj.getString("realValue");
                    if (!Validators.isEmpty(ulv)) {
                        //  紧急程度默认为3，普通类型
                        int urgencyLevel = 3;
                        try {
                            urgencyLevel = Integer.parseInt(ulv);
                        } catch (final Exception e) {
                        }
                        detail.setUrgencyLevel(urgencyLevel);
                        // The bracketed label is prepended only when the raw string differs from
                        // "3"; this compares the original text, not the parsed number, so a value
                        // like "03" parses to 3 yet still gets a label.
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
                // Read once here because it applies to every content attachment built further
                // down.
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
                            // Content attachments take their editability from the document-level
                            // isEdit flag, while plain attachments above are always non-editable.
                            attachment.setEditEnable(editEnable);
                            contentAttachmentList.add(attachment);
                        }
                    }
                    detail.setContent(contentAttachmentList);
                }
                // When the key is absent the level defaults to "0", which keeps the integer parse
                // for the post object working. A key that is present but holds null or non-numeric
                // text is stored as given.
                if (object.containsKey("easyLevel")) {
                    detail.setEasyLevel(object.getString("easyLevel"));
                } else {
                    detail.setEasyLevel("0");
                }
                if (object.containsKey("userType")) {
                    detail.setUserType(object.getIntValue("userType"));
                }
                // containsKey is true even for an explicit null value, and linkObj is not checked
                // before use, so a null linkCommentObject throws.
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

                    // The related attachment is flattened into relatedAtt* fields on the comment
                    // object, so a Step always carries an Attachment, even when these fields are
                    // absent.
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
                // Despite the key name, this is read as a single object; if the response holds an
                // array here, fastjson's cast fails.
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
                    // easyLevel was set just above to either the response value or "0", so this
                    // parse only succeeds when the response's easyLevel is an integer string; a
                    // non-numeric value throws NumberFormatException out of the whole method.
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

                // Ids not listed below are ignored; if an id repeats, the last value wins.
                final JSONArray sendResultArray = object.getJSONArray("sendResultArray");
                if (sendResultArray != null) {
                    for (int i = 0; i < sendResultArray.size(); i++) {
                        final JSONObject obj = sendResultArray.getJSONObject(i);
                        if (obj != null) {
                            final String id = obj.getString("id");
                            final String value = obj.getString("realValue");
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
                            // The response's contact type is mapped onto the entity's type in
                            // reverse order (1 becomes 3, 3 becomes 1, 2 stays 2); any other value
                            // leaves the entity's default type untouched. The copy and read lists
                            // below use the same mapping, so a change here must be repeated there.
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

}
