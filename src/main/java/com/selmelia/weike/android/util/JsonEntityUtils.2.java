package com.selmelia.weike.android.util;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.uuid.UUIDUtils;
import com.selmelia.weike.android.db.StudyBaoRecommAppDao;
import com.selmelia.weike.android.db.StudyBaoRecommPicDao;
import com.selmelia.weike.android.db.StudyBaoSystemModuleDao;
import com.selmelia.weike.android.dto.SysAndAppNoticeBigDto;
import com.selmelia.weike.android.entity.AppInfo;
import com.selmelia.weike.android.entity.StartData;
import com.selmelia.weike.android.entity.StudyBaoFast;
import com.selmelia.weike.android.entity.StudyBaoSystemModule;
import com.selmelia.weike.android.entity.Ware;
import com.selmelia.weike.android.entity.WareInfo;
import com.selmelia.weike.android.entity.WarePrice;
import com.selmelia.weike.android.entity.notice.Notice;
import com.selmelia.weike.android.entity.notice.NoticePic;
import com.selmelia.weike.android.entity.subscription.SubData;
import com.selmelia.weike.android.entity.subscription.SubMenu;
import com.selmelia.weike.android.entity.subscription.SubMsgDetail;
import com.selmelia.weike.android.entity.sysandappnotice.NoticeCategory;
import com.selmelia.weike.android.enums.ShareTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * Converts JSON responses into entity objects, maps and lists for the app.
 */
public class JsonEntityUtils {

    public static Notice getLatestNotice(JSONObject object,String loginedUserId)throws JSONException{
        Notice notice=new Notice();
        notice.setId(getNotNullString(object,"id"));
        notice.setName(getNotNullString(object,"name"));
        notice.setBeginTime(object.getLongValue("beginTime"));
        notice.setEndTime(object.getLongValue("endTime"));
        notice.setNoticeUrl(getNotNullString(object,"contentUrl"));
        notice.setCreationTime(object.getLongValue("creationTime"));
        notice.setDeviceType(getNotNullString(object, "deviceType"));
        notice.setNoticeType(getNotNullString(object,"noticeType"));
        notice.setShowType(object.getIntValue("showType"));
        notice.setUpperLinkUrl(getNotNullString(object,"upperLinkUrl"));
        notice.setUpperPicUrl(getNotNullString(object,"upperPicUrl"));
        JSONArray picUrlArray=object.getJSONArray("pictures");
        if(picUrlArray!=null){
        	List<NoticePic> noticeList = new ArrayList<NoticePic>();
            for(int i=0;i<picUrlArray.size();i++){
                JSONObject urlObject=picUrlArray.getJSONObject(i);
                NoticePic noticepic=new NoticePic();
                noticepic.setId(getNotNullString(urlObject,"id"));
                noticepic.setNoticeId(getNotNullString(urlObject,"noticeId"));
                noticepic.setDisplayOrder(getNotNullString(urlObject,"displayOrder"));
                noticepic.setPicUrl(getNotNullString(urlObject,"picUrl"));
                noticepic.setLinkUrl(getNotNullString(urlObject,"linkUrl"));
                noticeList.add(noticepic);
            }
            notice.setPictures(noticeList);
        }
		return notice;
    }

	
	public static Map<String, Object> getLearningNewMessageCount(JSONObject jsonObject) throws JSONException{

		Map<String, Object> map= new HashMap<String, Object>();
		JSONObject unReadCountMap = jsonObject.getJSONObject("unReadCountMap");
		// Keys of unReadCountMap are the enum values written as decimal strings; a missing key
		// reads as 0 through getIntValue. A missing unReadCountMap object makes this line throw a
		// NullPointerException.
		int shareCount = unReadCountMap.getIntValue(""+ShareTypeEnum.SHARE.getValue());
		int commnetCount = unReadCountMap.getIntValue(""+ShareTypeEnum.COMMENT.getValue());
		int praiseCount = unReadCountMap.getIntValue(""+ShareTypeEnum.PRAISE.getValue());
		String latestCMTOrPraiseAvatarUrl = getNotNullString(jsonObject, "latestCMTOrPraiseAvatarUrl");
		String latestAvatarUrl = getNotNullString(jsonObject, "latestAvatarUrl");
		
		// The badge count is comments plus praises only; shares are reported separately under
		// "shareCount" but still count toward needRefresh below.
		map.put("newMessageCount", commnetCount + praiseCount);
		map.put("shareCount", shareCount);
		map.put("latestAvatarUrl", latestAvatarUrl);
		map.put("latestCMTOrPraiseAvatarUrl", latestCMTOrPraiseAvatarUrl);
		// needRefresh is stored as the string "true" or "false", not a Boolean, so readers must
		// compare strings; setLearningRefreshFlag writes the same key in the same form.
		map.put("needRefresh", (shareCount + commnetCount + praiseCount) > 0 ? "true":"false");
		return map;
	}
	
	/**
	 * Updates only the needRefresh entry of the cached unread map for this user, keeping the other
	 * counts; if nothing is cached yet, a map holding just this flag is stored.
	 */
	public static void setLearningRefreshFlag(String ownerUserId, String learningRefreshFlag){
		
		Object object = CacheUtils.getObjectFromCache("unread_num"+ownerUserId);
		Map<String, Object> map;
		if (object != null) {
			// Unchecked cast: the cache entry under "unread_num" plus the user id is assumed to be
			// a Map with String keys.
			map = (Map<String, Object>)object;
		} else {
			map = new HashMap<String, Object>();
		}
		map.put("needRefresh", learningRefreshFlag);
		CacheUtils.setObjectToCache("unread_num"+ownerUserId, map);
	}

    public static String getUserCoverImageUrl(JSONObject jsonObject) throws JSONException{
        return getNotNullString(jsonObject,"coverPicPath");
    }
    public static String submitUserCoverImageUrl(JSONObject jsonObject) throws JSONException{
        return getNotNullString(jsonObject,"coverPicUrl");
    }
    public static SysAndAppNoticeBigDto getSysAndAppNoticeBig(JSONObject jsonObject) throws JSONException{
    	SysAndAppNoticeBigDto sysAndAppNoticeBig = new SysAndAppNoticeBigDto();
    	sysAndAppNoticeBig.setCount(jsonObject.getIntValue("count"));
    	sysAndAppNoticeBig.setIsNeedUpdate(jsonObject.getIntValue("isNeedUpdate"));
    	sysAndAppNoticeBig.setLastMsg(getNotNullString(jsonObject, "lastMsg"));
    	sysAndAppNoticeBig.setLastMsgTime(jsonObject.getLongValue("lastMsgTime"));
    	sysAndAppNoticeBig.setVersion(jsonObject.getLongValue("version"));

    	// The category list is parsed only when isNeedUpdate is 1; otherwise categories stay unset
    	// on the DTO. When it is 1, a missing "sysAndAppNotices" array throws a
    	// NullPointerException.
    	if(sysAndAppNoticeBig.getIsNeedUpdate() == 1){	//版本号发生更新
	    	JSONArray array = jsonObject.getJSONArray("sysAndAppNotices");
	        List<NoticeCategory> list = new ArrayList<NoticeCategory>();
	
	        for(int i=0;i<array.size();i++){
	            JSONObject object = array.getJSONObject(i);
	            NoticeCategory notice = new NoticeCategory();
	            notice.setId(getNotNullString(object, "id"));
	            notice.setIconUrl(getNotNullString(object, "logoUrl"));
	            notice.setName(getNotNullString(object, "name"));
	            list.add(notice);
	        }
	        sysAndAppNoticeBig.setCategories(list);
    	}
    	return sysAndAppNoticeBig;
    }
    public static List<NoticeCategory> getNoticeCategorys(JSONArray jsonArray) throws JSONException {
    	List<NoticeCategory> noticeCategories;
        if (jsonArray == null) {
            // A null array yields an immutable empty list, so callers must not add to the result
            // in that case.
            noticeCategories = Collections.emptyList();
        } else {
        	noticeCategories = new ArrayList<NoticeCategory>();
            for (int i=0;i<jsonArray.size();i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                NoticeCategory notice = new NoticeCategory();
                notice.setId(getNotNullString(object, "id"));
                notice.setMsgUnread(object.getIntValue("count"));
                notice.setLastMsg(getNotNullString(object, "lastMsg"));
                // lastMsgTime is epoch milliseconds; a missing value becomes 0, which gives the
                // epoch date rather than null.
                notice.setLastMsgTime(new Date(object.getLongValue("lastMsgTime")));
                notice.setSuperType(object.getIntValue("superType"));
                noticeCategories.add(notice);
            }
        }

        return noticeCategories;
    }
    public static String addFeedbackQuestion(JSONObject jsonObject) throws JSONException{
        return getNotNullString(jsonObject,"message");
    }


	public static Map<String, String> getAppGetModules(JSONObject jsonObject, String ownerUserId, StudyBaoSystemModuleDao studyBaoSystemModuleDao)
			throws JSONException {
		Map<String, String> appGetModuleMap = new HashMap<String, String>();
		//create map
		JSONArray jArray = jsonObject.getJSONArray("modules");
		if (jArray != null) {
		    for (int i=0;i<jArray.size();i++){
		        JSONObject innerObj = jArray.getJSONObject(i);
		        // String.valueOf turns a missing key or value into the text "null" rather than
		        // skipping the entry; a repeated key keeps the last value.
		        appGetModuleMap.put(String.valueOf(innerObj.get("key")),String.valueOf(innerObj.get("value")));
		    }
		}
		// save to db
		StudyBaoSystemModule systemModule = new StudyBaoSystemModule();
		systemModule.setAppModuleJson(JsonUtils.getJsonStringByMap(appGetModuleMap));
		systemModule.setLastUpdateTime(System.currentTimeMillis());
		systemModule.setOwnerUserId(ownerUserId);
		// The old row for this user is removed before the new one is added, so each user keeps at
		// most one stored module set; the two calls are not shown to run in one transaction.
		studyBaoSystemModuleDao.removeStudyBaoSystemModule(ownerUserId);
		studyBaoSystemModuleDao.addStudyBaoSystemModule(systemModule);

		return appGetModuleMap;
	}
	public static Object getSubMenuData(JSONObject jsonObject) throws JSONException{
		SubData subDate=new SubData();
		subDate.setAppoint(getNotNullString(jsonObject,"appoint"));
		// The boolean flag is stored as 1 or 0; a missing key gives 0.
		subDate.setMenuEnable(jsonObject.getBooleanValue("menuEnable")?1:0);
		subDate.setUpdatestamp(getNotNullString(jsonObject,"updatestamp"));
		JSONArray firstMenus = jsonObject.getJSONArray("firstMenus");
		if(firstMenus!=null){
			List<SubMenu> firstMenuList=new ArrayList<SubMenu>();
			for(int i=0;i<firstMenus.size();i++){
				JSONObject firstMenuObject=firstMenus.getJSONObject(i);
				SubMenu firstMenu=new SubMenu();
				firstMenu.setFirstMenuId(getNotNullString(firstMenuObject,"id"));
				firstMenu.setMenuName(getNotNullString(firstMenuObject,"name"));
				firstMenu.setDisplayOrder(firstMenuObject.getIntValue("displayOrder"));
				firstMenu.setEventType(firstMenuObject.getIntValue("eventType"));
				firstMenu.setContent(getNotNullString(firstMenuObject,"content"));
				firstMenu.setCreationTime(firstMenuObject.getLongValue("creationTime"));
				JSONArray secondMenus=firstMenuObject.getJSONArray("secondMenus");
				if(secondMenus!=null){
					List<SubMenu> secondMenuList=new ArrayList<SubMenu>();
					for(int j=0;j<secondMenus.size();j++){
						JSONObject secondMenuObject=secondMenus.getJSONObject(j);
						SubMenu secondMenu=new SubMenu();
						// Each second-level menu copies the parent's id so it can be linked back
						// to its first-level menu.
						secondMenu.setFirstMenuId(getNotNullString(firstMenuObject,"id"));
						secondMenu.setSecondMenuId(getNotNullString(secondMenuObject,"id"));
						secondMenu.setMenuName(getNotNullString(secondMenuObject,"name"));
						secondMenu.setDisplayOrder(secondMenuObject.getIntValue("displayOrder"));
						secondMenu.setEventType(secondMenuObject.getIntValue("eventType"));
						secondMenu.setContent(getNotNullString(secondMenuObject, "content"));
						secondMenu.setCreationTime(secondMenuObject.getLongValue("creationTime"));
						secondMenuList.add(secondMenu);
					}
					firstMenu.setSecondMenuList(secondMenuList);
				}
				firstMenuList.add(firstMenu);
			}
			subDate.setSubMenuList(firstMenuList);
		}
		return subDate;
	}
	public static Object getSubMenuMsg(JSONObject jsonObject,String userId) throws JSONException{
		JSONObject object=jsonObject.getJSONObject("msg");
		SubMsgDetail msgDetail=new SubMsgDetail();
		msgDetail.setUserId(userId);
		msgDetail.setMsgType(object.getIntValue("msgType"));
		msgDetail.setContentUrl(getNotNullString(object,"msgDetailUrlOpen"));
		// Creation time and id are made on the device at parse time; the server's own id goes into
		// reportId instead.
		msgDetail.setCreateTime(new Date());
		msgDetail.setId(UUIDUtils.createId());
		msgDetail.setReportId(getNotNullString(object,"id"));
		msgDetail.setPicsUrl(getNotNullString(object,"picsUrl"));
		msgDetail.setPublicId(getNotNullString(object,"publicId"));
		msgDetail.setReaded(false);
		msgDetail.setRemark(getNotNullString(object, "remark"));
		msgDetail.setTitle(getNotNullString(object,"title"));
		// A missing "share" key means not shareable.
		msgDetail.setShare(object.containsKey("share")?object.getBooleanValue("share"):false);
		msgDetail.setSquareImgUrl(getNotNullString(object,"squareImgUrl"));
		msgDetail.setPicsTip(getNotNullString(object,"picsTip"));
		// The sub-message list is kept as its raw JSON text, not parsed here.
		msgDetail.setSubSubMsg(getNotNullString(object,"subMsgList"));
		return msgDetail;
	}
	public static Object getAppInfo(JSONObject jsonObject) throws JSONException{
		JSONObject appObject=jsonObject.getJSONObject("appWareInfo");
		AppInfo app = new AppInfo();
		
		app.setAppTitle(getNotNullString(appObject,"remark"));
		app.setAppDetail(getNotNullString(appObject,"detail"));
		app.setAppImages(getNotNullString(appObject,"appImages"));
		app.setInfoId(getNotNullString(appObject,"infoId"));
		app.setAppFixedValue(getNotNullString(appObject,"appFixedValue"));
		app.setFixedValue(getNotNullString(appObject,"fixedValue"));
		app.setBgPic(getNotNullString(appObject, "bgPicUrl"));
		app.setAppName(getNotNullString(appObject,"appName"));
		app.setAppIcon(getNotNullString(appObject,"appPic"));
		app.setLoginParam(getNotNullString(appObject,"loginParam"));
		app.setDownloadUrl(getNotNullString(appObject,"downloadUrl"));
		app.setAppPackage(getNotNullString(appObject, "appPackage"));
		app.setAppUrl(getNotNullString(appObject,"appUrl"));
		app.setInitType(appObject.getIntValue("initType"));
		JSONArray wareArray=appObject.getJSONArray("wareList");
		if(wareArray!=null){
			List<Ware> wareList=new ArrayList<Ware>();
			for(int j=0;j<wareArray.size();j++){
				JSONObject unitObject=wareArray.getJSONObject(j);
				Ware ware=new Ware();
				ware.setWareId(getNotNullString(unitObject,"id"));
				ware.setWareName(getNotNullString(unitObject,"name"));
				ware.setStatus(unitObject.getIntValue("status"));
				ware.setBuyAgain(unitObject.getIntValue("buyAgain"));
				wareList.add(ware);
			}
			app.setWareList(wareList);
		}else{
			// The ware list is never null: an absent array gives an empty list, unlike the price
			// list in getWareInfo, which stays unset.
			app.setWareList(new ArrayList<Ware>());
		}
		return app;
	}
	public static Object getWareInfo(JSONObject jsonObject) throws JSONException{
		JSONObject wareObject=jsonObject.getJSONObject("warePriceInfo");
		WareInfo info = new WareInfo();
		info.setIsPermanent(wareObject.getIntValue("isPermanent"));
		info.setEndTime(wareObject.getLongValue("endTime"));
		JSONArray priceArray=wareObject.getJSONArray("priceList");
		if(priceArray!=null){
			List<WarePrice> priceList=new ArrayList<WarePrice>();
			for(int j=0;j<priceArray.size();j++){
				JSONObject priceObject=priceArray.getJSONObject(j);
				WarePrice price = new WarePrice();
				price.setWareId(getNotNullString(priceObject,"wareId"));
				price.setId(getNotNullString(priceObject,"id"));
				price.setMonths(priceObject.getIntValue("months"));
				price.setMonthName(getNotNullString(priceObject, "monthName"));
				price.setPrice(priceObject.getDoubleValue("price"));
				priceList.add(price);
			}
			info.setPriceList(priceList);
		}
		return info;
	}
	public static Map<String, String> getOrderInfo(JSONObject jsonObject) throws JSONException{
		// orderInfo holds an XML string; only the listed nodes are read. Any parse failure is
		// swallowed and gives an empty map, so callers cannot tell a bad response from an empty
		// one.
		String orderObject= getNotNullString(jsonObject,"orderInfo");
		String[] nodes={"code","message","orderinfo","signinfo","signtype"};
		Map<String, String> map;
		try {
			map= XMLUtil.readXML(orderObject, nodes);
		} catch (Exception e) {
			map = new HashMap<String, String>();
		}
		return map;
	}
	public static Object getStartDate(JSONObject jsonObject) throws JSONException{
		List<StartData> dataList=new ArrayList<StartData>();
		JSONArray startArray=jsonObject.getJSONArray("list");
		// A missing "list" array throws a NullPointerException here rather than returning an empty
		// list.
		for(int i=0;i<startArray.size();i++){
			JSONObject startObject=startArray.getJSONObject(i);
			StartData data=new StartData();
			data.setId(getNotNullString(startObject,"id"));
			data.setPicUrl(getNotNullString(startObject,"picUrl"));
			data.setStartDate(startObject.getLongValue("startDate"));
			data.setEndDate(startObject.getLongValue("endDate"));
			dataList.add(data);
		}
		return dataList;
	}


	public static String addSchoolApply(JSONObject jsonObject) throws JSONException{
		return getNotNullString(jsonObject,"message");
	}

	public static String getSchoolCount(JSONObject jsonObject) throws JSONException{
		return getNotNullString(jsonObject,"count");
	}

	public static String getRegisterNotice(JSONObject jsonObject) throws JSONException{
		return getNotNullString(jsonObject, "message");
	}

	public static String getHelpDocURL(JSONObject jsonObject) throws JSONException {
		return getNotNullString(jsonObject,"filePath");
	}
	/**
	 * Only the app list is parsed; the DAOs and package names passed in are not used in this
	 * method.
	 */
	public static Object getStudyBaoRecommend(JSONObject jsonObject, String ownerUserId, StudyBaoRecommAppDao studyBaoRecommAppDao, StudyBaoRecommPicDao studyBaoRecommPicDao, List<String> packageNames) throws JSONException{
		Map<String, Object> map = new HashMap<String, Object>();
		List<StudyBaoFast> appList = new ArrayList<StudyBaoFast>();
		JSONArray apps = jsonObject.getJSONArray("myApps");
		if (apps != null){
			for ( int i = 0; i < apps.size(); i ++ ){
				JSONObject appObject = apps.getJSONObject(i);
				StudyBaoFast app = new StudyBaoFast();
				app.setOwnerUserId(ownerUserId);
				app.setAppId(getNotNullString(appObject,"id"));
				app.setAppName(getNotNullString(appObject,"appName"));
				app.setAppLogo(getNotNullString(appObject,"appPic"));
				appList.add(app);
			}
		}
		map.put("appList", appList);
		return map;
	}
	public static Object getStudyBaoRecommendList(JSONObject jsonObject, String ownerUserId) throws JSONException{
		Map<String, Object> map = new HashMap<String, Object>();
		// aboveAppList
		List<StudyBaoFast> aboveAppList = new ArrayList<StudyBaoFast>();
		JSONArray aboveApps = jsonObject.getJSONArray("myAppsAbove");
		if (aboveApps != null){
			for ( int i = 0; i < aboveApps.size(); i ++ ){
				JSONObject appObject = aboveApps.getJSONObject(i);
				StudyBaoFast app = new StudyBaoFast();
				app.setUnSupportSystemVersion(getNotNullString(appObject, "unsupportSystemVersion"));
				app.setOwnerUserId(ownerUserId);
				app.setAppId(getNotNullString(appObject,"id"));
				app.setAppName(getNotNullString(appObject,"appName"));
				app.setAppLogo(getNotNullString(appObject,"appPic"));
                app.setStartTime(getNotNullString(appObject,"startTime"));
                app.setEndTime(getNotNullString(appObject,"endTime"));
                app.setDownloadUrl(getNotNullString(appObject,"downloadUrl"));
                app.setAppUrl(getNotNullString(appObject,"appUrl"));
                app.setRemark(getNotNullString(appObject,"remark"));
                app.setAppPackage(getNotNullString(appObject,"appPackage"));
                app.setInitType(appObject.getIntValue("initType"));
                app.setIsOAuth(appObject.getIntValue("isOAuth"));
				app.setAppFixedValue(getNotNullString(appObject, "appFixedValue"));
				app.setLoginParam(getNotNullString(appObject,"loginParam"));
                // barHidden is true for any non-zero value and false when the key is absent.
                boolean barHidden = appObject.containsKey("barHidden")?appObject.getIntValue("barHidden") != 0:false;
				app.setBarHidden(barHidden);
				// Only the exact value 1 enables custom back; it is read for the upper list only.
				app.setCustomBack(appObject.getIntValue("customReturn") == 1);
				// The bar colour falls back to white both when the key is absent and when its
				// value is empty.
				String barColor = appObject.containsKey("barColor") ? getNotNullString(appObject, "barColor") : "#ffffff";
				if (Validators.isEmpty(barColor)){
					barColor = "#ffffff";
				}
				app.setBarColor(barColor);
				aboveAppList.add(app);
			}
		}
		map.put("aboveAppList", aboveAppList);
		// picture
		JSONObject picObject = jsonObject.getJSONObject("picture");
		map.put("recommendPic", getNotNullString(picObject, "url"));
		map.put("recommendPicUrl", getNotNullString(picObject, "content"));
		// belowAppList
		List<StudyBaoFast> belowAppList = new ArrayList<StudyBaoFast>();
		// The lower list carries fewer fields than the upper one: start time, end time, remark and
		// custom back are not read here.
		JSONArray belowApps = jsonObject.getJSONArray("myAppsBelow");
		if (belowApps != null){
			for ( int i = 0; i < belowApps.size(); i ++ ){
				JSONObject appObject = belowApps.getJSONObject(i);
				StudyBaoFast app = new StudyBaoFast();
				app.setUnSupportSystemVersion(getNotNullString(appObject, "unsupportSystemVersion"));
				app.setOwnerUserId(ownerUserId);
				app.setAppId(getNotNullString(appObject,"id"));
				app.setAppName(getNotNullString(appObject,"appName"));
				app.setAppLogo(getNotNullString(appObject,"appPic"));
                app.setDownloadUrl(getNotNullString(appObject,"downloadUrl"));
                app.setAppUrl(getNotNullString(appObject,"appUrl"));
                app.setAppPackage(getNotNullString(appObject,"appPackage"));
                app.setInitType(appObject.getIntValue("initType"));
                app.setIsOAuth(appObject.getIntValue("isOAuth"));
				app.setAppFixedValue(getNotNullString(appObject, "appFixedValue"));
				app.setLoginParam(getNotNullString(appObject,"loginParam"));
                boolean barHidden = appObject.containsKey("barHidden")?appObject.getIntValue("barHidden") != 0:false;
				app.setBarHidden(barHidden);
				String barColor = appObject.containsKey("barColor") ? getNotNullString(appObject, "barColor") : "#ffffff";
				if (Validators.isEmpty(barColor)){
					barColor = "#ffffff";
				}
				app.setBarColor(barColor);
                belowAppList.add(app);
			}
		}
		map.put("belowAppList", belowAppList);
		return map;
	}
}
