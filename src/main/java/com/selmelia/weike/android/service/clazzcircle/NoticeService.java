/*
 * Sends a class notice from a background IntentService. The GroupShare is saved locally and
 * broadcast as in progress, then its text is checked for forbidden words, its picture and sound
 * are uploaded, and its fields with the returned file paths are posted to
 * /group/sendGroupMessage.htm. The NoticeDB flag read as nd.getNoticeState("enable") chooses the
 * route for each file: resized copies through upload2Upy, or the raw file sent to the site's
 * upload pages. The helpers share per-request state through instance fields, so the uploads must
 * finish before uploadNotice reads retImagePath and retVoicePath. Outcomes reach listeners as
 * "clazz.share.update" broadcasts after the stored status changes, with SENSITIVE used for
 * rejected words.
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
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.enums.ShareStatusEnum;
import com.selmelia.weike.android.model.FileUploadModel;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.ForbiddenWordsHttpUtils;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.ImageCuttingUtils;
import com.selmelia.weike.android.util.ImageUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.ToastUtils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class NoticeService extends IntentService
{
	/**
	 * Used by both upload routes; each of its calls blocks the worker thread until the upload
	 * returns.
	 */
	private final FileUploadModel fileUploadModel = new FileUploadModel();
	
	public static final String LOGINEDUSER = "loginedUser";
	public static final String PARAM_IS_MORE = "isMoreSel";
	
	public static final String CONTEXT = "context";

	/**
	 * Intent extra key for the GroupShare; it holds the same "share" value that HairTewService
	 * uses.
	 */
	public static final String NOTICE = "share";
	
	private LoginedUser loginedUser;
	
	private NoticeDB nd;
	
	private final GroupShareDaoAdapter groupShareDao;
	
	private GroupShare share;

	/**
	 * Remote image path, set by the "m" upload in upload2Upy or by uploadImage2Wp; while it stays
	 * empty, "pics" is not posted.
	 */
	private String retImagePath;
	
	/**
	 * Remote sound path from either sound route; while it stays empty, "sounds" is not posted.
	 */
	private String retVoicePath;
	
	public NoticeService()
	{
		super("NoticeService");
		this.groupShareDao = DBManager.getGroupShareDaoAdapter();
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Intents are handled one at a time, so these fields hold only the current request; both
		// extras are read without a null check.
		loginedUser = (LoginedUser)intent.getSerializableExtra(LOGINEDUSER);
		share = (GroupShare)intent.getSerializableExtra(NOTICE);
		// Cleared so that paths from a previous intent cannot be posted with this notice.
		retImagePath = null;
		retVoicePath = null;
		
		nd = new NoticeDB(NoticeService.this, loginedUser.getUserId());
		
		//存数据库
		saveToLocal();
		
		// saveToLocal has already stored the share and sent the in-progress broadcast, so an
		// offline attempt leaves a stored share that sendFailBroadcast marks FAILURE.
		if (!ContextUtils.hasNetwork(NoticeService.this))
		{
			ToastUtils.displayTextShort2Ui(NoticeService.this, "发送失败，请先连接Wifi或蜂窝网络");
			
			sendFailBroadcast();
			
			return;
		}
		//屏蔽词验证
		final Results result = ForbiddenWordsHttpUtils.queryForbiddenWords(NoticeService.this, loginedUser,
				share.getWords());
		// The word check runs after the network check and before any upload, so rejected text
		// triggers no file transfer. A forbidden result marks the share SENSITIVE, and any other
		// failed check marks it FAILURE.
		if (!result.isSuccess()){
			if (result.isForbidden()){
				sendForbiddenFailBroadcast();
			} else {
				sendFailBroadcast();
			}
			return;
		}
		
		try
		{
			// 上传图片
			if (!Validators.isEmpty(share.getPics()))
			{
				// When enabled, ImageCuttingUtils writes "m" and "l" copies under
				// CLASS_IMAGE_PATH/<id>/, and both are uploaded under that id; otherwise the
				// original picture goes to uploadImage.htm.
				if(nd.getNoticeState("enable")){
					final String id = UUIDUtils.createId();
					HashMap<String, String> filePathMap = new HashMap<String, String>();
					filePathMap.put("m", Constants.CLASS_IMAGE_PATH + id + "/m");
					filePathMap.put("l", Constants.CLASS_IMAGE_PATH + id + "/l");
					try
					{
						ImageCuttingUtils.cutingMiddleImage(NoticeService.this, Uri.parse("file://" + share.getPics()), filePathMap);
					}
					catch (Throwable e1)
					{
						LogUtils.error("error.out", e1.getMessage(), e1);
						ToastUtils.displayTextShort2Ui(NoticeService.this, "图片压缩失败");
						sendFailBroadcast();
						return;
					}
					
					// Iteration order of the HashMap is unspecified, but only the "m" upload sets
					// retImagePath; the first failed upload ends the request.
					for (String key : filePathMap.keySet())
					{
						if (!upload2Upy(filePathMap.get(key), id, key, "image"))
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
				if(nd.getNoticeState("enable")){
					
					// A fresh id and an empty key are passed, because upload2Upy builds a voice
					// path from the id alone.
					if(!upload2Upy(share.getSounds(), UUIDUtils.createId(), "", "voice")){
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
			boolean isSuccess = uploadNotice();
			// Reached only after every requested upload returned true.
			if (isSuccess)
			{
				sendSuccessBroadcast();
			} else {
				ToastUtils.displayTextShort2Ui(NoticeService.this, "亲，通知提交失败了，请重试一下");
				
				sendFailBroadcast();
			}
		}
		catch (Throwable e)
		{
			// Catches any exception from the uploads or the post, so these errors still mark the
			// notice FAILURE.
			LogUtils.error("error.out", e.getMessage(), e);
			
			sendFailBroadcast();
		}
	}
	
	/**
	 * 提交通知数据
	 */
	private boolean uploadNotice()
	{
		// Posts the notice form. The result is false on an empty reply, on a "success" value other
		// than "1", or on any exception, and unlike HairTewService it writes nothing back to the
		// local record.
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
		// Read from the same flag that chose the upload route: "1" when enabled, "0" otherwise.
		paramsMap.put("storeType", nd.getNoticeState("enable") ? "1" : "0");
		
		// The tip saved by saveToLocal is added first, but the picture block below overwrites
		// "picsTip", so the stored tip reaches the server only when the share has no picture path.
		if (!Validators.isEmpty(share.getPicsTip()))
		{
			paramsMap.put("picsTip", share.getPicsTip());
		}
		
		if (!Validators.isEmpty(share.getPics()))
		{
			BitmapFactory.Options option = new BitmapFactory.Options();
			// Header-only decode: a 1080x1920 file gives "1080,1920", and a file BitmapFactory
			// cannot read gives "-1,-1".
			option.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(share.getPics(), option);
			
			String picsTip = option.outWidth + "," + option.outHeight;
			paramsMap.put("picsTip", picsTip);
			
			LogUtils.debug("debug.out", "图片规格：" + picsTip);
		}
		
		// Current time in milliseconds, as a decimal string.
		paramsMap.put("salt", new Date().getTime() + "");
		
		paramsMap.put("ticket", loginedUser.getTicket());
		
		try
		{
			String ret = HttpUtils.requestURLPost(loginedUser.getWebsiteConfig().getEtohUrl() + "/group/sendGroupMessage.htm", paramsMap, loginedUser.getTicket());
			LogUtils.debug("debug.out", ret);
			
			if (StringUtils.isEmpty(ret))
			{
				LogUtils.error("error.out", "通知数据上传失败，原因：服务器返回数据空");
				isSuccess = false;
			}
			else
			{
				JSONObject obj = new JSONObject(ret);
				
				// Android's JSONObject.getString accepts a numeric 1 as "1"; a missing key throws
				// and is caught below, which turns the result into false.
				if (!"1".equals(obj.getString("success")))
				{
				    LogUtils.error("error.out", "通知数据上传失败，原因：服务器返回不符合Json串规格");
					isSuccess = false;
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
	private boolean upload2Upy(String localFilePath, String uuId, String key, String type)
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
		Result<String> result = fileUploadModel.uploadFileToUpySync(NoticeService.this, localFilePath, saveFilePath);
		
		if (result.isSuccess())
		{
			// Only the "m" copy's returned path is kept; the "l" copy's value is dropped after a
			// successful upload.
			if (key.equals("m") && type.equals("image"))
			{
				retImagePath = result.getValue();
			} else if(type.equals("voice")){
				retVoicePath = result.getValue();
			}
		}
		else
		{
			ToastUtils.displayTextShort2Ui(NoticeService.this, "云上传失败");
			isSuccess = false;
		}
		
		return isSuccess;
	}
	
	/**
	 * 上传图片
	 */
	private boolean uploadImage2Wp(){
		boolean isSuccess = false;
		// The ticket goes in the query string; the JSON reply's "message" field becomes
		// retImagePath.
		String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/uploadImage.htm?ticket=" + loginedUser.getTicket();
		File file = new File(share.getPics());
		
		String retStr = fileUploadModel.uploadFileToWpSync(url, file);
		
		if (Validators.isEmpty(retStr))
		{
			ToastUtils.displayTextShort2Ui(NoticeService.this, "图片上传失败");
		}
		else
		{
			LogUtils.debug("debug.out", retStr);
			try
			{
				JSONObject obj = new JSONObject(retStr);
				// A reply that is not JSON or lacks "message" throws here, and the method returns
				// false.
				retImagePath = obj.getString("message");
				isSuccess = true;
			}catch (Throwable e)
			{
				LogUtils.error("error.out", e.getMessage(), e);
				ToastUtils.displayTextShort2Ui(NoticeService.this, "图片上传失败");
			}
		}
		return isSuccess;
	}
	
	/**
	 * 上传音频
	 */
	private boolean uploadVoice2Wp(){
		boolean isSuccess = false;
		// Same flow as uploadImage2Wp, but the sound file goes to uploadSound.htm and the result
		// fills retVoicePath.
		String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/uploadSound.htm?ticket=" + loginedUser.getTicket();
		File file = new File(share.getSounds());
		
		String retStr = fileUploadModel.uploadFileToWpSync(url, file);
		
		if (Validators.isEmpty(retStr))
		{
			ToastUtils.displayTextShort(NoticeService.this, "音频上传失败");
		}
		else
		{
			LogUtils.debug("debug.out", retStr);
			try
			{
				JSONObject obj = new JSONObject(retStr);
				retVoicePath = obj.getString("message");
				isSuccess = true;
			}catch (Throwable e)
			{
				LogUtils.error("error.out", e.getMessage(), e);
				ToastUtils.displayTextShort2Ui(NoticeService.this, "音频上传失败");
			}
		}
		return isSuccess;
	}
	
	/**
	 * Writes SENSITIVE through modifyShareStatus, unlike the MayBatch variant used by the other
	 * result broadcasts, then broadcasts the id with that status.
	 */
	private void sendForbiddenFailBroadcast(){
		groupShareDao.modifyShareStatus(ShareStatusEnum.SENSITIVE.getValue(), share.getId());
		
		Intent broadcastIntent = new Intent("clazz.share.update");
		broadcastIntent.putExtra("shareId", share.getId());
		broadcastIntent.putExtra("success", ShareStatusEnum.SENSITIVE.getValue());
		NoticeService.this.sendBroadcast(broadcastIntent);
	}

	private void sendFailBroadcast()
	{
		// Writes FAILURE through the MayBatch DAO call, matching the MayBatch insert in
		// saveToLocal, before the id and status are broadcast.
		groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.FAILURE.getValue(), share.getId());
		
		Intent broadcastIntent = new Intent("clazz.share.update");
		broadcastIntent.putExtra("shareId", share.getId());
		broadcastIntent.putExtra("success", ShareStatusEnum.FAILURE.getValue());
		NoticeService.this.sendBroadcast(broadcastIntent);
	}
	
	private void sendSuccessBroadcast()
	{
		groupShareDao.modifyShareStatusMayBatch(ShareStatusEnum.SUCCESS.getValue(), share.getId());
		
		Intent broadcastIntent = new Intent("clazz.share.update");
		broadcastIntent.putExtra("shareId", share.getId());
		broadcastIntent.putExtra("success", ShareStatusEnum.SUCCESS.getValue());
		NoticeService.this.sendBroadcast(broadcastIntent);
	}
	
	/**
	 * This is the only broadcast that carries the whole GroupShare and is limited to this app's
	 * package; the result broadcasts send just the id.
	 */
	private void sendIngBroadcast(GroupShare share)
	{
		Intent broadcastIntent = new Intent("clazz.share.update");
		broadcastIntent.setPackage(getPackageName());
		broadcastIntent.putExtra("share", share);
		broadcastIntent.putExtra("success", ShareStatusEnum.ING.getValue());
		NoticeService.this.sendBroadcast(broadcastIntent);
	}
	
	private void saveToLocal()
	{
		// The ImageUtils tip is stored with the local share, and uploadNotice later sends it when
		// there is no picture path.
		share.setPicsTip(ImageUtils.getImageTips(share.getPics()));
		groupShareDao.addShareMayBatchIfNotExists(share);
		
		//在界面显示
		sendIngBroadcast(share);
	}
	
}
