/*
 * Runs the background send of a class-circle share: it checks text for forbidden words, compresses
 * and stores the share locally, uploads any images, then posts the share record to the server.
 * onHandleIntent drives the steps in order, and each step reports failure by returning false or by
 * broadcasting a status. The image uploads fill retPathList, which uploadShare then sends as
 * "pics". Every outcome is written to the local share table with its status and broadcast as
 * "clazz.share.update". An IntentService handles one intent at a time on a worker thread, so the
 * fields only hold state for the intent now being handled.
 */
package com.selmelia.weike.android.service.clazzcircle;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.uuid.UUIDUtils;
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
import com.selmelia.weike.android.util.ContextUtils;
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

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * Fields are reassigned at the start of each onHandleIntent call, and helper methods read them
 * instead of taking parameters.
 */
public class ShareService extends IntentService {

    public static final String CONTEXT = "context";

    public static final String LOGINEDUSER = "loginedUser";

    /**
     * Has the same text as the key the status broadcasts below use for the share id.
     */
    public static final String SHARE_ID = "shareId";

    /**
     * Local paths of the picked images; may be absent, in which case only text, sound or document
     * data is posted.
     */
    public static final String SHARE_IMAGE_URLS = "image_urls";

    public static final String SHARE = "share";

    private LoginedUser loginedUser;

    private GroupShare share;

    private String[] imageUrls;

    /**
     * Remote paths returned by the uploads, one per image in upload order, joined with commas into
     * the "pics" parameter.
     */
    private final List<String> retPathList = new ArrayList<String>();

    /**
     * Set in onHandleIntent before uploadShare runs, because uploadShare reads it for storeType.
     */
    private NoticeDB noticeDb;

    private final FileUploadModel fileUploadModel = new FileUploadModel();

    private HomePageMsgListDaoAdapter homePageMsgListDaoAdapter = DBManager.getHomePageMsgListDaoAdapter();

    private final GroupShareDaoAdapter groupShareDao = DBManager.getGroupShareDaoAdapter();

    public ShareService() {
        super("ShareService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        imageUrls = intent.getStringArrayExtra(SHARE_IMAGE_URLS);
        loginedUser = (LoginedUser) intent.getSerializableExtra(LOGINEDUSER);
        share = (GroupShare) intent.getSerializableExtra(SHARE);
        // Clearing is required because the list is a field that keeps entries from the previous
        // intent.
        retPathList.clear();

        // Document shares are checked before anything is stored, so a rejection only shows a toast
        // and sends no status broadcast.
        if (!Validators.isEmpty(share.getDocId())) {
            Results checkForbiddenWordsResults = ForbiddenWordsHttpUtils.queryForbiddenWords(this, loginedUser, share.getWords());
            if (!checkForbiddenWordsResults.isSuccess()) {
                ToastUtils.displayTextShort2Ui(this, "文字中含有敏感词，不能发送");
                return;
            }
        }

        // Also inserts the share into the local table, which the status broadcasts below then
        // update.
        boolean savaResult = saveToLocalAndCompressImageIfExist();

        if (savaResult) {
            // Announces the pending share only once it exists locally, so a later FAILURE or
            // SUCCESS update has a row to change.
            sendIngBroadcast(share);

            if (!ContextUtils.hasNetwork(this)) {
                ToastUtils.displayTextShort2Ui(this, "发送失败，请先连接Wifi或蜂窝网络");
                sendFailBroadcast();
                return;
            }

            // 检测敏感词
            if (Validators.isEmpty(share.getDocId())) {
                Results checkForbiddenWordsResults = ForbiddenWordsHttpUtils.queryForbiddenWords(this, loginedUser, share.getWords());
                if (!checkForbiddenWordsResults.isSuccess()) {
                    if (checkForbiddenWordsResults.isForbidden()) {
                        sendForbiddenFailBroadcast();
                    }
                    else {
                        sendFailBroadcast();
                    }
                    return;
                }
            }

            try {
                noticeDb = new NoticeDB(this, loginedUser.getUserId());
                if (!Validators.isEmpty(imageUrls)) {
                    // The "enable" flag chooses between cutting images locally and uploading them
                    // to cloud storage, or sending originals to the site's own upload page. The
                    // same flag becomes storeType in uploadShare.
                    if (noticeDb.getNoticeState("enable")) {
                        // A single image gets a medium "m" and a large "l" version, while several
                        // images get small "s" and large "l" versions.
                        if (imageUrls.length <= 1) {
                            final String uuId = UUIDUtils.createId();
                            final Map<String, String> filePathMap = new HashMap<String, String>();

                            filePathMap.put("m", com.selmelia.weike.android.common.Constants.CLASS_IMAGE_PATH + uuId + "/m");
                            filePathMap.put("l", com.selmelia.weike.android.common.Constants.CLASS_IMAGE_PATH + uuId + "/l");

                            try {
                                // Cutting reads the original intent paths, not the compressed .tmp
                                // copies made earlier.
                                ImageCuttingUtils.cutingMiddleImage(ShareService.this, Uri.parse("file://" + imageUrls[0]),
                                        filePathMap);
                            }
                            catch (Throwable e) {
                                LogUtils.error("error.out", e.getMessage(), e);
                                ToastUtils.displayTextShort2Ui(this, "图片处理出错啦，请重试");
                                sendFailBroadcast();
                                return;
                            }

                            // HashMap order is unspecified, so "m" and "l" may upload in either
                            // order. Only the "m" result is added to retPathList, so it gains one
                            // entry for this image.
                            for (String sizeKey : filePathMap.keySet()) {
                                if (!uploadFile2Upy(filePathMap.get(sizeKey), uuId, sizeKey, "m")) {
                                    sendFailBroadcast();
                                    return;
                                }
                            }
                        }
                        else {
                            int loopNum = 0;
                            for (String imageUrl : imageUrls) {
                                // loopNum is increased before the test, so images 1 to 9 are
                                // handled and the loop stops at the tenth; for example, 12 picked
                                // images give 9 entries in retPathList.
                                if (++loopNum > 9) {
                                    break;
                                }
                                final String uuId = UUIDUtils.createId();
                                final Map<String, String> filePathMap = new HashMap<String, String>();

                                filePathMap.put("s", com.selmelia.weike.android.common.Constants.CLASS_IMAGE_PATH + uuId + "/s");
                                filePathMap.put("l", com.selmelia.weike.android.common.Constants.CLASS_IMAGE_PATH + uuId + "/l");

                                try {
                                    ImageCuttingUtils.cutSmallImage(ShareService.this, Uri.parse("file://" + imageUrl),
                                            filePathMap);
                                }
                                catch (Throwable e) {
                                    LogUtils.error("error.out", e.getMessage(), e);
                                    sendFailBroadcast();
                                    ToastUtils.displayTextShort2Ui(this, "图片处理出错啦，请重试");
                                    return;
                                }

                                for (String sizeKey : filePathMap.keySet()) {
                                    // Each image adds its "s" path to retPathList, keeping the
                                    // list in image order.
                                    if (!uploadFile2Upy(filePathMap.get(sizeKey), uuId, sizeKey, "s")) {
                                        sendFailBroadcast();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    else {
                        final boolean uploadResult = uploadImage2Wp();
                        if (!uploadResult) {
                            sendFailBroadcast();
                            return;
                        }
                    }
                }

                final boolean isSuccess = uploadShare();

                if (isSuccess) {
                    sendSuccessBroadcast();
                }
                else {
                    sendFailBroadcast();
                }
            }
            catch (Throwable e) {
                LogUtils.error("error.out", e.getMessage(), e);
                sendFailBroadcast();
                return;
            }
        }
        else {
            // Local saving failed, so no row or status broadcast is written, only a toast.
            ToastUtils.displayTextShort2Ui(this, "发送失败，请重试");
        }
    }

    /**
     * Builds the form parameters from the share and the collected image paths and posts them. It
     * returns true only when the reply parses and its "success" field is the string "1". Any
     * exception, such as an unparsable reply, yields false.
     */
    private boolean uploadShare() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", share.getId());
        paramsMap.put("userId", loginedUser.getUserId());// 用户id
        paramsMap.put("groupId", share.getGroupId());// 班级id
        if (!Validators.isEmpty(share.getWords())) {
            paramsMap.put("words", share.getWords());// 文字
        }

        // With no uploaded images the join is an empty string, so "pics" is left out.
        if (!Validators.isEmpty(StringUtils.join(retPathList.iterator(), ","))) {
            paramsMap.put("pics", StringUtils.join(retPathList.iterator(), ","));// 图片
        }

        if (!Validators.isEmpty(share.getSounds())) {
            paramsMap.put("sounds", share.getSounds());
        }

        // 文档需要的字段
        if (!Validators.isEmpty(share.getDocId())) {
            paramsMap.put("docs", share.getDocId());// 文档id
            paramsMap.put("title", share.getDocName());// 文档名称
        }

        paramsMap.put("shareType", String.valueOf(share.getShareType()));
        paramsMap.put("timeLength", String.valueOf(share.getTimeLength()));
        paramsMap.put("storeType", noticeDb.getNoticeState("enable") ? "1" : "0");
        if (!Validators.isEmpty(share.getPicsTip())) {
            paramsMap.put("picsTip", share.getPicsTip());// 图片的描述
        }
        // Current time in milliseconds, so each request differs.
        paramsMap.put("salt", String.valueOf(new Date().getTime()));
        paramsMap.put("ticket", loginedUser.getTicket());

        boolean isSuccess = true;
        try {
            String url = null;
            // Document shares go to a separate endpoint, and only they show their own success or
            // failure toast below.
            if (Validators.isEmpty(share.getDocId())) {
                url = loginedUser.getWebsiteConfig().getEtohUrl() + "/group/share.htm";
            }
            else {
                url = loginedUser.getWebsiteConfig().getEtohUrl() + "/usershare/share.htm";
            }

            final String ret = HttpUtils.requestURLPost(url, paramsMap, loginedUser.getTicket());
            if (StringUtils.isEmpty(ret)) {
                LogUtils.error("error.out", "分享数据上传失败，原因：服务器返回数据空");
                isSuccess = false;
            }
            else {
                LogUtils.debug("debug.out", ret);
                final JSONObject obj = new JSONObject(ret);
                if ("1".equals(obj.getString("success"))) {
                    // 更新groupShare信息
                    DBManager.getGroupShareDaoAdapter().modifyShareDataMayBatch(share.getId(), JsonUtils.getString(obj, "groupShare"));
                    if (!Validators.isEmpty(share.getDocId())) {
                        ToastUtils.displayTextShort2Ui(this, "分享成功");
                    }
                }
                else {
                    LogUtils.error("error.out", "服务返回失败");
                    isSuccess = false;
                    if (!Validators.isEmpty(share.getDocId())) {
                        ToastUtils.displayTextShort2Ui(this, "分享失败");
                    }
                }
            }
        }
        catch (Throwable e) {
            LogUtils.error("error.out", e.getMessage(), e);
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Uploads one cut image to cloud storage under a path built from the date index, the image's
     * uuid and its size key, for example ".../<uuid>/s.jpg". Only "m" and "s" results are
     * recorded, so the "l" upload is stored remotely but not listed in "pics". Returns false and
     * shows a toast if the upload fails.
     */
    private boolean uploadFile2Upy(String localFilePath, String uuId, String key, String type) {
        boolean isSuccess = true;

        final String saveFilePath = "/upload/class/" + DateUtils.getIndexName() + uuId + "/" + key + ".jpg";
        final Result<String> fileMark = fileUploadModel.uploadFileToUpySync(this, localFilePath, saveFilePath);

        if (fileMark.isSuccess()) {
            if ("m".equals(key)) {
                retPathList.add(fileMark.getValue());
            }
            else if ("s".equals(key)) {
                retPathList.add(fileMark.getValue());
            }
        }
        else {
            isSuccess = false;
            ToastUtils.displayTextShort2Ui(this, "云上传失败");
        }

        return isSuccess;
    }

    /**
     * Uploads originals one by one, stopping at the first failure; indices 0 to 8 are sent, so at
     * most 9 images.
     */
    private boolean uploadImage2Wp() {
        int num = imageUrls.length;

        boolean isSuccess = true;
        for (int i = 0; i < num; i++) {
            if (i <= 8) {
                isSuccess = uploadImage2Wp(i);
                if (!isSuccess) {
                    return isSuccess;
                }
            }
            else {
                break;
            }
        }

        return isSuccess;
    }

    /**
     * Posts one original file with the ticket in the query string and reads the "message" field of
     * the JSON reply as the remote path. A missing field makes getString throw, which is caught
     * here and returns false.
     */
    private boolean uploadImage2Wp(int imageUrlIndex) {
        boolean isSuccess = false;

        String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/uploadImage.htm?ticket=" + loginedUser.getTicket();
        String retStr = fileUploadModel.uploadFileToWpSync(url, new File(imageUrls[imageUrlIndex]));
        LogUtils.debug("debug.out", retStr);
        if (Validators.isEmpty(retStr)) {
            ToastUtils.displayTextShort2Ui(this, "图片上传失败");
        }
        else {
            try {
                final JSONObject jsonObject = new JSONObject(retStr);
                final String message = jsonObject.getString("message");
                if (!Validators.isEmpty(message)) {
                    retPathList.add(message);
                    isSuccess = true;
                }
                else {
                    // This also marks FAILURE here, in addition to the broadcast the caller sends
                    // when this returns false.
                    sendFailBroadcast();
                }
            }
            catch (Throwable e) {
                LogUtils.error("error.out", e.getMessage(), e);
                ToastUtils.displayTextShort2Ui(this, "图片上传服务返回错误");
            }
        }

        return isSuccess;
    }

    /**
     * Each status helper writes the status to the local row first, then broadcasts the share id
     * with the status value under the "success" key.
     */
    private void sendForbiddenFailBroadcast() {
        groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.SENSITIVE.getValue(), share.getId());
        Intent intent = new Intent("clazz.share.update");
        intent.putExtra("shareId", share.getId());
        intent.putExtra("success", ShareStatusEnum.SENSITIVE.getValue());
        sendBroadcast(intent);
    }

    private void sendFailBroadcast() {
        groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.FAILURE.getValue(), share.getId());
        Intent intent = new Intent("clazz.share.update");
        intent.putExtra("shareId", share.getId());
        intent.putExtra("success", ShareStatusEnum.FAILURE.getValue());
        sendBroadcast(intent);
    }

    /**
     * After the status update, a successful send also updates the home-page message list and asks
     * it to refresh.
     */
    private void sendSuccessBroadcast() {
        groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.SUCCESS.getValue(), share.getId());
        Intent intent = new Intent("clazz.share.update");
        intent.putExtra("shareId", share.getId());
        intent.putExtra("success", ShareStatusEnum.SUCCESS.getValue());
        sendBroadcast(intent);

        // Builds the summary line, for example "nick : hello" for text or "nick : [文档]name" for a
        // document.
        String content = loginedUser.getNickName() + " : ";

        if (!Validators.isEmpty(share.getDocId())) {
            content += "[文档]" + share.getDocName();
        }
        else {
            content += share.getWords();
        }

        // groupId may hold several comma-separated ids, and each id's entry gets the new time and
        // summary.
        String[] groupIds = StringUtils.split(share.getGroupId(), ",");
        for (int i = 0; i < groupIds.length; i++) {
            homePageMsgListDaoAdapter.modifyModifyTime(groupIds[i], NewMsgTypeEnum.BANJIQUAN.getValue(), loginedUser.getUserId(),
                    new Date(), content);
        }

        Intent msgIntent = new Intent("notification_broadcast");
        msgIntent.putExtra("new_msg", NewMsgTypeEnum.LOCAL_REFRESH.getValue());
        sendBroadcast(msgIntent);
    }

    private void sendIngBroadcast(GroupShare share) {
        Intent intent = new Intent("clazz.share.update");
        // Only this broadcast is limited to the app's own package, and it carries the whole share
        // instead of just its id.
        intent.setPackage(getPackageName());
        intent.putExtra("share", share);
        intent.putExtra("success", ShareStatusEnum.ING.getValue());
        sendBroadcast(intent);
    }

    /**
     * Compresses each picked image into a new .tmp file, stores their paths and a tip for the
     * first image on the share, then adds the share to the local table if it is not there yet. Any
     * exception makes it return false.
     */
    private boolean saveToLocalAndCompressImageIfExist() {
        boolean isSuccess = true;
        try {
            if (!Validators.isEmpty(imageUrls)) {
                final List<String> imageList = new ArrayList<String>();
                String savePath;
                for (String path : imageUrls) {
                    savePath = com.selmelia.weike.android.common.Constants.IMAGE_PATH + UUIDUtils.createId() + ".tmp";
                    ImageUtils.compressImage(this, path, savePath);
                    imageList.add(savePath);
                }

                // Local pics hold the compressed copies, while the uploads use the original paths.
                share.setPics(StringUtils.join(imageList.iterator(), ","));

                share.setPicsTip(ImageUtils.getImageTips(imageList.get(0)));
            }

            groupShareDao.addShareMayBatchIfNotExists(share);
        }
        catch (Throwable e) {
            isSuccess = false;
            LogUtils.error("error.out", e.getMessage(), e);
        }

        return isSuccess;
    }
}
