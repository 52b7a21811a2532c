/*
 * Sends a class-circle notice built from an incoming intent. onHandleIntent compresses any images
 * and stores the share locally, then broadcasts an in-progress status. It then checks the network
 * and forbidden words and uploads images and voice, either through the Upy methods or to the web
 * server depending on a stored flag. Finally it posts the notice fields to the server. Uploaded
 * paths collect in a map keyed by share id, and the voice path in retVoicePath; uploadNotice reads
 * both. The failure paths after the local save call sendFailBroadcast or
 * sendForbiddenFailBroadcast, which also write the new status to the local share table.
 */
package com.selmelia.weike.android.service.clazzcircle;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.utils.ContextUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.uuid.UUIDUtils;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.GroupShareDaoAdapter;
import com.selmelia.weike.android.db.HomePageMsgListDaoAdapter;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.NewMsgTypeEnum;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.model.FileUploadModel;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.ForbiddenWordsHttpUtils;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.ImageCuttingUtils;
import com.selmelia.weike.android.util.ImageUtils;
import com.selmelia.weike.android.util.JsonUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * 发送通知
 * 先把输入的文字或者图片等附件存到本地数据库，然后上传附件到又拍云或服务器
 * 附件上传成功后，调用"/group/sendGroupNotice.htm"提交通知，各阶段都会发广播通知界面
 */
public class NoticeService2 extends IntentService {
    public static final String CONTEXT = "context";
    public static final String PARAM_IS_MORE = "isMoreSel";
    /**
     * Intent extra keys; SHARE is also reused as the extra name for the whole share in the
     * in-progress broadcast.
     */
    public static final String SHARE = "share";
    public static final String VOTE = "vote";
    public static final String SHARE_IMAGE_URLS = "image_urls";
    public static final String LOGINEDUSER = "loginedUser";

    /**
     * Per-request state: onHandleIntent overwrites these from each intent, and IntentService
     * handles intents one at a time on its worker thread, so the helper methods read them as the
     * current request.
     */
    private String[] imageUrls;
    private String vote;
    private LoginedUser loginedUser;
    /**
     * Set only by a successful voice upload; onHandleIntent resets it to null so a previous
     * request's voice path is not posted with the next share.
     */
    private String retVoicePath; // 服务器的语音地址
    private GroupShare share;
    /**
     * Created per request with the user id; its "enable" state is read into isYpy.
     */
    private NoticeDB nd;

    private HomePageMsgListDaoAdapter homePageMsgListDaoAdapter = DBManager.getHomePageMsgListDaoAdapter();

    private final GroupShareDaoAdapter groupShareDao = DBManager.getGroupShareDaoAdapter();
    private final FileUploadModel fileUploadModel = new FileUploadModel();
    // 发送班级圈附件成功后需要回填到share对象中
    // key -- shareId
    // value -- 附件相对地址
    private final ConcurrentHashMap<String, List<String>> shareId2FilePathListMap = new ConcurrentHashMap<String, List<String>>();
    /**
     * True selects uploadImageOrVoice2Upy for attachments and storeType "1"; false selects the web
     * server uploads and storeType "0".
     */
    private boolean isYpy;

    public NoticeService2() {
        super("NoticeService2");
    }

    /**
     * Runs the whole send synchronously, so the step order below is the order of network traffic.
     * The share and loginedUser extras must be present because both are dereferenced before any
     * check.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        imageUrls = intent.getStringArrayExtra(SHARE_IMAGE_URLS);
        vote = intent.getStringExtra(VOTE);
        loginedUser = (LoginedUser) intent.getSerializableExtra(LOGINEDUSER);// 获取意图数据
        share = (GroupShare) intent.getSerializableExtra(SHARE);
        retVoicePath = null;
        // put replaces any list left for this share id, so resending the same share starts with an
        // empty path list.
        shareId2FilePathListMap.put(share.getId(), new ArrayList<String>());

        nd = new NoticeDB(NoticeService2.this, loginedUser.getUserId());
        // Read once per request, so every attachment of one share goes through the same storage
        // path.
        isYpy = nd.getNoticeState("enable");

        // If the local save fails, only a toast is shown and no status broadcast or database
        // status change is made.
        if (saveToLocalAndCompressImageIfExist()) {// 本地存储和压缩图片
            // 数据库存储成功，改变状态并持久化到数据库表中
            sendIngBroadcast(share);// 成功，发送"clazz.notice.update"广播，开始显示发送进度条

            // 没有网络，发送失败，给UI一条广播
            if (!ContextUtils.hasNetwork(this)) {
                ToastUtils.displayTextShort2Ui(this, "发送失败，请先连接Wifi或蜂窝网络");
                sendFailBroadcast();
                return;
            }

            // 首先进行关键词过滤
            if (!Validators.isEmpty(share.getWords())) {
                Results result = ForbiddenWordsHttpUtils.queryForbiddenWords(this, loginedUser, share.getWords());
                if (!result.isSuccess()) {// 成功，返回true，不是敏感词
                    if (result.isForbidden()) {// 如果结果是敏感词
                        ToastUtils.displayTextShort2Ui(this, "文字中含有敏感词，不能发送");
                        sendForbiddenFailBroadcast();// 改变状态为敏感词
                        return;
                    } else {
                        sendFailBroadcast();// 改变状态为失败
                        return;
                    }
                }
            }

            // 上传附件
            try {
                // The Upy path cuts each image into size variants before uploading them, while the
                // server path uploads the original files unchanged.
                if (!Validators.isEmpty(imageUrls)) {
                    if (isYpy) {// 单张图片则上传m和l

                        // A single image is cut into m and l variants under one new id. For
                        // example, id X gives local files CLASS_IMAGE_PATH + "X/m" and "X/l". Only
                        // the m upload result is recorded for the share, while l is still
                        // uploaded.
                        if (imageUrls.length <= 1) {

                            String id = UUIDUtils.createId();

                            Map<String, String> filePathMap = new HashMap<String, String>();
                            filePathMap.put("m", Constants.CLASS_IMAGE_PATH + id + "/m");
                            filePathMap.put("l", Constants.CLASS_IMAGE_PATH + id + "/l");
                            try {
                                ImageCuttingUtils.cutingMiddleImage(this, Uri.parse("file://" + imageUrls[0]), filePathMap);
                            } catch (Throwable e) {
                                LogUtils.error("error.out", e.getMessage(), e);
                                ToastUtils.displayTextShort2Ui(this, "图片处理出错啦，请重试");
                                sendFailBroadcast();
                                return;
                            }
                            // HashMap fixes no key order, so either variant may upload first; a
                            // failure of either aborts the whole send.
                            for (String key : filePathMap.keySet()) {
                                if (!uploadImageOrVoice2Upy(filePathMap.get(key), id, key, "image")) {
                                    sendFailBroadcast();
                                    return;
                                }
                            }
                        } else {
                            // 多张图片则上传比较小的s和l，最多9张
                            int index = 0;
                            for (String url : imageUrls) {
                                if (++index > 9) {
                                    break;
                                }
                                String id = UUIDUtils.createId();

                                Map<String, String> filePathMap = new HashMap<String, String>();
                                filePathMap.put("s", Constants.CLASS_IMAGE_PATH + id + "/s");
                                filePathMap.put("l", Constants.CLASS_IMAGE_PATH + id + "/l");
                                try {
                                    ImageCuttingUtils.cutSmallImage(this, Uri.parse("file://" + url), filePathMap);
                                } catch (Throwable e) {
                                    LogUtils.error("error.out", e.getMessage(), e);
                                    sendFailBroadcast();
                                    ToastUtils.displayTextShort2Ui(this, "图片处理出错啦，请重试");
                                    return;
                                }
                                for (String key : filePathMap.keySet()) {
                                    if (!uploadImageOrVoice2Upy(filePathMap.get(key), id, key, "image")) {
                                        sendFailBroadcast();
                                        return;
                                    }
                                }
                            }
                        }
                    } else if (!uploadImage2Wp()) {// 上传图片到服务器
                        sendFailBroadcast();
                        return;
                    }
                }
                if (!Validators.isEmpty(share.getSounds())) {
                    if (isYpy) {
                        // Voice uses the same storage choice as the images; an empty key is passed
                        // because voice has no size variants.
                        if (!uploadImageOrVoice2Upy(share.getSounds(), UUIDUtils.createId(), "", "voice")) {
                            sendFailBroadcast();
                            return;
                        }
                    } else if (!uploadVoice2Wp()) {
                        sendFailBroadcast();
                        return;
                    }
                }
                // 其他数据上传
                boolean isSuccess = uploadNotice();
                if (isSuccess) {
                    sendSuccessBroadcast();
                } else {
                    sendFailBroadcast();
                }
            } catch (Throwable e) {
                // Catches anything thrown by the upload steps, including runtime errors, and marks
                // the share failed.
                LogUtils.error("error.out", e.getMessage(), e);
                sendFailBroadcast();
            }

        } else {// 本地存储出错
            ToastUtils.displayTextShort2Ui(this, "发送失败，请重试");
        }

    }

    /**
     * 存储到本地
     * @return 是否成功
     */
    private boolean saveToLocalAndCompressImageIfExist() {
        // Compresses every selected image, not only the first nine, into IMAGE_PATH as uuid-named
        // .tmp files. It stores their comma-joined paths and the first image's size tip on the
        // share, then inserts the share. The uploads later read the original imageUrls, not these
        // copies. Any exception turns into false.
        try {
            if (!Validators.isEmpty(imageUrls)) {
                // 先把图片压缩到指定目录
                List<String> imageList = new ArrayList<String>();
                for (String url : imageUrls) {
                    String filePath = Constants.IMAGE_PATH + UUIDUtils.createId() + ".tmp";
                    ImageUtils.compressImage(this, url, filePath);
                    imageList.add(filePath);
                }

                share.setPics(StringUtils.join(imageList.iterator(), ","));
                // 获取图片高宽信息
                share.setPicsTip(ImageUtils.getImageTips(imageList.get(0)));
            }

            // 把分享数据插入到本地数据库
            groupShareDao.addShareDataIfNotExists(share, loginedUser.getUserId());

            return true;
        } catch (Throwable e) {
            LogUtils.error("error.out", e.getMessage(), e);
            return false;
        }
    }

    // type = "image" 或 "voice"
    private boolean uploadImageOrVoice2Upy(String autoPath, String uuId, String key, String type) {
        // The remote path is built from DateUtils.getIndexName(), the upload id and, for images,
        // the size key. Id X and key s give "/upload/class/" + index name + "X/s.jpg"; a voice
        // gives index name + "X.amr".
        String toLocalPath = "";
        if (type.equals("image")) {
            toLocalPath = "/upload/class/" + DateUtils.getIndexName() + uuId + "/" + key + ".jpg";
        } else {
            // 语音
            toLocalPath = "/upload/class/" + DateUtils.getIndexName() + uuId + ".amr";
        }

        Result<String> result = fileUploadModel.uploadFileToUpySync(this, autoPath, toLocalPath);
        // 提示上传和返回结果
        boolean isSuccess = true;
        // On success the returned value is recorded only for m or s images and for voice. The
        // picture tip is overwritten each time, so the last m or s image processed sets it.
        if (result.isSuccess()) {
            if (key.equals("m") && type.equals("image")) {
                shareId2FilePathListMap.get(share.getId()).add(result.getValue());
                share.setPicsTip(ImageUtils.getImageTips(autoPath));
            } else if (key.equals("s") && type.equals("image")) {
                shareId2FilePathListMap.get(share.getId()).add(result.getValue());
                share.setPicsTip(ImageUtils.getImageTips(autoPath));
            } else if (type.equals("voice")) {
                retVoicePath = result.getValue();
            }
        } else {
            ToastUtils.displayTextShort2Ui(this, "云上传失败");
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Stops after index 8, so at most nine images are sent; with 12 images, indexes 0 to 8 are
     * uploaded from the original paths.
     */
    private boolean uploadImage2Wp() {
        // 同步上传图片，最多9张
        for (int index = 0; index < imageUrls.length && index <= 8; index++) {
            if (!uploadImage2Wp(index)) {
                return false;
            }
        }

        return true;
    }

    private boolean uploadImage2Wp(int index) {
        // Posts one image to uploadImage.htm with the ticket in the query string, and takes the
        // JSON "message" field as the stored path. An empty reply, an unparsable reply or a
        // missing field returns false. An empty message also sends the failure broadcast from
        // here.
        String uploadWpImageUrl = loginedUser.getWebsiteConfig().getEtohUrl() + "/uploadImage.htm" + "?" + "ticket"
                + "=" + loginedUser.getTicket();
        String retStr = fileUploadModel.uploadFileToWpSync(uploadWpImageUrl, new File(imageUrls[index]));
        LogUtils.debug("debug.out", retStr);
        if (Validators.isEmpty(retStr)) {
            ToastUtils.displayTextShort2Ui(this, "图片上传失败");
        } else {
            try {
                JSONObject jo = new JSONObject(retStr);
                String message = jo.getString("message");
                if (!Validators.isEmpty(message)) {
                    shareId2FilePathListMap.get(share.getId()).add(message);
                } else {
                    sendFailBroadcast();// 发送失败，给UI一条广播
                    return false;
                }
                return true;

            } catch (Throwable e) {
                LogUtils.error("error.out", e.getMessage(), e);
                ToastUtils.displayTextShort2Ui(this, "图片上传服务返回错误");
            }
        }
        return false;
    }

    private boolean uploadVoice2Wp() {
        String retStr;
        boolean isSuccess = false;
        // 上传音频
        String uploadWpSoundUrl = loginedUser.getWebsiteConfig().getEtohUrl() + "/uploadSound.htm" + "?" + "ticket"
                + "=" + loginedUser.getTicket();
        retStr = fileUploadModel.uploadFileToWpSync(uploadWpSoundUrl, new File(share.getSounds()));
        if (Validators.isEmpty(retStr)) {
            ToastUtils.displayTextShort(this, "音频上传失败");
        } else {
            LogUtils.debug("debug.out", retStr);
            try {
                JSONObject jo = new JSONObject(retStr);
                retVoicePath = jo.getString("message");
                isSuccess = true;
            } catch (Throwable e) {
                LogUtils.error("error.out", e.getMessage(), e);
                ToastUtils.displayTextShort2Ui(this, "音频上传失败");
            }
        }
        return isSuccess;
    }

    /**
     * 发送"发送中"广播
     * @param share
     */
    private void sendIngBroadcast(GroupShare share) { // 广播1
        // 第一次改变状态后，发送广播给UI，更新ListView
        Intent intent = new Intent("clazz.notice.update");
        // Restricted to this app's package and carries the whole share, whereas the later status
        // broadcasts carry only the share id and a status value.
        intent.setPackage(getPackageName());
        intent.putExtra(SHARE, share);
        intent.putExtra("success", ShareStatusEnum.ING.getValue());
        sendBroadcast(intent);
    }

    /**
     * 发送失败广播，由"敏感词"引起的失败
     */
    private void sendForbiddenFailBroadcast() { // 广播2
        // 修改状态为敏感词
        groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.SENSITIVE.getValue(), share.getId());
        // The status is set by share id, then on the in-memory share, and then the whole record is
        // saved, so the saved record carries the new status before the UI is told.
        share.setStatus(ShareStatusEnum.SENSITIVE.getValue());// 设置为敏感词状态
        groupShareDao.modifyShareData(share, loginedUser.getUserId());// 持久化到数据库

        Intent in = new Intent("clazz.notice.update");
        in.putExtra("shareId", share.getId());// 分享ID
        in.putExtra("success", ShareStatusEnum.SENSITIVE.getValue());// 设置状态
        sendBroadcast(in);
    }

    /**
     * 发送失败广播
     */
    private void sendFailBroadcast() { // 广播3
        // 修改状态为失败
        groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.FAILURE.getValue(), share.getId());
        // Same write sequence as the sensitive case, using the failure status.
        share.setStatus(ShareStatusEnum.FAILURE.getValue());// 设置状态为失败状态
        groupShareDao.modifyShareData(share, loginedUser.getUserId());// 持久化到数据库
        // 失败，发送更新广播给UI，并显示发送失败风格
        Intent in = new Intent("clazz.notice.update");
        in.putExtra("shareId", share.getId());// 分享ID
        in.putExtra("success", ShareStatusEnum.FAILURE.getValue());// 设置状态
        sendBroadcast(in);
    }

    /**
     * 发送成功广播
     */
    private void sendSuccessBroadcast() { // 广播4
        // 成功，修改状态为成功
        groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.SUCCESS.getValue(), share.getId());
        // Same write sequence as the other status broadcasts, using the success status.
        share.setStatus(ShareStatusEnum.SUCCESS.getValue());// 设置为成功状态
        groupShareDao.modifyShareData(share, loginedUser.getUserId());// 持久化到数据库

        // 成功，发送更新广播，并显示发送成功风格
        Intent in = new Intent("clazz.notice.update");
        in.putExtra("shareId", share.getId());
        in.putExtra("success", ShareStatusEnum.SUCCESS.getValue());
        sendBroadcast(in);

        // Preview text for the home-page list, chosen in this order: pictures, voice, a vote with
        // options, then plain words. saveToLocalAndCompressImageIfExist sets pics whenever images
        // were chosen, so any image gives "[图片]". With nickname N, no attachments and words "hi",
        // the result is "N : hi".
        String messageTxt = loginedUser.getNickName() + " : ";
        // 根据发送内容判断一下自己发的最后一条是什么
        if (!Validators.isEmpty(share.getPics())) {
            messageTxt += "[图片]";
        } else if (!Validators.isEmpty(share.getSounds())) {
            messageTxt += "[语音]";
        } else if (share.getVote() != null && share.getVote().getOptionList() != null
                && !Validators.isEmpty(share.getVote().getOptionList())) {
            messageTxt += "[投票]" + share.getWords();
        } else {
            messageTxt += share.getWords();
        }

        // groupId may hold several comma-separated ids; "g1,g2" updates two home-page rows with
        // the same time and preview.
        String[] groupIds = StringUtils.split(share.getGroupId(), ",");
        for (int i = 0; i < groupIds.length; i++) {
            homePageMsgListDaoAdapter.modifyModifyTime(groupIds[i], NewMsgTypeEnum.BANJIQUAN.getValue(),
                    loginedUser.getUserId(), new Date(), messageTxt);
        }

        // 数据插入完成后，发送一条更新主页面的消息
        Intent in1 = new Intent("notification_broadcast");
        // Sent after the home-page rows are written, telling the main page to refresh locally.
        in1.putExtra("new_msg", NewMsgTypeEnum.LOCAL_REFRESH.getValue());

        sendBroadcast(in1);

    }

    /**
     * Builds the form for sendGroupNotice.htm from the share, the user and the collected upload
     * results, and posts it synchronously. Returns true only when the reply parses as JSON whose
     * "success" string is "1". An empty reply, a parse error or a missing field gives false.
     */
    private boolean uploadNotice() {
        // 图片的地址赋给share,遍历集合，用逗号联接元素生成字符串
        if (shareId2FilePathListMap.get(share.getId()) != null && shareId2FilePathListMap.get(share.getId()).size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String item : shareId2FilePathListMap.get(share.getId())) {
                // When isYpy is set, each stored path gets a fixed host prefix before joining.
                // This replaces the local .tmp paths set during the local save.
                if (isYpy) {
                    sb.append("http://files.example/" + item + ",");
                } else {
                    sb.append(item + ",");
                }
            }
            // Drops the trailing comma, so stored paths a and b give "a,b" (prefixed when isYpy).
            String pics = sb.substring(0, sb.length() - 1);// 去掉最后一个,符号
            share.setPics(pics);
        }

        // 封装其他的数据
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", share.getId()); // id
        params.put("groupId", share.getGroupId());
        params.put("userId", loginedUser.getUserId()); // 用户id
        params.put("senderName", loginedUser.getNickName()); // 发送者名称
        params.put("isUrgentMsg", share.getUrgent());
        // vote comes straight from the intent and may be null.
        params.put("optionContent", vote);
        LogUtils.debug("TAG", "isUrgentMsg==" + share.getUrgent());

        if (!Validators.isEmpty(share.getWords())) {
            params.put("words", share.getWords()); // 文字内容

        }
        // The pics parameter joins the stored paths without the host prefix; storeType below
        // records which upload path produced them.
        if (shareId2FilePathListMap.get(share.getId()) != null
                && !Validators.isEmpty(StringUtils.join(shareId2FilePathListMap.get(share.getId()).iterator(), ","))) {
            params.put("pics", StringUtils.join(shareId2FilePathListMap.get(share.getId()).iterator(), ",")); // 图片
        }
        if (!Validators.isEmpty(retVoicePath)) {
            params.put("sounds", retVoicePath); // 音频
        }
        params.put("shareType", String.valueOf(share.getShareType()));
        params.put("timeLength", String.valueOf(share.getTimeLength()));
        // Must match the storage choice used for the uploads, since the same isYpy flag drove
        // them.
        params.put("storeType", isYpy ? "1" : "0");

        if (!Validators.isEmpty(share.getPicsTip())) {
            params.put("picsTip", share.getPicsTip());
        }
        params.put("signSwitch", String.valueOf(share.getSignSwitch()));
        params.put("ticket", loginedUser.getTicket());

        boolean isSuccess = true;
        // 走到这里时，表示所有附件都已经上传完毕，向后台post完整的地址
        try {
            String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/group/sendGroupNotice.htm";
            String ret = HttpUtils.requestURLPost(url, params, loginedUser.getTicket());

            LogUtils.debug("debug.out", ret);
            if (StringUtils.isEmpty(ret)) {
                LogUtils.error("error.out", "分享数据上传失败，原因：服务器返回数据空");
                isSuccess = false;
            } else {
                // 有返回，解析一下看是否为我们意料中的
                JSONObject obj = new JSONObject(ret);
                // Reply must carry "success" equal to the string "1"; otherwise the reply's
                // "message" is shown as a toast.
                if (!"1".equals(obj.getString("success"))) {
                    LogUtils.error("error.out", "服务返回失败");
                    isSuccess = false;

                    ToastUtils.displayTextShort2Ui(this, JsonUtils.getString(obj, "message"));
                }
            }
        } catch (Throwable e) {
            LogUtils.error("error.out", e.getMessage(), e);
            isSuccess = false;
        }

        return isSuccess;
    }
}
