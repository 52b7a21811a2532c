/*
 * Base activity for the app's tab screens that holds per-user helpers, session actions such as
 * logout, and the routes into homework, spoken-work, practice and external-app pages. The
 * logged-in user is a static field shared by every instance and loaded lazily by getLoginedUser,
 * which most methods call to get the user id, ticket or website config. Lifecycle methods register
 * each instance with ActivityManager, log a resume when the day has changed, and release the
 * message-service connection. The homework routes pick a screen by user type. For parents they
 * first load the children list from the cache or the server, then send a childWork request whose
 * data callback fills two count lists that the success callback reads to choose which child and
 * counts to open with.
 */
package com.selmelia.weike.android.tabfragment;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.meizu.cloud.pushsdk.PushManager;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.AppApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BindChildActivity;
import com.selmelia.weike.android.activity.HomeworkActivity;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.activity.MyHomeworkActivity;
import com.selmelia.weike.android.activity.MySpokenworkActivity;
import com.selmelia.weike.android.activity.SpokenworkActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.LoginUserDaoAdapter;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.Student;
import com.selmelia.weike.android.enums.AppTypeEnum;
import com.selmelia.weike.android.enums.HomeworkTypeEnum;
import com.selmelia.weike.android.enums.NoticeTypeEnum;
import com.selmelia.weike.android.enums.PushModuleEnum;
import com.selmelia.weike.android.enums.UserLogType;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.ActivityManager;
import com.selmelia.weike.android.model.UserLogModel;
import com.selmelia.weike.android.model.WebsiteConfigModel;
import com.selmelia.weike.android.service.MsgClientService;
import com.selmelia.weike.android.tabfragment.call.CallFragmentActivity;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.BadgeUtils;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUploadUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.OSUtils;
import com.selmelia.weike.android.util.SecurityUtils;
import com.selmelia.weike.android.util.SkinChooseUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import net.zdsoft.weixinserver.message.common.AbstractMessage;

public class BaseFragmentActivity extends CallFragmentActivity{
    protected Handler handler = new Handler();
    
    protected static volatile boolean runInBackground = false;
    private SkinChooseUtil skinChooseUtil;//皮肤
    private PreferenceModel preferenceModel;
    private WebsiteConfigModel websiteConfigModel;
    private NotificationManager notificationMgr;
    private ArrayList<Student> students;
    private NoticeDB noticeDB;
    /**
     * Built in onCreate and unbound in onDestroy when isNeedUnBind is true; no method in this
     * class binds it.
     */
    protected ServiceConnection serviceConnection;
    /**
     * Set only by the connection callback and read by sendForResp; it is null before the service
     * connects and again after it disconnects.
     */
    private MsgClientService msgClientService;
    
    /**
     * unbindService throws IllegalArgumentException for a connection that was never bound, so an
     * instance that does not bind serviceConnection must clear this before it is destroyed.
     */
    protected boolean isNeedUnBind=true;
    
    /**
     * Static, so every screen sees the same user; setLoginedUser replaces it for all of them, and
     * getLoginedUser fills it on first use.
     */
    private volatile static LoginedUser loginedUser;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed and routed to onBackPress; every other key returns false
        // without reaching the superclass handler.
        boolean is = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackPress();
                is = true;
                break;

            default:
                break;
        }
        return is;
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy so the shared activity list holds only live
        // screens.
        ActivityManager.addActivity(this);
        
        serviceConnection =  new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {
                msgClientService = null;
            }
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is unwrapped only when it is the service's own MBinder type; any
                // other binder leaves msgClientService null.
                if(service instanceof MsgClientService.MBinder) {
                	MsgClientService.MBinder mbinder = (MsgClientService.MBinder) service;
                	msgClientService = mbinder.getService();
                }
            }
        };
    }

    @Override
    protected void onResume() {
    	super.onResume();
    	//判断是否同一天
    	boolean isTheSameDay = DateUtils.isInOneDay(getNoticeDB().getLongValue("latest_log_time"), System.currentTimeMillis());
    	// Compares the stored latest_log_time with the current time, so the RESUME log is sent
    	// only when the two fall on different days.
    	if(!isTheSameDay) {
    		// Reads the static field directly. It therefore depends on the user already being
    		// loaded, which getNoticeDB on the line above does through getLoginedUser when it
    		// creates the database the first time.
    		UserLogModel userLogModel = new UserLogModel(loginedUser.getWebsiteConfig());
    		userLogModel.log(getLoginedUser(), UserLogType.RESUME, this, getNoticeDB());
    	}
    }
    
    @Override
    protected void onDestroy() {
    	// The connection is released before the activity is removed from ActivityManager and
    	// before the superclass tears down.
    	if(isNeedUnBind)
    		unbindService(serviceConnection);	
    	ActivityManager.removeActivity(this);
		super.onDestroy();
	}
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
    	super.startActivityForResult(intent, requestCode);
    	// Every start-for-result gets the same exit animation pair, and finish below applies the
    	// matching entry pair.
    	overridePendingTransition(R.anim.activity_out, R.anim.activity_out_reset);
    }
    
    @Override
    public void finish() {
    	super.finish();
    	overridePendingTransition(R.anim.activity_in, R.anim.activity_in_reset);
    }
	
	/**
	 * Hook for the back key; subclasses can override it to intercept back instead of finishing.
	 */
	protected void onBackPress() {
		finish();
	}
	/*
	 * 获取NOTICEDB
	 */
	protected NoticeDB getNoticeDB(){
		// Created once per instance for the current user id. If the user changes afterwards, call
		// updateNoticeDB, or this keeps pointing at the old user's data.
		if (noticeDB == null) {
			noticeDB = new NoticeDB(this, getLoginedUser().getUserId());
		}
		return noticeDB;
	}
	
	protected void updateNoticeDB() {
		// Rebuilds the database unconditionally, for example after setLoginedUser has switched to
		// another user.
		noticeDB = new NoticeDB(this, getLoginedUser().getUserId());
	}
	/*
     * 获皮肤得SkinChooseUtil
     */
    protected SkinChooseUtil getSkinChooseUtil() {
        if (skinChooseUtil == null) {
            skinChooseUtil = new SkinChooseUtil(this);
        }
        return skinChooseUtil;
    }
    
    protected PreferenceModel getPreferenceModel(){
    	if(preferenceModel ==null){
    		// Built from the application context rather than this activity, so the model does not
    		// hold a reference to a screen that may be destroyed.
    		preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
    	}
    	return preferenceModel;
    }

    protected WebsiteConfigModel getWebsiteConfigModel() {
    	if(websiteConfigModel ==null){
    		websiteConfigModel = new WebsiteConfigModel(this);
    	}
    	return websiteConfigModel;
    }  
    
    protected NotificationManager getNotificationManager() {
    	if(notificationMgr ==null){
    		notificationMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    	}
    	return notificationMgr;
    }
    
    protected LoginedUser getLoginedUser(){
    	// Lazy load from the saved last-login info; once set, the value is reused until
    	// setLoginedUser replaces it.
    	if(loginedUser ==null){
    		loginedUser = ApplicationConfigHelper.getLastLoginedUserInfo();
    	}
    	return loginedUser;
    }
	
    
    public static void setLoginedUser(LoginedUser loginedUser) {
		BaseFragmentActivity.loginedUser = loginedUser;
	}

	protected Drawable getDrawable(String name) {
    	// Loads the image by path through the class loader from bundled Java resources, not from
    	// an Android resource id.
    	InputStream is = getClassLoader().getResourceAsStream(name);
    	
    	TypedValue v = new TypedValue();
    	// The stream is decoded as if it came from a resource folder of density 320, so Android
    	// scales it from that density to the screen's.
    	v.density = 320;
    	Drawable drawable = Drawable.createFromResourceStream(getResources(), v, is, "", null);
    	return drawable;
	}
    
    /**
     * Launches another app with login data attached. loginParam in paramsMap picks the mode: in
     * "token" mode it sends an encrypted user id as token, and in any other mode it sends the
     * username and stored password. In both modes it adds a millisecond salt and an MD5 key over
     * those values. The target is resolved from className, then packageName2, then the launch
     * intent of packageName, and nothing starts if none of them resolves.
     */
    protected void startApp(final Context context, String packageName, String className, 
    		String packageName2, Map<String, Object> paramsMap, Bundle params) {
		
		// paramsMap must hold a String under "loginParam", because equals is called on it below
		// and a missing value throws.
		String loginParam = (String) paramsMap.get("loginParam");
		String username = "";
		// "szxyUserName" selects the alternative username field; any other value uses the normal
		// username. A null field becomes an empty string.
		if(loginParam.equals("szxyUserName")){
			username = getLoginedUser().getSzxyUserName()==null?"":getLoginedUser().getSzxyUserName();
		}
		else
		{
			username = getLoginedUser().getUsername()==null?"":getLoginedUser().getUsername();
		}
		
		String encodePassword = getLoginedUser().getPassword()==null?"":getLoginedUser().getPassword();
		String token = "";
		Date date = new Date();
		// Current time in milliseconds; the same number goes into the key hash and into the "salt"
		// extra, so the receiver can recompute the key.
		long salt = date.getTime();
		String key = "";
		if(loginParam.equals("token"))
		{
			String fixedValue = "";
			String appFixedValue = (String) paramsMap.get("appFixedValue");
			// An empty appFixedValue leaves fixedValue as an empty string. A decryption failure is
			// printed and also leaves it empty, and the key is still computed.
			if(!Validators.isEmpty(appFixedValue))
			{
				try 
				{
					fixedValue = SecurityUtils.decrypt(appFixedValue, "YOUR_SECRET_KEY_");
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			String userId = getLoginedUser().getUserId();
			try 
			{
				// If encryption throws, token stays an empty string, and the key and the "token"
				// extra are built from that empty value.
				token = SecurityUtils.encrypt(userId, "YOUR_SECRET_KEY_");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// Concatenation order is token, then salt, then fixedValue. For example, token "T",
			// salt 12345 and fixedValue "F" hash the string "T12345F".
			key = HttpUtils.getMD5String(token + salt + fixedValue);
		}
		else
		{
			// In username mode the hash is over username, the fixed salt string and then the
			// millisecond salt, in that order.
			key = HttpUtils.getMD5String(username + "YOUR_SIGN_SALT" + salt);
			LogUtils.debug("StudyAppActivity", "loginParam = " + loginParam + ",username = "+username);
		}
		
		// A non-empty className or packageName2 is used as an intent action string, not as a class
		// name; only the last fallback asks the package manager for the app's launch intent.
		Intent intent = null;
		if(!Validators.isEmpty(className))
		{
			intent = new Intent(className);
		}
		if(intent == null && !Validators.isEmpty(packageName2))
		{
			intent = new Intent(packageName2);
		}
		if(intent == null)
		{
			intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		}
    	if (intent != null) 
    	{
			// Action intents have no component, so restricting them to packageName keeps the
			// system from resolving the action to another app.
			if(intent.getComponent() == null && !Validators.isEmpty(packageName))
			{
				intent.setPackage(packageName);
			}
			if(params != null)
	    	{
				intent.putExtras(params);
	    	}
			// Token mode sends only the token; other modes send the username and stored password
			// instead, never both.
			if(loginParam.equals("token"))
			{
				intent.putExtra("token", token);
			}
			else
			{
				intent.putExtra("username", username);
	    		intent.putExtra("encodePassword", encodePassword);
			}
			// Salt is sent as a decimal string, e.g. 12345 becomes "12345".
			intent.putExtra("salt", salt + "");
			intent.putExtra("key", key);
			context.startActivity(intent);
    	}
    }
    
    protected String appendParam(String url, String key, String value) {
    	// Adds "?" when the URL has no query yet and "&" otherwise. For example, "page" with a=1
    	// gives "page?a=1", and then adding b=2 gives "page?a=1&b=2". The value is appended as
    	// given, with no URL encoding.
    	String result = url;
    	
    	if(result.indexOf("?") == -1) {
    		result += "?";
    	}
    	else {
    		result += "&";
    	}
    	result += (key + "=" + value);
    	return result;
    }
    
    /**
     * Same target resolution as startApp, but without login extras or package restriction. When
     * showByWebView is true, className is passed to the in-app web view as the page address
     * instead.
     */
    protected void startAppNewVer(final Context context, String packageName, String className, 
    		String packageName2, Bundle params, boolean showByWebView) 
    {
    	if(showByWebView){
			// In web-view mode an empty className opens nothing.
			if(!Validators.isEmpty(className)){
				CommonWebViewActivity.showWebViewPageByUrl(this, className, params, true);
			}
		}else{
			Intent intent = null;
			if(!Validators.isEmpty(className)){
				intent = new Intent(className);
			}
			
			if(intent == null && !Validators.isEmpty(packageName2)){
				intent = new Intent(packageName2);
			}
			if(intent == null){
				intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			}
	    	if (intent != null){
				if(params != null){
		    		intent.putExtras(params);
		    	}
				context.startActivity(intent);
	    	}
		}
    }
    
    //设置背景图片
  	protected void setViewBackgroundDrawable(View view, Drawable drawable){
  		// Null view or drawable is ignored, so callers can pass an unresolved drawable without a
  		// check.
  		if(view != null && drawable !=null){
  			view.setBackgroundDrawable(drawable);
  		}
  	}
  	
  	//判断是否签过到
  	protected boolean isSignFlag(){
  		// Signed in today means the date string stored under "last_sign_date" plus the user id
  		// equals today's date string. The default "" makes a user who never signed return false.
  		String nowDate = DateUtils.date2StringByDay(new Date());
  		String lastDate = (String)getPreferenceModel().getSystemProperties("last_sign_date" + getLoginedUser().getUserId(),"",Types.STRING);
  		boolean flag = nowDate.equals(lastDate) ? true : false; 
  		return flag;
  	}
  	
  	/**
  	 * Logs the user out locally and opens the login screen. It stops the message service, clears
  	 * caches and badge counts, cancels notifications, sends the push unbind request, marks the
  	 * user logged out with the default skin, and saves that user. It then turns off auto-login and
  	 * blanks the password on the first saved login record for the user's region.
  	 */
  	protected void doLogout() {
		Intent msgService = new Intent(BaseFragmentActivity.this, MsgClientService.class);
		stopService(msgService);
		
		CacheUtils.clearAll();
		LogUploadUtils.chatLog(getLoginedUser().getUserId(), BaseFragmentActivity.this);
		BadgeUtils.resetBadgeCount(getApplicationContext());
		getNotificationManager().cancelAll();
		// Runs while the user is still marked logged in; the unbind request is built from the
		// static user's ticket and id.
		unBindGetuiPush();
		getLoginedUser().setLogin(false);
		getLoginedUser().setSkinType(LoginedUser.SKIN_DEFAULT);
		//将登陆信息重新保存到application中
        ApplicationConfigHelper.setLastLoginUserInfo(getLoginedUser());
        
        //跳转到登陆页
        Intent intent = new Intent(BaseFragmentActivity.this, LoginActivity.class);
        // FLAG_ACTIVITY_NO_USER_ACTION stops the launch from counting as a user action, so this
        // activity's onUserLeaveHint is not called for it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        Bundle extras = new Bundle();
        // The "false" string tells the login screen not to log in automatically, and "logout.user"
        // carries the user just logged out.
        extras.putString("system.auto.login", "false");
        intent.putExtra("logout.user", getLoginedUser());//将当前用户信息传至登录页
        intent.putExtras(extras);
        
        //将数据库中的auto置为false
        LoginUserDaoAdapter loginUserAdapter = DBManager.getLoginUserDaoAdapter();
        // Takes the first login record returned for the current region and saves it back with
        // auto-login off and an empty password.
        List<LoginUser> loginUsers = loginUserAdapter.getLoginUsers(loginedUser.getWebsiteConfig().getRegionId());
        LoginUser loginUser = loginUsers.get(0);
        loginUser.setAutoLogin(false);
        loginUser.setPassword("");
        loginUserAdapter.modifyLoginUser(loginUser);
        
		startActivity(intent);
	}
  	
  	//解绑有户id与push
    protected void unBindGetuiPush(){
    	// Sends the server request that detaches this device's push id from the user. The task
    	// gets three Params in order: ticket, URL, then form fields. The push id and pushType come
    	// from the vendor SDK matching the ROM when other push channels are enabled, and from
    	// Getui otherwise.
    	BaseHttpTask unBindGeTuiTask = new BaseHttpTask(this, false);
    	
    	Params params = new Params(loginedUser.getTicket());
    	String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/push/unBind.htm";
    	Params params2 = new Params(url);
    	HashMap<String, String> urlData = new HashMap<String, String>();
    	// Both puserId and channelId are filled with the same vendor id in every branch below.
    	urlData.put("deviceType", "1");
    	urlData.put("pversion", AreaPackageConfig.getAppGetuiPversion());
    	urlData.put("userId", loginedUser.getUserId());
    	// MIUI, EMUI and Flyme ROMs use their own push services; every other ROM, and every device
    	// when other push is off, falls back to Getui.
    	boolean isSupportOtherPush = AreaPackageConfig.isSupportOtherPush();
    	if(isSupportOtherPush){
    		if(OSUtils.getRomType() == OSUtils.ROM_TYPE.MIUI){
        		    //小米
    			urlData.put("puserId", MiPushClient.getRegId(getApplicationContext()));
    			urlData.put("channelId", MiPushClient.getRegId(getApplicationContext()));
    			urlData.put("pushType", String.valueOf(PushModuleEnum.XIAOMI.getValue()));
    			// Xiaomi also removes the user-id alias locally through the SDK, besides the
    			// server request.
    			MiPushClient.unsetAlias(getApplicationContext(), loginedUser.getUserId(), null);
    		}else if(OSUtils.getRomType() == OSUtils.ROM_TYPE.EMUI){
        		    //华为
        		urlData.put("puserId", getPreferenceModel().getString("huawei_token", ""));
        		urlData.put("channelId", getPreferenceModel().getString("huawei_token", ""));
        		LogUtils.debug("TAG", "huaweiPushToken是:" + getPreferenceModel().getString("huawei_token", ""));
        		urlData.put("pushType", String.valueOf(PushModuleEnum.HUAWEI.getValue()));
    		}else if(OSUtils.getRomType() == OSUtils.ROM_TYPE.FLYME){
    				//魅族
    				urlData.put("puserId", PushManager.getPushId(getApplicationContext()));
    				urlData.put("channelId", PushManager.getPushId(getApplicationContext()));
    				urlData.put("pushType", String.valueOf(PushModuleEnum.MEIZU.getValue()));
    		}else{ 
    				//个推
    			urlData.put("puserId", com.igexin.sdk.PushManager.getInstance().getClientid(getApplicationContext()));
        		urlData.put("channelId", com.igexin.sdk.PushManager.getInstance().getClientid(getApplicationContext()));
        		urlData.put("pushType", String.valueOf(PushModuleEnum.GETUI.getValue()));
    		}
    	}else{
    			//个推
    		urlData.put("puserId", com.igexin.sdk.PushManager.getInstance().getClientid(getApplicationContext()));
    		urlData.put("channelId", com.igexin.sdk.PushManager.getInstance().getClientid(getApplicationContext()));
    		urlData.put("pushType", String.valueOf(PushModuleEnum.GETUI.getValue()));
    	}
    	
    	Params params3 = new Params(urlData);
    	unBindGeTuiTask.execute(params, params2, params3);
    }
    
    /**
     * Sets the ListView's height to the sum of its item heights plus the dividers, so all rows
     * show without the list scrolling. A list without an adapter is left unchanged.
     */
    protected void setListViewHeightBasedOnChildren(ListView listView) { 
  		// 获取ListView对应的Adapter  
  		ListAdapter listAdapter = listView.getAdapter();  
  		
  		if (listAdapter == null) {  
  		    // pre-condition  
  		    return;  
  		}  
  		
  		int totalHeight = 0;  
  		for (int i = 0; i < listAdapter.getCount(); i++) {  
  		    View listItem = listAdapter.getView(i, null, listView);  
  		    // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural size
  		    // regardless of the list width.
  		    listItem.measure(0, 0);  // 计算子项View 的宽高  
  		    totalHeight += listItem.getMeasuredHeight();  // 统计所有子项的总高度  
  		}  
  	
  		ViewGroup.LayoutParams params = listView.getLayoutParams();  
  		// Dividers sit only between rows. For example, 3 rows of 40 px with a 2 px divider give
  		// 120 + 2 × 2 = 124 px.
  		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
  		// listView.getDividerHeight()获取子项间分隔符占用的高度  
  		// params.height最后得到整个ListView完整显示需要的高度  
  		listView.setLayoutParams(params);  
  	}
    
    protected int getContactNewFriendNum(){
    	// Counts unread new-friend entries for the current user, which lets a screen show a badge
    	// number.
    	return DBManager.getNewFriendDao().findUnreadCount(getLoginedUser().getUserId(),0);
    }
    
    protected void gotoZXZY()
    { 
    	// The numeric user type picks the route: 1 for students, 3 for parents, 2 for teachers;
    	// any other value does nothing.
    	switch (getLoginedUser().getUserType().getValue()) {
			case 1: {//学生
				
				final String userId = getLoginedUser().getUserId();
				final Params params = new Params(getLoginedUser());
				// Both lists are filled by getChildHasWork in the data callback and read by the
				// success callback, so the two closures share them.
				final List<Map<String, Integer>> homeworkFinisheds = new ArrayList<Map<String, Integer>>();
				final List<Map<String, Integer>> msgNotices = new ArrayList<Map<String, Integer>>();
				LoginedUser loginedUser = getLoginedUser();
				final BaseHttpTask task = new BaseHttpTask(this, false);
				task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
    				@Override
    				public void successCallback(Results results)
    				{
    					int finishedNum = 0;
    					// Only the first map is read, keyed by the student's own id; an empty list
    					// leaves the count at 0.
    					if(!Validators.isEmpty(homeworkFinisheds)){
    						finishedNum = homeworkFinisheds.get(0).get(userId);
    					}
    					int noticeNum = 0;
    					if(!Validators.isEmpty(msgNotices)){
    						noticeNum = msgNotices.get(0).get(userId);
    					}
	        			Intent intent = new Intent();
	        			intent.setClass(BaseFragmentActivity.this, MyHomeworkActivity.class);
	        			intent.putExtra("userType", UserType.STUDENT.getValue());
	        			intent.putExtra("userId", userId);
    					intent.putExtra("newTask", noticeNum);
    					intent.putExtra("newWork", finishedNum);
	    				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	        			startActivity(intent);
    				}
    			});
    			task.setAsyncTaskFailCallback(new AsyncTaskFailCallback(){
    				@Override
    				public void failCallback(Results results)
    				{
    					ToastUtils.displayTextShort(BaseFragmentActivity.this, "请求失败，请重试！");
    				}
    			});
    			task.setAsyncTaskDataCallback(new AsyncTaskDataCallback(){
    				@Override
    				public Object dataCallback(JSONObject jsonObject) throws JSONException
    				{
    					// The request holds a single id, so the parser gets the student's own id
    					// as its id list.
    					return JsonEntityUtils.getChildHasWork(jsonObject, userId, homeworkFinisheds, msgNotices);
    				}
    			});
    			
				Params params1 = new Params(getLoginedUser().getTicket());
				String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/family/homework/childWork.htm";
				Params params2 = new Params(url);
				HashMap<String, String> urlDatas = new HashMap<String, String>();
				urlDatas.put("ticket", loginedUser.getTicket());
				urlDatas.put("userIds", userId);
				// ONLINE homework and HOMEWORK notices select the written-homework counts;
				// gotoKYZY sends the spoken types to the same endpoint.
				urlDatas.put("homeworkType", HomeworkTypeEnum.ONLINE.getValue() + "");
				urlDatas.put("noticeType", NoticeTypeEnum.HOMEWORK.getValue() + "");
				Params params3 = new Params(urlDatas);

    			task.execute(params1, params2, params3);
				break;
			}
			case 3://家长
				// Children are cached under "children"; only when the cache is empty are they
				// fetched from the server before the homework list is built.
				students = (ArrayList<Student>) CacheUtils.getObjectFromCache("children");
				if(Validators.isEmpty(students)){
					BaseHttpTask getChildrenInfoTask = new BaseHttpTask(BaseFragmentActivity.this,true);
					getChildrenInfoTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
	        			@Override
	        			public void successCallback(Results results)
	        			{
	        				List<Student> children = (List<Student>) results.getObject();
	        				CacheUtils.setObjectToCache("children", children);
	        				// Reads the list back from the cache so the field holds the cached
	        				// object, and getHomeWorkList updates those same Student objects.
	        				students = (ArrayList<Student>) CacheUtils.getObjectFromCache("children");
	        				getHomeWorkList();
	        			}
	        		});
	        		getChildrenInfoTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback(){
	        			@SuppressWarnings("unchecked")
	        			@Override
	        			public Object dataCallback(JSONObject jsonObject) throws JSONException
	        			{
	        				return JsonEntityUtils.getChildrenInfo(jsonObject);
	        			}
	        		});
	        		Params params1 = new Params(getLoginedUser().getTicket());
	        		String url = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/user/getChildListByUserId.htm";
	        		Params params2 = new Params(url);
	        		HashMap<String, String> urlDatas = new HashMap<String, String>();
	        		urlDatas.put("userId", getLoginedUser().getUserId());
	        		Params params3 = new Params(urlDatas);
	        		getChildrenInfoTask.execute(params1, params2, params3);
				}
				else{
					getHomeWorkList();
				}
				break;
			case 2://教师
							// Teachers go straight to the homework screen without a request.
							Intent intent = new Intent();
			    			intent.setClass(this, HomeworkActivity.class);
			    			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			    			startActivity(intent);
				
				break;
			default:
				break;
		}
    }
    
    /**
     * For a parent, sends one childWork request for all children and opens MyHomeworkActivity on
     * the child with the most new notices. If no child has notices, it opens on the first child
     * with finished work, and every Student also gets its notice count set before the list is
     * passed on.
     */
    private void getHomeWorkList(){
    	if(Validators.isEmpty(students))
    	{//未绑定任何子女不提示
			// With no children, no request is sent; the screen opens with the parent type and the
			// empty list.
			Intent intent = new Intent();
			intent.setClass(BaseFragmentActivity.this, MyHomeworkActivity.class);
			intent.putExtra("userType", UserType.PARENT.getValue());
			intent.putExtra("students", students);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(intent);
    	}
    	else
    	{
    		String userIds = "";
        	// Builds a comma-joined id list, e.g. ids "a" and "b" give "a,b," here and "a,b" after
        	// the last comma is cut.
        	for(Student student:students)
        	{
        		userIds += (student.getId()+",");
        	}
        	
        	final List<Map<String, Integer>> homeworkFinisheds = new ArrayList<Map<String, Integer>>();
        	final List<Map<String, Integer>> msgNotices = new ArrayList<Map<String, Integer>>();
			final String ids = userIds.substring(0, userIds.length() - 1);
        	LoginedUser loginedUser = getLoginedUser();
        	final BaseHttpTask task = new BaseHttpTask(this, false);
        	task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
        		@Override
        		public void successCallback(Results results)
        		{
    				// Starts from the first child and its notice count, using 0 when the notice
    				// list is empty.
    				String userId = students.get(0).getId();
    				int noticeNum = 0;
    				if(!Validators.isEmpty(msgNotices))
    				{
    					noticeNum = msgNotices.get(0).get(userId);
    				}
    				
    				students.get(0).setNoticeNum(noticeNum + "");
    				// Only a strictly larger count moves the choice, so ties keep the earlier
    				// child. For example, counts [0, 3, 3] select the child at index 1 with 3.
    				for(int i=1;i < students.size();i++)
    				{
    					String uId = students.get(i).getId();
    					int nNum = 0;
    					// A child past the end of msgNotices counts as 0 notices.
    					try
    					{
    						nNum = msgNotices.get(i).get(uId);
    					}
    					catch(IndexOutOfBoundsException e)
    					{
    						// 无对应数据时按0条处理
    					}
    					
    					students.get(i).setNoticeNum(nNum + "");
    					if(nNum > noticeNum)
    					{
    						noticeNum = nNum;
    						userId = uId;
    					}
    				}
    				
    				// With no notices anywhere, the loop stops at the first child whose finished
    				// count is above 0. If none is found, userId ends on the last child.
    				if(noticeNum <= 0)//子女无新消息
    				{
    					int finishedNum = 0;
    					for(int i=0;i<students.size();i++)
    					{
    						userId = students.get(i).getId();
        					try
        					{
        						finishedNum = homeworkFinisheds.get(i).get(userId);
        					}
        					catch(IndexOutOfBoundsException e)
        					{
        						e.printStackTrace();
        					}
        					if(finishedNum > 0)
        					{//有完成任务
        						break;
        					}
    					}
    					
    					Intent intent = new Intent();
    	    			intent.setClass(BaseFragmentActivity.this, MyHomeworkActivity.class);
	    	    		intent.putExtra("userType", UserType.PARENT.getValue());
	    	    		intent.putExtra("userId", userId);
	    				intent.putExtra("students", students);
	        			intent.putExtra("newTask", noticeNum);
	        			intent.putExtra("newWork", finishedNum);
	    				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	        			startActivity(intent);
    				}
    				else
    				{
	    	    		Intent intent = new Intent();
	    	    		intent.setClass(BaseFragmentActivity.this, MyHomeworkActivity.class);
	    	    		intent.putExtra("userType", UserType.PARENT.getValue());
	    	    		intent.putExtra("userId", userId);
	    				intent.putExtra("students", students);
	        			intent.putExtra("newTask", noticeNum);
	        			// In the notice branch newWork is fixed at 1 rather than read from
	        			// homeworkFinisheds.
	        			intent.putExtra("newWork", 1);
	    				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	        			startActivity(intent);
    				}
        		}
        	});
        	task.setAsyncTaskFailCallback(new AsyncTaskFailCallback(){
        		@Override
        		public void failCallback(Results results)
        		{
        			ToastUtils.displayTextShort(BaseFragmentActivity.this, "请求失败，请重试！");
        		}
        	});
        	task.setAsyncTaskDataCallback(new AsyncTaskDataCallback(){
        		@Override
        		public Object dataCallback(JSONObject jsonObject) throws JSONException
        		{
        			// The parser receives the ids without the trailing comma, to match its results
        			// to the children in order.
        			return JsonEntityUtils.getChildHasWork(jsonObject, ids, homeworkFinisheds, msgNotices);
        		}
        	});
        	
        	Params params1 = new Params(getLoginedUser().getTicket());
        	String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/family/homework/childWork.htm";
        	Params params2 = new Params(url);
        	HashMap<String, String> urlDatas = new HashMap<String, String>();
        	urlDatas.put("ticket", loginedUser.getTicket());
        	urlDatas.put("userIds", userIds);
        	urlDatas.put("homeworkType", HomeworkTypeEnum.ONLINE.getValue() + "");
        	urlDatas.put("noticeType", NoticeTypeEnum.HOMEWORK.getValue() + "");
        	Params params3 = new Params(urlDatas);
        	task.execute(params1, params2, params3);
    	}
    }
    
    /**
     * Spoken-work counterpart of gotoZXZY. It uses the same user-type switch and childWork
     * endpoint, but sends the SPOKEN_ONLINE homework type and SPOKENWORK notice type and opens the
     * spoken-work screens.
     */
    protected void gotoKYZY()
    { 
    	switch (getLoginedUser().getUserType().getValue()) {
			case 1: {//学生
				
				final String userId = getLoginedUser().getUserId();
				final List<Map<String, Integer>> homeworkFinisheds = new ArrayList<Map<String, Integer>>();
				final List<Map<String, Integer>> msgNotices = new ArrayList<Map<String, Integer>>();
				LoginedUser loginedUser = getLoginedUser();
				final BaseHttpTask task = new BaseHttpTask(this, false);
				task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
    				@Override
    				public void successCallback(Results results)
    				{
    					int finishedNum = 0;
    					if(!Validators.isEmpty(homeworkFinisheds)){
    						finishedNum = homeworkFinisheds.get(0).get(userId);
    					}
    					
    					int noticeNum = 0;
    					if(!Validators.isEmpty(msgNotices)){
    						noticeNum = msgNotices.get(0).get(userId);
    					}
    					
	        			Intent intent = new Intent();
	        			intent.setClass(BaseFragmentActivity.this, MySpokenworkActivity.class);
	        			intent.putExtra("userType", UserType.STUDENT.getValue());
	        			intent.putExtra("userId", userId);
    					intent.putExtra("newTask", noticeNum);
    					intent.putExtra("newWork", finishedNum);
	    				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	        			startActivity(intent);
    				}
    			});
    			task.setAsyncTaskFailCallback(new AsyncTaskFailCallback(){
    				@Override
    				public void failCallback(Results results)
    				{
    					ToastUtils.displayTextShort(BaseFragmentActivity.this, "请求失败，请重试！");
    				}
    			});
    			task.setAsyncTaskDataCallback(new AsyncTaskDataCallback(){
    				@Override
    				public Object dataCallback(JSONObject jsonObject) throws JSONException
    				{
    					return JsonEntityUtils.getChildHasWork(jsonObject, userId, homeworkFinisheds, msgNotices);
    				}
    			});
    			
				Params params1 = new Params(getLoginedUser().getTicket());
				String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/family/homework/childWork.htm";
				Params params2 = new Params(url);
				HashMap<String, String> urlDatas = new HashMap<String, String>();
				urlDatas.put("ticket", loginedUser.getTicket());
				urlDatas.put("userIds", userId);
				urlDatas.put("homeworkType", HomeworkTypeEnum.SPOKEN_ONLINE.getValue() + "");
				urlDatas.put("noticeType", NoticeTypeEnum.SPOKENWORK.getValue() + "");
				Params params3 = new Params(urlDatas);

    			task.execute(params1, params2, params3);
				break;
			}
			case 3://家长
				
				students = (ArrayList<Student>) CacheUtils.getObjectFromCache("children");
				if(Validators.isEmpty(students)){
					BaseHttpTask getChildrenInfoTask = new BaseHttpTask(BaseFragmentActivity.this,true);
					getChildrenInfoTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback()
					{
	        			@Override
	        			public void successCallback(Results results)
	        			{
	        				// This local list hides the field of the same name, which is why the
	        				// next lines write the field through BaseFragmentActivity.this.
	        				List<Student> students = (List<Student>) results.getObject();
	        				CacheUtils.setObjectToCache("children", students);
	        				// The field is re-read from the cache before getSpokenWorkList runs,
	        				// because that method reads the field.
	        				BaseFragmentActivity.this.students = (ArrayList<Student>) CacheUtils.getObjectFromCache("children");
	        				getSpokenWorkList();
	        			}
	        		});
					getChildrenInfoTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback()
					{
	        			@SuppressWarnings("unchecked")
	        			@Override
	        			public Object dataCallback(JSONObject jsonObject) throws JSONException
	        			{
	        				return JsonEntityUtils.getChildrenInfo(jsonObject);
	        			}
	        		});
					Params params1 = new Params(getLoginedUser().getTicket());
	        		String url = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/user/getChildListByUserId.htm";
	        		Params params2 = new Params(url);
	        		HashMap<String, String> urlDatas = new HashMap<String, String>();
	        		urlDatas.put("userId", getLoginedUser().getUserId());
	        		Params params3 = new Params(urlDatas);
	        		getChildrenInfoTask.execute(params1, params2, params3);
				}
				else{
					getSpokenWorkList();
				}
				break;
			case 2://教师
				Intent intent = new Intent();
				intent.setClass(this, SpokenworkActivity.class);
    			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
    			startActivity(intent);
				break;
			default:
				break;
		}
    }
    
    /**
     * 进入练习页面
     */
    protected void gotoPractice(boolean stuModel) {
    		// Opens XSYYActivity in practice mode; the "param.type" code is the student variant
    		// when stuModel is true and the work variant otherwise. gotoExam and gotoDubbing
    		// follow the same pattern with their own codes.
    		Intent intent = new Intent(this, XSYYActivity.class);
    		if(stuModel) {//学生模式
    			intent.putExtra("param.type", AppTypeEnum.XSLX.getCode());
    		}
    		else {
    			intent.putExtra("param.type", AppTypeEnum.XSLXWORK.getCode());
    		}
    		startActivity(intent);
    }
    
    /**
     * 进入模考页面
     */
    protected void gotoExam(boolean stuModel) {
    		Intent intent = new Intent(this, XSYYActivity.class);
    		if(stuModel) {//学生模式
    			intent.putExtra("param.type", AppTypeEnum.XSMK.getCode());
    		}
    		else {
    			intent.putExtra("param.type", AppTypeEnum.XSMKWORK.getCode());
    		}
    		startActivity(intent);
    }
    
    /**
     * 进入配音页面
     */
    protected void gotoDubbing(boolean stuModel) {
    		Intent intent = new Intent(this, XSYYActivity.class);
    		if(stuModel) {//学生模式
    			intent.putExtra("param.type", AppTypeEnum.XSPY.getCode());
    		}
    		else {
    			intent.putExtra("param.type", AppTypeEnum.XSPYWORK.getCode());
    		}
    		startActivity(intent);
    }
    
    /**
     * Spoken-work version of getHomeWorkList with the same child-selection rules. It differs in
     * two ways: having no children opens the bind page, and it sends the ids without the trailing
     * comma.
     */
    private void getSpokenWorkList(){
    	if(Validators.isEmpty(students))
    	{//未绑定任何子女，跳转绑定页面
    		Intent intent = new Intent();
			intent.setClass(BaseFragmentActivity.this, BindChildActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(intent);
    	}
    	else
    	{
    		String userIds = "";
        	for(Student student:students)
        	{
        		userIds += (student.getId()+",");
        	}
        	
        	List<Map<String, Integer>> homeworkFinisheds = new ArrayList<Map<String, Integer>>();
        	List<Map<String, Integer>> msgNotices = new ArrayList<Map<String, Integer>>();
        	final String ids = userIds.substring(0, userIds.length() - 1);
        	LoginedUser loginedUser = getLoginedUser();
        	BaseHttpTask task = new BaseHttpTask(this, false);
        	task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback(){
        		@Override
        		public void successCallback(Results results)
        		{
    				String userId = students.get(0).getId();
    				int noticeNum = 0;
    				if(!Validators.isEmpty(msgNotices))
    				{
    					noticeNum = msgNotices.get(0).get(userId);
    				}
    				
    				students.get(0).setNoticeNum(noticeNum + "");
    				for(int i=1;i < students.size();i++)
    				{
    					String uId = students.get(i).getId();
    					// A child with no matching entry in msgNotices counts as 0 notices.
    					int nNum = i < msgNotices.size() ? msgNotices.get(i).get(uId) : 0;
    					students.get(i).setNoticeNum(nNum + "");
    					if(nNum > noticeNum)
    					{
    						noticeNum = nNum;
    						userId = uId;
    					}
    				}
    				
    				if(noticeNum <= 0)//子女无新消息
    				{
    					int finishedNum = 0;
    					for(int i=0;i<students.size();i++)
    					{
    						userId = students.get(i).getId();
        					// A child with no matching entry in homeworkFinisheds counts as 0
        					// finished, so the search moves on to the next child.
        					finishedNum = i < homeworkFinisheds.size() ? homeworkFinisheds.get(i).get(userId) : 0;
        					if(finishedNum > 0)
        					{//有完成任务
        						break;
        					}
    					}
    					
    					Intent intent = new Intent();
    	    			intent.setClass(BaseFragmentActivity.this, MySpokenworkActivity.class);
	    	    		intent.putExtra("userType", UserType.PARENT.getValue());
	    	    		intent.putExtra("userId", userId);
	    				intent.putExtra("students", students);
	        			intent.putExtra("newTask", noticeNum);
	        			intent.putExtra("newWork", finishedNum);
	    				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	        			startActivity(intent);
    				}
    				else
    				{
	    	    		Intent intent = new Intent();
	    	    		intent.setClass(BaseFragmentActivity.this, MySpokenworkActivity.class);
	    	    		intent.putExtra("userType", UserType.PARENT.getValue());
	    	    		intent.putExtra("userId", userId);
	    				intent.putExtra("students", students);
	        			intent.putExtra("newTask", noticeNum);
	        			intent.putExtra("newWork", 1);
	    				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	        			startActivity(intent);
    				}
        		}
        	});
        	task.setAsyncTaskFailCallback(new AsyncTaskFailCallback(){
        		@Override
        		public void failCallback(Results results)
        		{
        			ToastUtils.displayTextShort(BaseFragmentActivity.this, "请求失败，请重试！");
        		}
        	});
        	task.setAsyncTaskDataCallback(new AsyncTaskDataCallback(){
        		@Override
        		public Object dataCallback(JSONObject jsonObject) throws JSONException
        		{
        			return JsonEntityUtils.getChildHasWork(jsonObject, ids, homeworkFinisheds, msgNotices);
        		}
        	});
        	
        	Params params1 = new Params(getLoginedUser().getTicket());
        	String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/family/homework/childWork.htm";
        	Params params2 = new Params(url);
        	HashMap<String, String> urlDatas = new HashMap<String, String>();
        	urlDatas.put("ticket", loginedUser.getTicket());
        	urlDatas.put("userIds", ids);
        	urlDatas.put("homeworkType", HomeworkTypeEnum.SPOKEN_ONLINE.getValue() + "");
        	urlDatas.put("noticeType", NoticeTypeEnum.SPOKENWORK.getValue() + "");
        	Params params3 = new Params(urlDatas);
        	task.execute(params1, params2, params3);
    	}
    }
    
    /**
     * Sends a message over the bound message client and waits up to timeoutMillis for the reply.
     * It returns null when the service is not connected, when the request is null, or when sending
     * throws. Any exception, including a timeout, is caught and printed here, so callers see null
     * rather than the exception.
     */
    protected AbstractMessage sendForResp(String destUserId, String messageId, AbstractMessage requestMessage, long timeoutMillis) throws TimeoutException {
    	AbstractMessage respMessage = null;
    	if(msgClientService != null && requestMessage != null) {
    		try {
    			respMessage = msgClientService.getMsgClient().sendMessage2WaitResponse(destUserId, messageId, requestMessage, timeoutMillis);
    		}
    		catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	else {
    		// The log line records which precondition failed: the first flag is true when the
    		// service is missing, the second when the request is missing.
    		LogUtils.error("BaseFragmentActivity", getClass().getSimpleName() + ":sendForResp:" + (msgClientService == null) + ":" + (requestMessage == null));
    	}
    	
    	return respMessage;
    }
}
