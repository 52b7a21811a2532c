/*
 * Sends one class notice (a GroupShare) on a background worker. It reads the logged-in user and
 * the share from the intent extras, stores the share locally, broadcasts an in-progress status,
 * then checks the network and forbidden words. Next it uploads any picture and sound/video file
 * and finally posts the notice fields to the server. The upload methods leave server paths in
 * videoThumbnailPath and videoPath, which uploadNotice reads, so uploads must run first. Once the
 * local save succeeds, every path ends in a status broadcast that also writes the status to the
 * local share table.
 */
package com.selmelia.weike.android.service.clazzcircle;

import android.app.IntentService;
import android.content.Intent;

import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.utils.ContextUtils;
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
import com.selmelia.weike.android.enums.ShareTypeEnum;
import com.selmelia.weike.android.model.FileUploadModel;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.ForbiddenWordsHttpUtils;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

/**
 * IntentService handles queued intents one at a time on a single worker thread, so the instance
 * fields below are shared by successive notices.
 */
public class NoticeService3 extends IntentService{
	
	/**
	 * Callers must put a LoginedUser and a GroupShare under these keys; onHandleIntent
	 * dereferences both without checking for null.
	 */
	public static final String LOGINEDUSER = "loginedUser";
	public static final String SHARE = "share";
	
	private LoginedUser loginedUser;
	private GroupShare share;
	private HomePageMsgListDaoAdapter homePageMsgListDaoAdapter = DBManager.getHomePageMsgListDaoAdapter();
	private final GroupShareDaoAdapter groupShareDao = DBManager.getGroupShareDaoAdapter();
	private final FileUploadModel fileUploadModel = new FileUploadModel();
	/**
	 * Read from the NoticeDB "enable" state for each intent. It picks the upload method for each
	 * file and the storeType value ("1" when true, "0" otherwise) sent in uploadNotice.
	 */
	private boolean isYpy;
	private NoticeDB nd;
	/**
	 * Stays null when the share has no sound; uploadNotice sends it as "sounds" only when it is
	 * non-empty.
	 */
	private String videoPath;//语音和视频都用这个属性
	/**
	 * Holds the uploaded picture's server path, sent as "pics" only when non-empty.
	 */
	private String videoThumbnailPath;// 视频缩略图 
	
	public NoticeService3(){
		super("NoticeService3");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		loginedUser = (LoginedUser)intent.getSerializableExtra(LOGINEDUSER);
		share = (GroupShare)intent.getSerializableExtra(SHARE);
		// Reset on every intent, because otherwise a previous notice's uploaded paths would be
		// posted with a share that has no attachments.
		videoPath = null;
		videoThumbnailPath = null;
		// 状态查询
		nd = new NoticeDB(this, loginedUser.getUserId());
		isYpy = nd.getNoticeState("enable");
		
		// The local row must exist before any status update modifies it. If the save fails, the
		// method returns with only a toast and no broadcast.
		if(!saveToLocalIfExist()){
			ToastUtils.displayTextShort2Ui(this, "发送失败，请重试");
			return;
		}
		
		//发送中
		sendIngBroadcast(share);
		
		// 判断是否有网络
        if (!ContextUtils.hasNetwork(this))
        {
        	ToastUtils.displayTextShort2Ui(this, "发送失败，请先连接Wifi或蜂窝网络");
            // 发送失败广播
        	sendFailBroadcast();
            return;
        }
		
		// 检测敏感词退，发送失败
		if(!Validators.isEmpty(share.getWords()))
		{
			// Only runs when the share has words. A non-forbidden failure of the check still
			// counts as a general send failure, without a toast.
			Results result = ForbiddenWordsHttpUtils.queryForbiddenWords(this, loginedUser, share.getWords());
			if(!result.isSuccess())
			{
				if(result.isForbidden())
				{
					ToastUtils.displayTextShort2Ui(this, result.getMessage());
					sendForbiddenFailBroadcast();
					return;
				}
				else
				{
					sendFailBroadcast();
					return;
				}
			}
		}
		
		try
		{
			// 有图片上传图片
			if (!Validators.isEmpty(share.getPics())){
				
				if (isYpy){
					String pic = share.getPics();
					
					// Derives the upload name from the file's base name. For example,
					// "/sdcard/a/img_01.jpg" gives fileName "img_01.jpg" and fName "img_01". A
					// path without "/" such as "photo.jpg", or a name without ".", leaves fName
					// empty, so a fresh id from UUIDUtils is used instead.
					int index = pic.lastIndexOf("/");
					String fileName = "";
					if(index != -1){
						fileName = pic.substring(index + 1);
					}
					
					index = fileName.lastIndexOf(".");
					String fName = "";
					if(index != -1){
						fName = fileName.substring(0, index);
					}
					
					if (!uploadImage2Upy(share.getPics(), StringUtils.isEmpty(fName) ? UUIDUtils.createId():fName)){
						sendFailBroadcast();
						return;
					}	
				}else{
					if(!uploadImage2Wp()){//不同意云盘是传到微片
						sendFailBroadcast();
						return;
					}
				}
			}
			
			// 有语音上传语音
			if (!Validators.isEmpty(share.getSounds()))
			{
				if (isYpy){
					// Same name derivation as for the picture, applied to the sound path (the
					// variable keeps the name pic).
					String pic = share.getSounds();
					
					int index = pic.lastIndexOf("/");
					String fileName = "";
					if(index != -1){
						fileName = pic.substring(index + 1);
					}
					
					index = fileName.lastIndexOf(".");
					String fName = "";
					if(index != -1){
						fName = fileName.substring(0, index);
					}
					
					if(!uploadVideo2Upy(share.getSounds(), StringUtils.isEmpty(fName) ? UUIDUtils.createId():fName)){
						sendFailBroadcast();
						return;
					}
				}else{
					if(!uploadVideo2Wp()){
						sendFailBroadcast();
						return;
					}
				}
			}
			
			// 上传分享数据
			boolean isSuccess = uploadNotice();
			
			// uploadNotice uses the paths stored by the uploads above, so it must stay after them.
			if (isSuccess)
			{
				// 发送成功广播
				sendSuccessBroadcast();
			}
			else
			{
    			ToastUtils.displayTextShort2Ui(NoticeService3.this, "亲，通知提交失败了，请重试一下");
				// 发送失败广播
				sendFailBroadcast();
			}
		}
		catch (Throwable e)
		{
			LogUtils.error("error.out", e.getMessage(), e);
			sendFailBroadcast();
		}
	}
	
	/**
	 * Always inserts the share; any Throwable from the DAO is logged and reported as false.
	 */
	private boolean saveToLocalIfExist() {
		try {
			groupShareDao.addShare(share);
			return true;
		} catch (Throwable e) {
			LogUtils.error("error.out", e.getMessage(), e);
			return false;
		}
	}
	
	private boolean uploadImage2Upy(String localFilePath, String uuId){
		// 云图片保存路径
		String saveFilePath = "/upload/class/" + DateUtils.getIndexName() + uuId + "/m.jpg";
		Result<String> result = fileUploadModel.uploadFileToUpySync(this, localFilePath, saveFilePath);
		if(result.isSuccess()){
			// The returned path goes to uploadNotice, while the share's pics is replaced by a
			// fixed file-host prefix plus that path. The status broadcasts later save this value
			// locally.
			videoThumbnailPath = result.getValue();
			share.setPics("http://filehost.example/" + videoThumbnailPath);
			return true;
		}else{
			ToastUtils.displayTextShort2Ui(this, "云上传视频缩略图失败");
			return false;
		}
	}
	
	private boolean uploadVideo2Upy(String localFilePath, String uuId){
		// 云视频保存路径
		String saveFilePath = "/upload/class/" + DateUtils.getIndexName() + uuId + ".mp4";
		Result<String> result = fileUploadModel.uploadFileToUpySync(this, localFilePath, saveFilePath);
		if(result.isSuccess()){
			videoPath = result.getValue();
			return true;
		}else{
			ToastUtils.displayTextShort2Ui(this, "云上传视频失败");
			return false;
		}
	}
	
	private boolean uploadImage2Wp(){
		// The ticket travels in the query string. The response is expected to be JSON whose
		// "message" holds the stored path.
		String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/uploadImage.htm?ticket=" + loginedUser.getTicket();
		String retStr = fileUploadModel.uploadFileToWpSync(url, new File(share.getPics()));
		
		LogUtils.debug("debug.out", retStr);

		if (Validators.isEmpty(retStr)){
			ToastUtils.displayTextShort2Ui(this, "图片上传服务器失败");
			return false;
		}
		
		try{
			JSONObject jsonData = new JSONObject(retStr);
			
			// org.json's getString throws when "message" is absent, which the catch below turns
			// into false.
			String message = jsonData.getString("message");
			
			if (!Validators.isEmpty(message)){
				videoThumbnailPath = message;
				// Unlike the other picture upload, pics is set to the raw returned path with no
				// host prefix.
				share.setPics(videoThumbnailPath);
				return true;
			}else{
				sendFailBroadcast();
				return false;
			}
		} catch (Throwable e) {
			LogUtils.error("error.out", e.getMessage(), e);
			ToastUtils.displayTextShort2Ui(this, "图片上传服务器错误");
			return false;
		}
	}
	
	private boolean uploadVideo2Wp(){
		// Same request and response handling as the picture upload, using the sound file and
		// uploadSound.htm.
		String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/uploadSound.htm?ticket=" + loginedUser.getTicket();
		String retStr = fileUploadModel.uploadFileToWpSync(url, new File(share.getSounds()));

		if (Validators.isEmpty(retStr)){
			ToastUtils.displayTextShort(this, "视频上传服务器失败");
			return false;
		}
		
		LogUtils.debug("debug.out", retStr);
		try{
			JSONObject jsonData = new JSONObject(retStr);
			
			String message = jsonData.getString("message");
			
			if (!Validators.isEmpty(message))
			{
				videoPath = message;
				return true;
			}
			else
			{
				sendFailBroadcast();
				return false;
			}
		} catch (Throwable e) {
			LogUtils.error("error.out", e.getMessage(), e);
			ToastUtils.displayTextShort2Ui(this, "视频上传服务器失败");
			return false;
		}
	}
	
	/**
	 * Only this broadcast carries the whole share object and is limited to this app's package; the
	 * other status broadcasts carry just shareId.
	 */
	private void sendIngBroadcast(GroupShare share)
	{
		Intent intent = new Intent("clazz.notice.update");
		intent.setPackage(getPackageName());
		intent.putExtra("share", share);
		intent.putExtra("success", ShareStatusEnum.ING.getValue());
		sendBroadcast(intent);
	}

	private void sendForbiddenFailBroadcast()
	{
		// The status is written by id and then with the full share data, so both the local record
		// and the in-memory share say SENSITIVE before listeners are told.
		groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.SENSITIVE.getValue(), share.getId());
		share.setStatus(ShareStatusEnum.SENSITIVE.getValue());
		groupShareDao.modifyShareData(share, loginedUser.getUserId());
		
		Intent intent = new Intent("clazz.notice.update");
		intent.putExtra("shareId", share.getId());
		intent.putExtra("success", ShareStatusEnum.SENSITIVE.getValue());
		sendBroadcast(intent);
	}
	
	private void sendFailBroadcast()
	{
		// Same sequence as the sensitive case, with FAILURE as the status.
		groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.FAILURE.getValue(), share.getId());
		share.setStatus(ShareStatusEnum.FAILURE.getValue());
		groupShareDao.modifyShareData(share, loginedUser.getUserId());
		
		Intent intent = new Intent("clazz.notice.update");
		intent.putExtra("shareId", share.getId());
		intent.putExtra("success", ShareStatusEnum.FAILURE.getValue());
		sendBroadcast(intent);
	}
	
	private void sendSuccessBroadcast()
	{
		// Same status sequence as the other outcomes, followed by the home page updates below.
		groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.SUCCESS.getValue(), share.getId());
		share.setStatus(ShareStatusEnum.SUCCESS.getValue());
		groupShareDao.modifyShareData(share, loginedUser.getUserId());
		
		Intent intent = new Intent("clazz.notice.update");
		intent.putExtra("shareId", share.getId());
		intent.putExtra("success", ShareStatusEnum.SUCCESS.getValue());
		sendBroadcast(intent);
		
		//更新首页班级圈信息
		String content = loginedUser.getNickName() + " : ";
		
		if(!Validators.isEmpty(share.getPics())){
			if(share.getShareType() == ShareTypeEnum.VIDEO.getValue()){
				content += "[视频]";
			}else{
				content += "[图片]";
			}
		}else if(!Validators.isEmpty(share.getSounds())){
			if(share.getShareType() == ShareTypeEnum.VIDEO.getValue()){
				content += "[视频]";
			}else{
				content += "[语音]";
			}
		}else{
			content += share.getWords();
		}
		
		// groupId is comma-separated, and each group gets its own home-page entry update. For
		// example, "g1,g2" makes two modifyModifyTime calls with the same content and time.
		String[] groupIds = StringUtils.split(share.getGroupId(), ",");
		for(int i = 0 ; i < groupIds.length ; i++){
			homePageMsgListDaoAdapter.modifyModifyTime(groupIds[i], NewMsgTypeEnum.BANJIQUAN.getValue(), loginedUser.getUserId(), new Date(), content);
		}
		// 更新首页信息
		intent = new Intent("notification_broadcast");
		intent.putExtra("new_msg", NewMsgTypeEnum.LOCAL_REFRESH.getValue());
		sendBroadcast(intent);
	}
	
	/**
	 * 上传分享数据
	 */
	private boolean uploadNotice()
	{
		// Starts true and becomes false on an empty response, a "success" value other than "1", or
		// any exception, which includes a missing "success" key.
		boolean isSuccess = true;
		
		try
		{
			HashMap<String, String> paramsMap = new HashMap<String, String>();

			paramsMap.put("id", share.getId());
			paramsMap.put("groupId", share.getGroupId());
			paramsMap.put("userId", loginedUser.getUserId());
			paramsMap.put("senderName", loginedUser.getNickName());
			paramsMap.put("words", share.getWords());
			// The optional fields pics, picsTip and sounds are added only when non-empty, so the
			// server never receives them as empty values.
			if(!Validators.isEmpty(videoThumbnailPath)){
				paramsMap.put("pics", videoThumbnailPath);
			}
			if(!Validators.isEmpty(share.getPicsTip())){
				paramsMap.put("picsTip", share.getPicsTip());
			}
			if(!Validators.isEmpty(videoPath)){
				paramsMap.put("sounds", videoPath);// 语音和视频都用这个
			}
			paramsMap.put("shareType", String.valueOf(share.getShareType()));
			paramsMap.put("timeLength", String.valueOf(share.getTimeLength()));
			paramsMap.put("storeType", isYpy? "1" : "0");
			paramsMap.put("signSwitch", String.valueOf(share.getSignSwitch()));
			paramsMap.put("ticket", loginedUser.getTicket());
			
			String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/group/sendGroupNotice.htm";

			// The ticket is passed both as a form parameter and as a separate argument to
			// requestURLPost.
			String retStr = HttpUtils.requestURLPost(url, paramsMap, loginedUser.getTicket());

			LogUtils.debug("debug.out", retStr);

			if (StringUtils.isEmpty(retStr)){
				isSuccess = false;
				LogUtils.error("error.out", "分享数据上传失败，原因：服务器返回数据空");
			}else{
				JSONObject json = new JSONObject(retStr);
				
				if (!"1".equals(json.getString("success"))){
					isSuccess = false;
					LogUtils.error("error.out", "服务返回失败");
				}
			}
		}catch (Throwable e){
			isSuccess = false;
			LogUtils.error("error.out", e.getMessage(), e);
		}

		return isSuccess;
	}

}
