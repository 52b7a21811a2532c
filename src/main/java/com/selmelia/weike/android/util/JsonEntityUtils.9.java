package com.selmelia.weike.android.util;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.Clazz;
import com.selmelia.weike.android.entity.Department;
import com.selmelia.weike.android.entity.EtohUser;
import com.selmelia.weike.android.entity.Integral;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.SchoolContactElement;
import com.selmelia.weike.android.entity.UserIntegral;
import com.selmelia.weike.android.entity.subscription.SubMsgDetail;
import com.selmelia.weike.android.entity.subscription.Subscription;
import com.selmelia.weike.android.enums.SubjectEnum;
import com.selmelia.weike.android.enums.SubscriptionTypeEnum;
import com.selmelia.weike.android.enums.UserOwnerTypeEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.util.remarkname.RemarkNameUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JsonEntityUtils {
    
    public static List<com.selmelia.weike.android.entity.UserType> addressClass(JSONObject jsonObject, String key, NoticeDB noticeDB)
    {
    	// getLongValue returns 0 when updatestamp is missing, so 0 is read as "no stamp" and
    	// leaves the stored value under key as it was.
    	long time = jsonObject.getLongValue("updatestamp");
    	if(time!=0)
    		noticeDB.setLongValue(key, time);
    	
    	List<com.selmelia.weike.android.entity.UserType> lists = new ArrayList<com.selmelia.weike.android.entity.UserType>();
    	// 1 学生, 2 老师, 3 家长
    	com.selmelia.weike.android.entity.UserType stu = getSingleUserType(jsonObject.getJSONArray("studentList"), 1);
    	com.selmelia.weike.android.entity.UserType tea = getSingleUserType(jsonObject.getJSONArray("teacherList"), 2);
    	com.selmelia.weike.android.entity.UserType par = getSingleUserType(jsonObject.getJSONArray("parentList"), 3);
    	
    	// The display order is teachers, students, parents. This differs from the numeric codes
    	// used above.
    	if(tea != null)
    		lists.add(tea);
    	
    	if(stu != null)
    		lists.add(stu);
    	
    	if(par != null)
    		lists.add(par);
    	
    	return lists;
    }
    
    /**
     * Builds one group from a server array of one kind (1 student, 2 teacher, 3 parent). A null
     * array gives null, so that group is left out of the result rather than appearing empty. An
     * empty array gives a group with an empty user list.
     */
    private static com.selmelia.weike.android.entity.UserType getSingleUserType(JSONArray array,int type){
    	
    	com.selmelia.weike.android.entity.UserType userType = null;
		if (array == null) {
			userType = null;
		} else {
			userType = new com.selmelia.weike.android.entity.UserType();
			userType.setOwnerType(type);
			// The group name comes from the UserType enum, so a type code the enum lacks makes
			// valueOf fail here. The server does not supply this name.
			userType.setOwnerName(UserType.valueOf(type).getDescription());
			List<EtohUser> userList = new ArrayList<EtohUser>();
			for (int i = 0; i < array.size(); i++) {
				JSONObject objectUser = array.getJSONObject(i);
				EtohUser user = new EtohUser();
				user.setUserId(getNotNullString(objectUser, "id"));
				user.setName(getNotNullString(objectUser, "realName"));
				user.setHeadIconUrl(getNotNullString(objectUser,"avatarFullUrl"));
				user.setOwnerType(type);
				// hasLogin counts as true only when it is exactly 1; a missing key reads as 0 in
				// fastjson, so an absent flag means not logged in.
				user.setHasLogin(objectUser.getIntValue("hasLogin") == 1 ? true: false);
				
				// The secondary line depends on the kind: a student shows the parent's name, a
				// teacher the subject, and a parent the child's name. Any other code leaves
				// subInfo unset.
				switch (user.getOwnerType()) {
				case 1:
					user.setSubInfo(getNotNullString(objectUser, "parentName"));
					break;
				case 2:
					user.setSubInfo(getNotNullString(objectUser, "subjectName"));
					break;
				case 3:
					user.setSubInfo(getNotNullString(objectUser, "childName"));
					break;
				}
				user.setIsHeadMaster(objectUser.getIntValue("isBZR"));
				// A head teacher is put at the front instead of the end. If several users have
				// isBZR 1, the last one read ends up first. For example, the input A(1), B(0),
				// C(1) gives C, A, B.
				if (user.getIsHeadMaster() == 1) {
					userList.add(0, user);
				} else {
					userList.add(user);
				}
			}
			userType.setUserList(userList);
		}
		
    	return userType;
    }
    
    /**获取班级通讯录*/
    public static List<com.selmelia.weike.android.entity.UserType> clazzAddressBook(JSONObject jsonObject) throws JSONException {
    	
    	List<com.selmelia.weike.android.entity.UserType> userTypeList = new LinkedList<com.selmelia.weike.android.entity.UserType>();
    	Map<Integer, com.selmelia.weike.android.entity.UserType> userTypeMap = new HashMap<Integer, com.selmelia.weike.android.entity.UserType>();
    	
    	JSONArray jsonUserTypeList = jsonObject.getJSONArray("user4OwnerTypeList");
    	if(jsonUserTypeList != null) {
    		for(int i = 0; i < jsonUserTypeList.size(); i++) {
    			JSONObject objectClass = jsonUserTypeList.getJSONObject(i);
    			if(objectClass != null) {
    				com.selmelia.weike.android.entity.UserType userType = new com.selmelia.weike.android.entity.UserType();
    				userType.setOwnerType(objectClass.getIntValue("ownerType"));
    				userType.setOwnerName(getNotNullString(objectClass, "name"));
    				JSONArray objectUserList = objectClass.getJSONArray("userList");
    				List<EtohUser> userList = new ArrayList<EtohUser>();
    				// A group is only stored when its userList is present. A group sent without
    				// userList is handled like a missing one and gets the empty placeholder below.
    				if(objectUserList != null){
                        for(int j = 0; j < objectUserList.size(); j++){
                        	Object element = objectUserList.get(j);
                        	// Array elements that are not JSON objects, including nulls, are
                        	// skipped.
                        	if(element instanceof JSONObject)
                        	{
                        		JSONObject objectUser = (JSONObject) element;
                        		EtohUser user = new EtohUser();
                        		user.setUserId(getNotNullString(objectUser, "userId"));
                        		user.setName(getNotNullString(objectUser, "name"));
                        		user.setHeadIconUrl(getNotNullString(objectUser, "headIconUrl"));
                        		// Unlike getSingleUserType, the owner type here comes from each
                        		// user, so a user's kind may differ from the group it sits in.
                        		user.setOwnerType(objectUser.getIntValue("ownerType"));
                        		user.setHasLogin(objectUser.getIntValue("hasLogin") == 1 ? true : false);
                        		
                        		switch (user.getOwnerType()) {
								case 1:
									user.setSubInfo(getNotNullString(objectUser, "parentName"));
									break;
								case 2:
									user.setSubInfo(getNotNullString(objectUser, "subjectName"));
									break;
								case 3:
									user.setSubInfo(getNotNullString(objectUser, "childName"));
									break;
								}
                        		user.setIsHeadMaster(objectUser.getIntValue("isBZR"));
                        		if(user.getIsHeadMaster() == 1){
                        			userList.add(0, user);
                        		}else{
                        			userList.add(user);
                        		}
                        	}
                        }
			    		userType.setUserList(userList);
			    		// When two groups share an ownerType, the later one replaces the earlier.
			    		userTypeMap.put(userType.getOwnerType(), userType);
			    	}
    			}
    		}
    	}
    	// An empty response gives an empty list with no placeholders. Once any group exists, every
    	// enum type appears, and missing ones get an empty list with the enum's description.
    	// Groups whose ownerType is not in the enum are dropped.
    	if(userTypeMap.size() > 0) {
    		UserOwnerTypeEnum[] types = UserOwnerTypeEnum.values();
    		for (UserOwnerTypeEnum userOwnerType : types) {
    			com.selmelia.weike.android.entity.UserType userType = userTypeMap.get(userOwnerType.getValue());
				if (userType == null) {
					userType = new com.selmelia.weike.android.entity.UserType();
					userType.setOwnerType(userOwnerType.getValue());
					userType.setOwnerName(userOwnerType.getDescription());
					userType.setUserList(new ArrayList<EtohUser>());
					userTypeList.add(userType);
				} else {
					userTypeList.add(userType);
				}
			}
    	}
    	
    	return userTypeList;
    }
    
    /**获取学校通讯录*/
    public static SchoolContactElement getSchoolContact(JSONObject jsonObject, final String schoolId, final String userId, final String deptId) throws JSONException {
    	
    	SchoolContactElement sce = new SchoolContactElement();
    	
    	final List<Department> deptList = new ArrayList<Department>();
    	JSONArray objectDept = jsonObject.getJSONArray("depts");
    	if(objectDept != null) {
    		for(int i = 0; i < objectDept.size(); i++) {
    			JSONObject deptObj = objectDept.getJSONObject(i);
    			if(deptObj != null) {
    				Department dept = new Department();
    				dept.setDeptId(getNotNullString(deptObj, "id"));
    				dept.setDeptName(getNotNullString(deptObj, "name"));
    				dept.setDeptNum(deptObj.getIntValue("userCount"));
    				deptList.add(dept);
    			}
    		}
    	}
    	
    	final List<EtohUser> userList = new ArrayList<EtohUser>();
    	JSONArray objectUser = jsonObject.getJSONArray("users");
    	if(objectUser != null) {
    		for(int i = 0; i < objectUser.size(); i++) {
    			JSONObject deptUser = objectUser.getJSONObject(i);
    			if(deptUser != null) {
    				EtohUser uInfo = new EtohUser();
    				uInfo.setUserId(getNotNullString(deptUser, "id"));
    				uInfo.setName(getNotNullString(deptUser, "realName"));
    				uInfo.setHeadIconUrl(getNotNullString(deptUser, "avatarurl"));
    				
    				//添加备注名
    				String nickName = RemarkNameUtil.getShowName(userId, uInfo.getUserId(), uInfo.getName());
    				// A null or empty remark name falls back to the real name, so showName is
    				// never left empty when a name exists.
    				if(nickName==null||nickName.equals("")){
    					nickName= uInfo.getName();
    				}
    				uInfo.setShowName(nickName);
    				
    				userList.add(uInfo);
    			}
    		}
    	}
    	
    	sce.setSchoolId(schoolId);
    	sce.setDeptList(deptList);
    	sce.setUserList(userList);
    	
    	
    	//插入数据库
    	ThreadUtils.schedule(new Runnable(){

			@Override
			public void run() {
				// The old rows for this department are removed before the new ones are added.
				// Without this step, repeated loads would pile up duplicate or stale rows.
				DBManager.getContactSchoolMemberDaoAdapter().removeOneDept(userId, schoolId, deptId);
				
				DBManager.getContactSchoolMemberDaoAdapter().batchAddDept(deptList, userId, schoolId, deptId);
				
				// Users are written twice: once to the school member table for this department,
				// and once to the shared EtohUser table.
				DBManager.getContactSchoolMemberDaoAdapter().batchAddUsers(userList, userId, schoolId, deptId);
				
				//插入etoh表
				DBManager.getEtohUserDaoAdapter().addOrModifyEtohUsers(userList);
			}});
    	
    	return sce;
    }

 
    
    /**获取好友*/
    public static List<EtohUser> getFriendList(JSONObject jsonObject) throws JSONException {
    	
    	JSONArray objectFriendList = jsonObject.getJSONArray("friendList");
    	List<EtohUser> userList = new ArrayList<EtohUser>();
    	if(objectFriendList != null) {
    		for(int i = 0; i < objectFriendList.size(); i++) {
    			JSONObject objectUser = objectFriendList.getJSONObject(i);
    			if(objectUser != null){
    				EtohUser user = new EtohUser();
    				user.setUserId(getNotNullString(objectUser, "userId"));
    				user.setName(getNotNullString(objectUser, "name"));
    				user.setHeadIconUrl(getNotNullString(objectUser, "headIconUrl"));
    				user.setOwnerType(objectUser.getIntValue("ownerType"));
    				userList.add(user);
    			}
    		}
    	}
    	
    	return userList;
    }
    
    
    /**获取班级列表*/
    public static List<Clazz> getClazzList(JSONObject jsonObject, LoginedUser loginedUser) throws JSONException {
    	
    	JSONArray objectClazzList = jsonObject.getJSONArray("groupList");
    	List<Clazz> clazzList = new ArrayList<Clazz>();
    	if(objectClazzList != null) {
    		for(int i = 0; i < objectClazzList.size(); i++) {
    			JSONObject objectClazz = objectClazzList.getJSONObject(i);
    			if(objectClazz != null) {
    				Clazz clazz = new Clazz();
    				clazz.setId(getNotNullString(objectClazz, "id"));
    				clazz.setUserId(loginedUser.getUserId());
    				clazz.setClazzIconUrl(getNotNullString(objectClazz, "logoPath"));
    				clazz.setName(getNotNullString(objectClazz, "name"));
    				clazz.setSchoolName(getNotNullString(objectClazz, "schoolName"));
    	    		String subCode = getNotNullString(objectClazz, "subjectCode");
    				String subject = SubjectEnum.getNameValue(subCode);
    				clazz.setSubjectName(subject);
    				clazzList.add(clazz);
    			}
    		}
    	}
    	
    	return clazzList;
    }
    
    
    /**获取订阅*/
    public static List<Subscription> searchSubscription(JSONObject jsonObject) throws JSONException {
    	
    	List<Subscription> subscriptionList = new ArrayList<Subscription>();
    	JSONArray objectMsgList = jsonObject.getJSONArray("infoList");
    	if(objectMsgList != null) {
    		for(int i = 0; i < objectMsgList.size(); i++) {
    			JSONObject objectMsg = objectMsgList.getJSONObject(i);
    			if(objectMsg != null) {
    				Subscription sub = new Subscription();
    				sub.setIconUrl(getNotNullString(objectMsg, "iconUrl"));
    				sub.setId(getNotNullString(objectMsg, "id"));
    				sub.setIntroduction(getNotNullString(objectMsg, "introduction"));
    				sub.setName(getNotNullString(objectMsg, "name"));
    				sub.setPublicCode(getNotNullString(objectMsg, "publicCode"));
    				// A missing or zero creationTime is replaced by the current time, so
    				// updateTime is never null. The same rule applies to every creationTime below.
    				long time = objectMsg.getLongValue("creationTime");
    				if(time != 0) {
    					sub.setUpdateTime(new Date(time));
    				} else {
    					sub.setUpdateTime(new Date());
    				}
    				sub.setTitle(getNotNullString(objectMsg, "title"));
    				subscriptionList.add(sub);
    			}
    		}
    	}
    	
    	return subscriptionList;
    }
    
    //解析推荐公共号
  	public static List<Subscription> getRecommendSubscription(JSONObject jsonObject) throws JSONException{
  		
  		JSONArray jsonArray = jsonObject.getJSONArray("publicInfos");
  		List<Subscription> subs = new ArrayList<Subscription>();
  		if(jsonArray != null){
  			for(int i = 0 ; i < jsonArray.size(); i++){
  				JSONObject object = jsonArray.getJSONObject(i);
  				if(object != null){
  					Subscription subscription = new Subscription();
  					subscription.setId(getNotNullString(object, "id"));
  					subscription.setIntroduction(getNotNullString(object, "introduction"));
  					subscription.setName(getNotNullString(object, "name"));
  					subscription.setIconUrl(getNotNullString(object, "iconUrl"));
  					long time = object.getLongValue("creationTime");
  					if(time != 0){
  						subscription.setUpdateTime(new Date(time));
  					} else {
  						subscription.setUpdateTime(new Date());
  					}
  					subscription.setDisplayOrder(object.getIntValue("displayOrder"));
  					subs.add(subscription);
  				}
  			}
  		}
  		return subs;
  	}
    
    
    /**获取订阅列表*/
    public static List<Subscription> getSubscriptionList(JSONObject jsonObject, LoginedUser loginedUser) throws JSONException {
    	
    	JSONArray infos = jsonObject.getJSONArray("infos");
    	List<Subscription> subscriptionList = new ArrayList<Subscription>();
    	if(infos != null) {
    		for(int i = 0; i < infos.size(); i++) {
    			JSONObject info = infos.getJSONObject(i);
    			if(info != null) {
    				Subscription sub = new Subscription();
    				sub.setId(getNotNullString(info, "id"));
    				sub.setIconUrl(getNotNullString(info, "iconUrl"));
    				sub.setName(getNotNullString(info, "name"));
    				sub.setIntroduction(getNotNullString(info, "introduction"));
    				// cancelEnable counts as true only when it is exactly 1, and a missing key
    				// reads as false.
    				sub.setCancelEnable(info.getIntValue("cancelEnable") == 1);
    				sub.setUserId(loginedUser.getUserId());
    				subscriptionList.add(sub);
    			}
    		}
    	}
    	
    	return subscriptionList;
    }
    
    /**获取订阅信息*/
    public static Subscription getSubscription(JSONObject jsonObject, LoginedUser loginedUser) throws JSONException {
    	Subscription subscription = new Subscription();
    	JSONObject object = jsonObject.getJSONObject("info");
    	if(object != null) {
    		subscription.setUserId(loginedUser.getUserId());
    		subscription.setAttention(object.getIntValue("lookStatus") == 1);
    		subscription.setIconUrl(getNotNullString(object, "iconUrl"));
    		subscription.setId(getNotNullString(object, "id"));
    		subscription.setIntroduction(getNotNullString(object, "introduction"));
    		subscription.setName(getNotNullString(object, "name"));
    		subscription.setNoticeEnable(object.getIntValue("noticeEnable"));
    		subscription.setPublicCode(getNotNullString(object, "publicCode"));
    		subscription.setCancelEnable(object.getIntValue("cancelEnable") == 1);
    		subscription.setFixedEnable(object.getIntValue("fixedEnable") == 1);
    		subscription.setPublicType(object.getIntValue("publicType"));
    		subscription.setIsShowInfo(object.getIntValue("isShowInfo"));
			subscription.setIsShowAttention(object.getIntValue("isShowAttention"));
    	}
    	return subscription;
    }
    
    /**获取历史消息*/
    public static List<SubMsgDetail> getBeforeHistory(JSONObject jsonObject, LoginedUser loginedUser) throws JSONException {
    	JSONArray jsonArray = jsonObject.getJSONArray("msgs");
    	List<SubMsgDetail> msgDetails = new ArrayList<SubMsgDetail>();
    	if(jsonArray != null){
    		for(int i =0; i < jsonArray.size(); i++) {
    			JSONObject object = jsonArray.getJSONObject(i);
    			if (object != null) {
    				SubMsgDetail msgDetail = new SubMsgDetail();
	    			msgDetail.setUserId(loginedUser.getUserId());
	    			msgDetail.setMsgType(object.getIntValue("msgType"));
	    			// DOC messages take their link from docUrl and every other type from
	    			// contentUrl. Both end up in contentUrl.
	    			if (msgDetail.getMsgType() == SubscriptionTypeEnum.DOC.getValue()) {
						msgDetail.setContentUrl(getNotNullString(object, "docUrl"));
					} else {
						msgDetail.setContentUrl(getNotNullString(object, "contentUrl"));
					}
	    			long time = object.getLongValue("creationTime");
	    			if(time != 0) {
	    				msgDetail.setCreateTime(new Date(time));
	    			} else {
	    				msgDetail.setCreateTime(new Date());
	    			}
	    			msgDetail.setId(getNotNullString(object, "id"));
	    			msgDetail.setPicsUrl(getNotNullString(object, "picsUrl"));
	    			msgDetail.setPublicId(getNotNullString(object, "publicId"));
	    			// Messages loaded from history always start out unread.
	    			msgDetail.setReaded(false);
	    			msgDetail.setRemark(getNotNullString(object, "remark"));
	    			msgDetail.setTitle(getNotNullString(object, "title"));
	    			msgDetail.setShare(object.getBooleanValue("share"));
    				msgDetail.setSquareImgUrl(getNotNullString(object, "squareImgUrl"));
    				msgDetail.setPicsTip(getNotNullString(object, "picsTip"));
	    			msgDetail.setSubSubMsg(getNotNullString(object, "subMsgList"));
	    			
	    			// Only NOTICEMSG items keep their noticeMsg object, and it is stored as a raw
	    			// JSON string.
	    			if(msgDetail.getMsgType() == SubscriptionTypeEnum.NOTICEMSG.getValue()){
	    				JSONObject noticeMsg = object.getJSONObject("noticeMsg");
	    				if(noticeMsg != null){
	    					msgDetail.setNoticeMsg(noticeMsg.toJSONString());
	    				}
	    			}
	    			
	    			msgDetails.add(msgDetail);
	    		}
    		}
    	}
    	return msgDetails;
    }
    
    /**注册返回处理*/
    public static String dealWithRegister(JSONObject jsonObject, String userType) throws JSONException {
    	String weikehao = "";
    	if("1".equals(userType)) {
    		weikehao = getNotNullString(jsonObject, "message");
    	}
    	return weikehao;
    }
    
    /**获取用户积分*/
    public static UserIntegral getUserIntegral(JSONObject jsonObject, LoginedUser loginedUser) throws JSONException {
    	UserIntegral userIntegral = new UserIntegral();
		// The key is ScoreDetailDto, with a capital first letter. When it is missing, the result
		// has no userId and no score details.
		JSONObject object = jsonObject.getJSONObject("ScoreDetailDto");
    	if(object != null){
    		userIntegral.setUserId(loginedUser.getUserId());
    		userIntegral.setLevel(object.getIntValue("level"));
    		userIntegral.setLevelMaxScore(object.getIntValue("levelMaxScore"));
    		userIntegral.setSignDays(object.getIntValue("signDays"));
    		userIntegral.setSignInToday(object.getBooleanValue("signInToday"));
    		userIntegral.setSignScore(object.getIntValue("signScore"));
    		userIntegral.setTotalScore(object.getIntValue("totalScore"));
    		userIntegral.setUseableScore(object.getIntValue("useableScore"));
    		JSONArray jsonArray = object.getJSONArray("scoreDetails");
    		List<Integral> integrals = new ArrayList<Integral>();
    		if(jsonArray != null) {
    			for(int i = 0; i < jsonArray.size(); i++) {
    				// The Integral is created before the null check. A null element is simply
    				// dropped, so it does not leave an empty entry.
    				Integral integral = new Integral();
    				JSONObject arrayObj = jsonArray.getJSONObject(i);
    				if(arrayObj != null){
    					integral.setName(getNotNullString(arrayObj,"remark"));
    					integral.setScore(arrayObj.getIntValue("score"));
    					long time = arrayObj.getLongValue("creationTime");
    					if(time != 0){
    						integral.setTime(new Date(time));
    					} else {
    						integral.setTime(new Date());
    					}
    					// source 0 marks a PC record, and a missing source also reads as 0.
    					integral.setPC(arrayObj.getIntValue("source") == 0);
    					integrals.add(integral);
    				}
    			}
    		}
    		userIntegral.setScoreDetails(integrals);
    	}
    	return userIntegral;
    }
    
    /**签到成功后处理*/
    public static UserIntegral dealWithSignIn(JSONObject jsonObject, UserIntegral userIntegral) throws JSONException {
    	if(userIntegral == null) {
    		userIntegral = new UserIntegral();
    	}
    	userIntegral.setLevel(jsonObject.getIntValue("level"));
    	userIntegral.setLevelMaxScore(jsonObject.getIntValue("maxScore"));
    	userIntegral.setSignDays(jsonObject.getIntValue("signCount"));
    	// tommorrowScore is stored as signScore, the score for the next sign-in.
    	userIntegral.setSignScore(jsonObject.getIntValue("tommorrowScore"));
    	userIntegral.setTotalScore(jsonObject.getIntValue("totalScore"));
    	userIntegral.setUseableScore(jsonObject.getIntValue("useableScore"));
    	// signInToday is set to true without reading it from the response, because this runs only
    	// after a sign-in succeeds.
    	userIntegral.setSignInToday(true);
    	JSONObject object = jsonObject.getJSONObject("lastScoreDetail");
    	List<Integral> integrals = userIntegral.getScoreDetails();
    	if(object != null){
    		// The detail list is created only when there is a new record to add. With no
    		// lastScoreDetail, a null list stays null.
    		if(integrals == null) {
    			integrals = new ArrayList<Integral>();
    			userIntegral.setScoreDetails(integrals);
    		}
    		Integral integral = new Integral();
    		integral.setName(getNotNullString(object,"remark"));
    		integral.setScore(object.getIntValue("score"));
    		long time = object.getLongValue("creationTime");
    		if(time != 0){
    			integral.setTime(new Date(time));
    		} else {
    			integral.setTime(new Date());
    		}
    		integral.setPC(object.getIntValue("source") == 0);
    		// The newest record goes first, matching a list ordered newest first.
    		integrals.add(0, integral);
    	}
    	return userIntegral;
    }
    
    /**获取签到明细*/
    public static List<Integral> getSignDetailList(JSONObject jsonObject) throws JSONException {
    	// A missing scoreDetailList gives an empty list, not null.
    	JSONArray jsonArray = jsonObject.getJSONArray("scoreDetailList");
		List<Integral> integrals = new ArrayList<Integral>();
		if(jsonArray != null) {
			for(int i = 0; i < jsonArray.size(); i++) {
				Integral integral = new Integral();
				JSONObject arrayObj = jsonArray.getJSONObject(i);
				if(arrayObj != null){
					integral.setName(getNotNullString(arrayObj,"remark"));
					integral.setScore(arrayObj.getIntValue("score"));
					long time = arrayObj.getLongValue("creationTime");
					if(time != 0){
						integral.setTime(new Date(time));
					} else {
						integral.setTime(new Date());
					}
					integral.setPC(arrayObj.getIntValue("source") == 0);
					integrals.add(integral);
				}
			}
		}
		return integrals;
    }
}
