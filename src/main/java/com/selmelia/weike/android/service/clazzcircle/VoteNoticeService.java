/*
 * Sends a class-group notice that carries a vote to the server in the background, one intent at a
 * time. onHandleIntent reads the share, user, vote string and image URLs from the intent into
 * fields, saves the share locally, then checks the network and forbidden words before uploadNotice
 * posts the form. Every outcome after a successful local save goes through one of the
 * send*Broadcast methods. Each writes the new status to the local share table and broadcasts
 * "clazz.notice.update"; success also refreshes home-page message rows. The helpers read the
 * fields filled at the start of onHandleIntent, so they only work after that point.
 */
package com.selmelia.weike.android.service.clazzcircle;

import android.app.IntentService;
import android.content.Intent;

import com.selmelia.andframe.bigapple.utils.ContextUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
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
import com.selmelia.weike.android.util.ForbiddenWordsHttpUtils;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.JsonUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class VoteNoticeService extends IntentService {
    public static final String CONTEXT = "context";
    public static final String SHARE_IMAGE_URLS = "image_urls";
    private GroupShare share;
    public static final String SHARE = "share";
    public static final String VOTE = "vote";
    public static final String LOGINEDUSER = "loginedUser";
    public static final String PARAM_IS_MORE = "isMoreSel";
    private LoginedUser loginedUser;
    private NoticeDB nd;
    private String[] imageUrls;
    /**
     * Taken from the NoticeDB "enable" state and sent as storeType "1" when true, "0" when false.
     */
    private boolean isYpy;
    private String retVoicePath;
    private String vote;

    private HomePageMsgListDaoAdapter homePageMsgListDaoAdapter = DBManager.getHomePageMsgListDaoAdapter();
    private final GroupShareDaoAdapter groupShareDao = DBManager.getGroupShareDaoAdapter();
    private final FileUploadModel fileUploadModel = new FileUploadModel();

    /**
     * Maps a share id to the file paths joined into the "pics" parameter. onHandleIntent resets
     * the entry for each share it handles.
     */
    private final ConcurrentHashMap<String, List<String>> shareId2FilePathListMap = new ConcurrentHashMap<String, List<String>>();

    public VoteNoticeService() {
        super("VoteNoticeService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The share and user extras are dereferenced right away, so an intent without them throws
        // before anything is saved or broadcast.
        imageUrls = intent.getStringArrayExtra(SHARE_IMAGE_URLS);

        loginedUser = (LoginedUser) intent.getSerializableExtra(LOGINEDUSER);
        share = (GroupShare) intent.getSerializableExtra(SHARE);
        vote = intent.getStringExtra(VOTE);
        // Puts a fresh empty list for this share id. With it empty, uploadNotice sends no "pics"
        // parameter.
        shareId2FilePathListMap.put(share.getId(), new ArrayList<String>());
        nd = new NoticeDB(this, loginedUser.getUserId());
        isYpy = nd.getNoticeState("enable");

        // If the local save fails, only a toast is shown: no broadcast is sent and no status is
        // written.
        boolean saveToDb = saveToLocalAndCompressImageIfExist();
        if (saveToDb) {
            // The in-progress broadcast goes out before the network check so the list can show the
            // share as sending. Every later path then replaces that status.
            sendIngBroadcast(share);
            if (!ContextUtils.hasNetwork(this)) {
                ToastUtils.displayTextShort2Ui(VoteNoticeService.this, "发送失败，请先连接Wifi或蜂窝网络");
                sendFailBroadcast();
                return;
            } else {
                // The forbidden-word query runs only when the share has text. A failed query that
                // is not a forbidden result is treated as a plain send failure.
                if (!Validators.isEmpty(share.getWords())) {
                    Results result = ForbiddenWordsHttpUtils.queryForbiddenWords(
                            VoteNoticeService.this,
                            loginedUser,
                            share.getWords());
                    if (!result.isSuccess()) {
                        if (result.isForbidden()) {
                            ToastUtils.displayTextShort2Ui(VoteNoticeService.this, "文字中含有敏感词，不能发送");
                            sendForbiddenFailBroadcast();
                        } else {
                            sendFailBroadcast();
                        }
                        return;
                    }
                }

                // Any throwable from the upload becomes a failure broadcast, so the stored status
                // does not stay in the in-progress state.
                try {
                    boolean isSuccess = uploadNotice();
                    if (isSuccess) {
                        sendSuccessBroadcast();
                    } else {
                        sendFailBroadcast();
                    }
                } catch (Throwable e) {
                    LogUtils.error("error.out", e.getMessage(), e);
                    sendFailBroadcast();
                }
            }
        } else {
            ToastUtils.displayTextShort2Ui(VoteNoticeService.this, "发送失败，请重试");
        }
    }

    /**
     * 保存分享数据到本地
     */
    private boolean saveToLocalAndCompressImageIfExist() {
        boolean saveToDb = true;
        try {
            // Insertion is guarded by the DAO's if-not-exists call. Any throwable here makes the
            // method return false.
            groupShareDao.addShareDataIfNotExists(share, loginedUser.getUserId());
        } catch (Throwable e) {
            saveToDb = false;
            LogUtils.error("error.out", e.getMessage(), e);
        }

        return saveToDb;
    }

    private void sendIngBroadcast(GroupShare share) {
        Intent intent = new Intent("clazz.notice.update");
        intent.setPackage(getPackageName());
        intent.putExtra(SHARE, share);
        intent.putExtra("success", ShareStatusEnum.ING.getValue());
        sendBroadcast(intent);
    }

    private void sendForbiddenFailBroadcast() {
        // The status is written by id, then set on the in-memory share and the whole row is saved
        // again. This keeps the object and the stored row in agreement. The same three steps
        // appear in the failure and success methods.
        groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.SENSITIVE.getValue(), share.getId());
        share.setStatus(ShareStatusEnum.SENSITIVE.getValue());
        groupShareDao.modifyShareData(share, loginedUser.getUserId());

        // 通知班群圈,刷新列表
        Intent intent = new Intent("clazz.notice.update");
        intent.putExtra("shareId", share.getId());
        intent.putExtra("success", ShareStatusEnum.SENSITIVE.getValue());
        sendBroadcast(intent);
    }

    private void sendFailBroadcast() {
        groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.FAILURE.getValue(), share.getId());
        share.setStatus(ShareStatusEnum.FAILURE.getValue());
        groupShareDao.modifyShareData(share, loginedUser.getUserId());

        // 通知班群圈,刷新列表
        Intent intent = new Intent("clazz.notice.update");
        intent.putExtra("shareId", share.getId());
        intent.putExtra("success", ShareStatusEnum.FAILURE.getValue());
        sendBroadcast(intent);
    }

    private void sendSuccessBroadcast() {
        groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.SUCCESS.getValue(), share.getId());
        share.setStatus(ShareStatusEnum.SUCCESS.getValue());
        groupShareDao.modifyShareData(share, loginedUser.getUserId());

        // 通知班群圈,刷新列表
        Intent intent = new Intent("clazz.notice.update");
        intent.putExtra("shareId", share.getId());
        intent.putExtra("success", ShareStatusEnum.SUCCESS.getValue());
        sendBroadcast(intent);

        // Builds the home-page preview text with this precedence: pictures, then sounds, then vote
        // lists, then plain words. For example, a share with both pictures and a vote list from
        // user "Li" gives "Li : [图片]".
        String content = loginedUser.getNickName() + " : ";
        if (!Validators.isEmpty(share.getPics())) {
            content += "[图片]";
        } else if (!Validators.isEmpty(share.getSounds())) {
            content += "[语音]";
        } else if (!Validators.isEmpty(share.getVoteLists())) {
            content += "[投票]" + share.getWords();
        } else {
            content += share.getWords();
        }

        // 发送通知,刷新起始页
        String[] groupIds = StringUtils.split(share.getGroupId(), ",");
        for (int i = 0; i < groupIds.length; i++) {
            // 修改修改时间
            homePageMsgListDaoAdapter.modifyModifyTime(groupIds[i], NewMsgTypeEnum.BANJIQUAN.getValue(), loginedUser.getUserId(), new Date(), content);
        }
        // A single refresh broadcast follows all the row updates, so listeners read the rows after
        // they have changed.
        Intent localIntent = new Intent("notification_broadcast");
        localIntent.putExtra("new_msg", NewMsgTypeEnum.LOCAL_REFRESH.getValue());
        sendBroadcast(localIntent);
    }

    /**
     * Returns true only when the server replies with non-empty JSON whose "success" field is the
     * string "1". An empty reply, another value or any exception gives false.
     */
    private boolean uploadNotice() {
        boolean isSuccess = true;
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("id", share.getId());
        paramsMap.put("groupId", share.getGroupId());
        paramsMap.put("userId", loginedUser.getUserId());
        paramsMap.put("senderName", loginedUser.getNickName());
        if (!Validators.isEmpty(share.getWords())) {
            paramsMap.put("words", share.getWords());
        }
        // The list is joined twice, once to test for emptiness and once to build the value. "pics"
        // is sent only when the joined string is non-empty.
        if (shareId2FilePathListMap.get(share.getId()) != null && !Validators.isEmpty(StringUtils.join(shareId2FilePathListMap.get(share.getId()).iterator(), ","))) {
            paramsMap.put("pics", StringUtils.join(shareId2FilePathListMap.get(share.getId()).iterator(), ","));
        }
        if (!Validators.isEmpty(retVoicePath)) {
            paramsMap.put("sounds", retVoicePath);
        }
        paramsMap.put("shareType", String.valueOf(share.getShareType()));
        paramsMap.put("timeLength", String.valueOf(share.getTimeLength()));
        // Tells the server which storage the attachments use, based on the notice "enable" state
        // read in onHandleIntent.
        paramsMap.put("storeType", isYpy ? "1" : "0");
        if (!Validators.isEmpty(share.getPicsTip())) {
            paramsMap.put("picsTip", share.getPicsTip());
        }
        paramsMap.put("signSwitch", String.valueOf(share.getSignSwitch()));
        // The vote string from the intent is sent unchanged, and it is put even when the extra was
        // absent.
        paramsMap.put("optonContent", vote);
        LogUtils.info("TAG", "vote==" + vote);
        // The ticket goes both in the form fields and as an argument to the POST helper.
        paramsMap.put("ticket", loginedUser.getTicket());
        try {
            String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/group/sendGroupNotice.htm";
            // The request runs on the service's worker thread, so a blocking call does not stall
            // the UI.
            String ret = HttpUtils.requestURLPost(url, paramsMap, loginedUser.getTicket());
            LogUtils.debug("debug.out", ret);
            if (StringUtils.isEmpty(ret)) {
                LogUtils.error("error.out", "分享数据上传失败，原因：服务器返回数据空");
                isSuccess = false;
            } else {
                JSONObject retObj = new JSONObject(ret);
                // getString throws if the "success" key is missing. The outer catch turns that
                // into false, just like a parse error.
                if ("1".equals(retObj.getString("success"))) {
                } else {
                    LogUtils.error("error.out", "服务返回失败");
                    isSuccess = false;
                    // The server's "message" text is shown to the user before the caller
                    // broadcasts the failure.
                    ToastUtils.displayTextShort2Ui(this, JsonUtils.getString(retObj, "message"));
                }
            }
        } catch (Throwable e) {
            // 空指针,超时....
            LogUtils.error("error.out", e.getMessage(), e);
            isSuccess = false;
        }
        return isSuccess;
    }
}
