/*
 * Publishes a class-circle share from a background IntentService. onHandleIntent first stores the
 * GroupShare locally and broadcasts it as in progress. It then uploads the share's picture and
 * sound, and finally posts the share's fields, with the returned file paths, to /group/share.htm.
 * The NoticeDB "enable" flag chooses the route for each file: resized copies go through
 * uploadFileToUpySync, and otherwise the raw file goes to the site's upload pages. The helpers
 * pass per-request state through instance fields, so every upload must finish before uploadHairTew
 * builds its request, and each return path ends in a "clazz.share.update" broadcast after the
 * stored status changes.
 */
package com.selmelia.weike.android.service.clazzcircle;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.selmelia.andframe.bigapple.asynctask.helper.Result;
import com.selmelia.andframe.bigapple.utils.ContextUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.uuid.UUIDUtils;
import com.selmelia.weike.android.common.Constants;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.GroupShareDaoAdapter;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.model.FileUploadModel;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.ImageCuttingUtils;
import com.selmelia.weike.android.util.ImageUtils;
import com.selmelia.weike.android.util.JsonUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class HairTewService extends IntentService
{
	/**
	 * Used by both upload routes; its uploadFileToUpySync and uploadFileToWpSync calls block the
	 * service's worker thread until each upload returns.
	 */
	private final FileUploadModel fileUploadModel = new FileUploadModel();
	
	public static final String LOGINEDUSER = "loginedUser";
	public static final String CONTEXT = "context";

	/**
	 * Intent extra key for the GroupShare; it holds the same "share" value as
	 * NoticeService.NOTICE.
	 */
	public static final String HAIRTEW = "share";
	
	private LoginedUser loginedUser;
	
	private NoticeDB noticeDB;
	
	private final GroupShareDaoAdapter groupShareDao;
	
	private GroupShare share;

	/**
	 * Remote image path, set by uploadFileToUpy for the "m" copy or by uploadImage2Wp; while it
	 * stays null or empty, uploadHairTew leaves out "pics".
	 */
	private String retImagePath;
	
	/**
	 * Remote sound path, filled by either sound route; while it stays empty, uploadHairTew leaves
	 * out "sounds".
	 */
	private String retVoicePath;
	
	public HairTewService()
	{
		super("HairTewService");
		this.groupShareDao = DBManager.getGroupShareDaoAdapter();
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// IntentService handles one intent at a time on its worker thread, so these fields
		// describe only the current request; both extras are read without a null check.
		loginedUser = (LoginedUser)intent.getSerializableExtra(LOGINEDUSER);
		share = (GroupShare)intent.getSerializableExtra(HAIRTEW);
		// Reset so that paths returned for an earlier intent are not posted with this share.
		retImagePath = null;
		retVoicePath = null;
		
		noticeDB = new NoticeDB(HairTewService.this, loginedUser.getUserId());
		
		//存数据库
		saveToLoacl();
		
		// The local save and the in-progress broadcast run before this check, so an offline
		// attempt still leaves a stored share, which sendFailBroadcast then marks FAILURE.
		if (!ContextUtils.hasNetwork(HairTewService.this))
		{
			ToastUtils.displayTextShort2Ui(HairTewService.this, "发送失败，请先连接Wifi或蜂窝网络");
			
			sendFailBroadcast();
			
			return;
		}
		
		try
		{
			// 上传图片
			if (!Validators.isEmpty(share.getPics()))
			{
				// When enabled, ImageCuttingUtils writes an "m" and an "l" copy under
				// CLASS_IMAGE_PATH/<id>/, and both are uploaded under the same id; otherwise the
				// original file goes to the uploadImage.htm page.
				if(noticeDB.getNoticeState("enable")){
					HashMap<String, String> filePathMap = new HashMap<String, String>();
					final String id = UUIDUtils.createId();
					filePathMap.put("m", Constants.CLASS_IMAGE_PATH + id + "/m");
					filePathMap.put("l", Constants.CLASS_IMAGE_PATH + id + "/l");
					try
					{
						ImageCuttingUtils.cutingMiddleImage(HairTewService.this, Uri.parse("file://" + share.getPics()), filePathMap);
					}
					catch (Throwable e1)
					{
						LogUtils.error("error.out", e1.getMessage(), e1);
						ToastUtils.displayTextShort2Ui(HairTewService.this, "图片压错处理失败");
						sendFailBroadcast();
						return;
					}
					
					// HashMap order is unspecified, but only the "m" upload sets retImagePath, so
					// the order does not change the result; the first failed upload ends the
					// request.
					for (String key : filePathMap.keySet())
					{
						if (!uploadFile2Upy(filePathMap.get(key), id, key, "image"))
						{
							sendFailBroadcast();
							return;
						}
					}
				} else {
					if(!uploadImage2Wp()){
						sendFailBroadcast();
						return;
					}
				}
			}

			// 上传音频
			if (!Validators.isEmpty(share.getSounds()))
			{
				if(noticeDB.getNoticeState("enable")){
					// The sound gets a fresh id and an empty key, because uploadFileToUpy ignores
					// the key for voice paths.
					if(!uploadFile2Upy(share.getSounds(), UUIDUtils.createId(), "", "voice")){
						sendFailBroadcast();
						return;
					}
				} else {
					if(!uploadVoice2Wp()){
						sendFailBroadcast();
						return;
					}
				}
			}

			// 提交数据
			boolean isSuccess = uploadHairTew();
			// Reached only when every requested upload succeeded, so retImagePath and retVoicePath
			// now hold whatever the server returned.
			if (isSuccess)
			{
				sendSuccessBroadcast();
			} else {
				ToastUtils.displayTextShort2Ui(HairTewService.this, "亲，通知提交失败了，请重试一下");
				
				sendFailBroadcast();
			}
		}
		catch (Throwable e)
		{
			// Catches anything thrown by the uploads or the post, so errors inside this block
			// still mark the share FAILURE and notify listeners.
			LogUtils.error("error.out", e.getMessage(), e);
			
			sendFailBroadcast();
		}
	}
	
	/**
	 * 提交图说数据
	 */
	private boolean uploadHairTew()
	{
		// Builds the form from the share and the upload results, then posts it. The result is
		// false on an empty reply, on a "success" value other than "1", or on any exception.
		boolean isSuccess = true;
		
		// 定义请求参数
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("id", share.getId());
		paramsMap.put("userId", loginedUser.getUserId());// 用户ID
		paramsMap.put("groupId", share.getGroupId());
		if (!Validators.isEmpty(share.getWords()))
		{
			paramsMap.put("words", share.getWords());
		}
		
		if (!Validators.isEmpty(retImagePath))
		{
			paramsMap.put("pics", retImagePath);
		}
		if (!Validators.isEmpty(retVoicePath))
		{
			paramsMap.put("sounds", retVoicePath);
		}
		
		paramsMap.put("shareType", String.valueOf(share.getShareType()));
		paramsMap.put("timeLength", String.valueOf(share.getTimeLength()));
		// Read from the same NoticeDB flag that chose the upload route: "1" when enabled, "0"
		// otherwise.
		paramsMap.put("storeType", noticeDB.getNoticeState("enable") ? "1" : "0");
		
		if (!Validators.isEmpty(share.getPics()))
		{
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Decodes only the header, so no pixels are loaded. A 1080x1920 file gives picsTip
			// "1080,1920", and a file BitmapFactory cannot decode gives "-1,-1".
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(share.getPics(), option);
			
			String picsTip = option.outWidth + "," + option.outHeight;
			paramsMap.put("picsTip", picsTip);
			
			LogUtils.debug("debug.out", "图片规格：" + picsTip);
		}
		
		// Current time in milliseconds, sent as a decimal string with each request.
		paramsMap.put("salt", new Date().getTime() + "");
		
		paramsMap.put("ticket", loginedUser.getTicket());
		
		try
		{
			String ret = HttpUtils.requestURLPost(loginedUser.getWebsiteConfig().getEtohUrl() + "/group/share.htm", paramsMap, loginedUser.getTicket());
			LogUtils.debug("debug.out", ret);
			
			if (StringUtils.isEmpty(ret))
			{
				LogUtils.error("error.out", "图说数据上传失败，原因：服务器返回数据空");
				isSuccess = false;
			}
			else
			{
				JSONObject obj = new JSONObject(ret);
				
				// Android's JSONObject.getString also turns a numeric 1 into "1"; a missing
				// "success" key throws and is caught below as a failure.
				if (!"1".equals(obj.getString("success")))
				{
					LogUtils.error("error.out", "通知数据上传失败，原因：服务器返回不符合Json串规格");
					isSuccess = false;
				} else {
					// On success, the local record for this id is updated with the server's
					// "groupShare" JSON.
					DBManager.getGroupShareDaoAdapter().modifyShareDataMayBatch(share.getId(), JsonUtils.getString(obj, "groupShare"));
				}
			}
		}
		catch (Throwable e)
		{
			LogUtils.error("error.out", e.getMessage(), e);
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	/**
	 * 上传文件
	 */
	private boolean uploadFile2Upy(String localFilePath, String uuId, String key, String type)
	{
		boolean isSuccess = true;
		
		//组装保存路径
		String saveFilePath = null;
		// For id abc and key m, an image goes to "/upload/class/" + DateUtils.getIndexName() +
		// "abc/m.jpg". A voice file goes to the same prefix + "abc.amr", with no key.
		if(type.equals("image")){
			saveFilePath = "/upload/class/" + DateUtils.getIndexName() + uuId + "/" + key + ".jpg";
		} else {
			saveFilePath = "/upload/class/" + DateUtils.getIndexName() + uuId + ".amr";
		}
		Result<String> result = fileUploadModel.uploadFileToUpySync(HairTewService.this, localFilePath, saveFilePath);
		if (result.isSuccess())
		{
			// Only the "m" copy's returned path is kept for posting; the "l" copy is uploaded but
			// its value is not stored.
			if (key.equals("m") && type.equals("image"))
			{
				retImagePath = result.getValue();
			} else if(type.equals("voice")){
				retVoicePath = result.getValue();
			}
		}
		else
		{
			ToastUtils.displayTextShort2Ui(HairTewService.this, "云上传文件失败");
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	/**
	 * 上传图片
	 */
	private boolean uploadImage2Wp(){
		boolean isSuccess = false;
		// The ticket travels in the query string; the reply is parsed as JSON whose "message"
		// field becomes the stored image path.
		String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/uploadImage.htm?ticket=" + loginedUser.getTicket();
		File file = new File(share.getPics());
		
		String retStr = fileUploadModel.uploadFileToWpSync(url, file);
		LogUtils.debug("debug.out", retStr);
		
		if (Validators.isEmpty(retStr))
		{
			ToastUtils.displayTextShort(HairTewService.this, "图片上传失败");
		}
		else
		{
			try
			{
				JSONObject obj = new JSONObject(retStr);
				// A reply that is not JSON or has no "message" throws, is caught below, and leaves
				// the method returning false.
				retImagePath = obj.getString("message");
				isSuccess = true;
			}catch (Throwable e)
			{
				LogUtils.error("error.out", e.getMessage(), e);
				ToastUtils.displayTextShort2Ui(HairTewService.this, "图片上传服务返回错误");
			}
		}
		return isSuccess;
	}
	
	/**
	 * 上传音频
	 */
	private boolean uploadVoice2Wp(){
		boolean isSuccess = false;
		// Mirrors uploadImage2Wp, but sends the sound file to uploadSound.htm and fills
		// retVoicePath.
		String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/uploadSound.htm?ticket=" + loginedUser.getTicket();
		File file = new File(share.getSounds());
		
		String retStr = fileUploadModel.uploadFileToWpSync(url, file);
		LogUtils.debug("debug.out", retStr);
		
		if (Validators.isEmpty(retStr))
		{
			ToastUtils.displayTextShort2Ui(HairTewService.this, "音频上传失败");
		}
		else
		{
			try
			{
				JSONObject obj = new JSONObject(retStr);
				retVoicePath = obj.getString("message");
				isSuccess = true;
			}catch (Throwable e)
			{
				LogUtils.error("error.out", e.getMessage(), e);
				ToastUtils.displayTextShort2Ui(HairTewService.this, "音频上传服务返回错误");
			}
		}
		return isSuccess;
	}
	
	/**
	 * Writes FAILURE to the stored share first, then broadcasts the share id with that status in
	 * the "success" extra.
	 */
	private void sendFailBroadcast()
	{
		groupShareDao.modifyShareStatus(ShareStatusEnum.FAILURE.getValue(), share.getId());
		
		Intent broadcastIntent = new Intent("clazz.share.update");
		broadcastIntent.putExtra("shareId", share.getId());
		broadcastIntent.putExtra("success", ShareStatusEnum.FAILURE.getValue());
		HairTewService.this.sendBroadcast(broadcastIntent);
	}
	
	private void sendSuccessBroadcast()
	{
		groupShareDao.modifyShareStatus(ShareStatusEnum.SUCCESS.getValue(), share.getId());
		
		Intent broadcastIntent = new Intent("clazz.share.update");
		broadcastIntent.putExtra("shareId", share.getId());
		broadcastIntent.putExtra("success", ShareStatusEnum.SUCCESS.getValue());
		HairTewService.this.sendBroadcast(broadcastIntent);
	}
	
	/**
	 * Unlike the result broadcasts, this one carries the whole GroupShare rather than its id, and
	 * it is limited to this app's package.
	 */
	private void sendIngBroadcast(GroupShare share)
	{
		Intent broadcastIntent = new Intent("clazz.share.update");
		broadcastIntent.setPackage(getPackageName());
		broadcastIntent.putExtra("share", share);
		broadcastIntent.putExtra("success", ShareStatusEnum.ING.getValue());
		HairTewService.this.sendBroadcast(broadcastIntent);
	}
	
	private void saveToLoacl()
	{
		// The ImageUtils tip is stored only with the local copy; uploadHairTew sends its own size,
		// read from the file itself.
		share.setPicsTip(ImageUtils.getImageTips(share.getPics()));
		groupShareDao.addShareIfNotExists(share);
		
		//在界面显示
		sendIngBroadcast(share);
	}
	
}
