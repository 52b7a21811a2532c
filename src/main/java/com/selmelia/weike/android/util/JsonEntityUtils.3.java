package com.selmelia.weike.android.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.db.UserInfoDao;
import com.selmelia.weike.android.dto.MsgGroupAddedDto;
import com.selmelia.weike.android.entity.ClassUserType;
import com.selmelia.weike.android.entity.Common;
import com.selmelia.weike.android.entity.ContactClassMember;
import com.selmelia.weike.android.entity.Power;
import com.selmelia.weike.android.entity.StudyBaoFast;
import com.selmelia.weike.android.entity.UserInfo;
import com.selmelia.weike.android.entity.chat.MsgGroupAdded;
import com.selmelia.weike.android.entity.officedoc.OfficeDoc;
import com.selmelia.weike.android.entity.subscription.Subscription;
import com.selmelia.weike.android.enums.SexEnum;
import com.selmelia.weike.android.enums.UserOwnerTypeEnum;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps fastjson responses into entities. Arrays read with getJSONArray are null-checked, and a
 * missing array yields an empty list. Missing numbers become 0 through getIntValue/getLongValue,
 * and missing strings go through getNotNullString.
 */
public class JsonEntityUtils {

    //办公应用与置顶应用列表
    public static Object getWorkAppRecommendList(JSONObject json, String userId) throws JSONException{
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject result_json =json.getJSONObject("result_json");
        List<StudyBaoFast> officeAppList = new ArrayList<StudyBaoFast>();
        JSONArray officeApps = result_json.getJSONArray("officeApps");
        if (officeApps != null) {
            for (int i = 0; i < officeApps.size(); i++) {
                JSONObject object = officeApps.getJSONObject(i);
                StudyBaoFast app = new StudyBaoFast();
                app.setOwnerUserId(userId);
                app.setCode(JsonEntityUtils.getNotNullString(object, "code"));
                app.setAppName(JsonEntityUtils.getNotNullString(object, "name"));
                app.setAppLogo(JsonEntityUtils.getNotNullString(object, "iconPath"));
                app.setAppUrl(JsonEntityUtils.getNotNullString(object, "url"));
                // The subApps array is read twice; only present arrays set subApps, otherwise the
                // field keeps its default.
                if(object.getJSONArray("subApps")!= null){
                	 JSONArray subApps = object.getJSONArray("subApps");
                	 List<String> sub = new ArrayList<String>();
                	 for (int j = 0; j < subApps.size(); j++) {
                		 sub.add(subApps.getString(j));
                	 }
                	 // Copies the collected strings into an array of exactly the element count.
                	 String tmp[] = sub.toArray(new String[sub.size()]);
                	 app.setSubApps(tmp);
                	 
                }
                officeAppList.add(app);
            }
        }
        map.put("officeAppList", officeAppList);

        // Top apps take the same fields as office apps except subApps, which is never read here.
        List<StudyBaoFast> topAppList = new ArrayList<StudyBaoFast>();
        JSONArray topApps = result_json.getJSONArray("topApps");
        if (topApps != null) {
            for (int i = 0; i < topApps.size(); i++) {
                JSONObject object = topApps.getJSONObject(i);
                StudyBaoFast app = new StudyBaoFast();
                app.setOwnerUserId(userId);
                app.setCode(JsonEntityUtils.getNotNullString(object, "code"));
                app.setAppName(JsonEntityUtils.getNotNullString(object, "name"));
                app.setAppLogo(JsonEntityUtils.getNotNullString(object, "iconPath"));
                app.setAppUrl(JsonEntityUtils.getNotNullString(object, "url"));
                topAppList.add(app);
            }
        }
        map.put("topAppList", topAppList);

        return map;
    }

    //小应用获取数量
    public static List<StudyBaoFast> getAppCount(JSONObject json) throws JSONException {
        List<StudyBaoFast> appCountList = new ArrayList<StudyBaoFast>();
        JSONArray topApps = json.getJSONArray("result_array");
        if (topApps != null) {
            for (int i = 0; i < topApps.size(); i++) {
                JSONObject object = topApps.getJSONObject(i);
                StudyBaoFast app = new StudyBaoFast();
                app.setCode(JsonEntityUtils.getNotNullString(object, "code"));
                // A missing "number" counts as 0.
                app.setNumber(object.getIntValue("number"));
                appCountList.add(app);
            }
        }
        return appCountList;
    }

    //公文列表
    public static List<OfficeDoc> getOfficedocList(JSONObject json) throws JSONException {
        List<OfficeDoc> officedocList = new ArrayList<OfficeDoc>();
        JSONArray topApps = json.getJSONArray("result_array");
        if (topApps != null) {
            for (int i = 0; i < topApps.size(); i++) {
                JSONObject object = topApps.getJSONObject(i);
                OfficeDoc officedoc = new OfficeDoc();
                officedoc.setArchId(JsonEntityUtils.getNotNullString(object, "archId"));
                officedoc.setAttsNumber(object.getIntValue("attsNumber"));
                officedoc.setBacked(object.getIntValue("backed"));
                officedoc.setConAttNumber(object.getIntValue("conAttNumber"));
                officedoc.setContentTitle(JsonEntityUtils.getNotNullString(object, "contentTitle"));
                officedoc.setDrafterName(JsonEntityUtils.getNotNullString(object, "drafterName"));
                officedoc.setDrafterTime(JsonEntityUtils.getNotNullString(object, "drafterTime"));
                officedoc.setSendUnitName(JsonEntityUtils.getNotNullString(object, "sendUnitName"));
                officedoc.setTaskId(JsonEntityUtils.getNotNullString(object, "taskId"));
                officedoc.setTaskName(JsonEntityUtils.getNotNullString(object, "taskName"));
                officedoc.setUrgencyLevelName(JsonEntityUtils.getNotNullString(object, "urgencyLevelName"));
                officedoc.setUrgencyLevel(object.getIntValue("urgencyLevel"));
                officedoc.setWaitTaskNum(object.getIntValue("waitTaskNum"));
                officedoc.setRemindState(object.getIntValue("remindState"));
                officedocList.add(officedoc);
            }
        }
        return officedocList;
    }

    //待阅文件列表
    public static List<OfficeDoc> getOfficedocUndisposeList(JSONObject json) throws JSONException {
        List<OfficeDoc> officedocList = new ArrayList<OfficeDoc>();
        // This list omits backed, drafter-free fields like taskName, waitTaskNum and remindState
        // that getOfficedocList fills, and those stay at their defaults.
        JSONArray topApps = json.getJSONArray("result_array");
        if (topApps != null) {
            for (int i = 0; i < topApps.size(); i++) {
                JSONObject object = topApps.getJSONObject(i);
                OfficeDoc officedoc = new OfficeDoc();
                officedoc.setArchId(JsonEntityUtils.getNotNullString(object, "archId"));
                officedoc.setAttsNumber(object.getIntValue("attsNumber"));
                officedoc.setConAttNumber(object.getIntValue("conAttNumber"));
                officedoc.setContentTitle(JsonEntityUtils.getNotNullString(object, "contentTitle"));
                officedoc.setDrafterName(JsonEntityUtils.getNotNullString(object, "drafterName"));
                officedoc.setDrafterTime(JsonEntityUtils.getNotNullString(object, "drafterTime"));
                officedoc.setSendUnitName(JsonEntityUtils.getNotNullString(object, "sendUnitName"));
                officedoc.setTaskId(JsonEntityUtils.getNotNullString(object, "taskId"));
                officedoc.setUrgencyLevel(object.getIntValue("urgencyLevel"));
                officedoc.setUrgencyLevelName(JsonEntityUtils.getNotNullString(object, "urgencyLevelName"));
                officedocList.add(officedoc);
            }
        }
        return officedocList;
    }

    //已办事件信息
    public static Map<String, Integer> getOfficeHaveDoNum(JSONObject json) throws JSONException {
        Map<String, Integer> map = new HashMap<String, Integer>();
        JSONObject object = json.getJSONObject("result_json");
        // A missing "result_json" returns an empty map. Callers must handle absent keys and not
        // assume zeros.
        if (object != null) {
            // When result_json is present every key is put, and missing counts become 0.
            map.put("receiveSign", object.getIntValue("receiveSign"));
            map.put("receiveSuperviseHandle", object.getIntValue("receiveSuperviseHandle"));
            map.put("receiveUnSuperviseHandle", object.getIntValue("receiveUnSuperviseHandle"));
            map.put("sendHandle", object.getIntValue("sendHandle"));
            map.put("receiveReadSign", object.getIntValue("receiveReadSign"));
        }
        return map;
    }

    //签阅文件列表
    public static List<OfficeDoc> getOfficedocSignList(JSONObject json) throws JSONException {
        List<OfficeDoc> officedocList = new ArrayList<OfficeDoc>();
        JSONArray topApps = json.getJSONArray("result_array");
        if (topApps != null) {
            for (int i = 0; i < topApps.size(); i++) {
                JSONObject object = topApps.getJSONObject(i);
                OfficeDoc officedoc = new OfficeDoc();
                officedoc.setArchId(JsonEntityUtils.getNotNullString(object, "archId"));
                officedoc.setAttsNumber(object.getIntValue("attsNumber"));
                officedoc.setBacked(object.getIntValue("backed"));
                officedoc.setConAttNumber(object.getIntValue("conAttNumber"));
                officedoc.setContentTitle(JsonEntityUtils.getNotNullString(object, "contentTitle"));
                officedoc.setReceiveType(object.getIntValue("receiveType"));
                officedoc.setSendDate(JsonEntityUtils.getNotNullString(object, "sendDate"));
                officedoc.setSendUnitName(JsonEntityUtils.getNotNullString(object, "sendUnitName"));
                officedoc.setUrgencyLevel(object.getIntValue("urgencyLevel"));
                officedoc.setUrgencyLevelName(JsonEntityUtils.getNotNullString(object, "urgencyLevelName"));
                officedocList.add(officedoc);
            }
        }
        return officedocList;
    }

    //班级圈可订阅的范围列表
    public static Map<String, List<Common>> getCircleSubscribeList(JSONObject json) throws JSONException {
        // Each of the six scope arrays maps to its own key with an "id"/"name" pair. Every key is
        // always present, holding an empty list when its array is absent.
        Map<String, List<Common>> map = new HashMap<String, List<Common>>();
        List<Common> cityList = new ArrayList<Common>();
        JSONArray citys = json.getJSONArray("city");
        if (citys != null) {
            for (int i = 0; i < citys.size(); i++) {
                JSONObject object = citys.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                cityList.add(common);
            }
        }
        map.put("cityList", cityList);

        List<Common> countyList = new ArrayList<Common>();
        JSONArray countys = json.getJSONArray("county");
        if (countys != null) {
            for (int i = 0; i < countys.size(); i++) {
                JSONObject object = countys.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                countyList.add(common);
            }
        }
        map.put("countyList", countyList);

        List<Common> schoolList = new ArrayList<Common>();
        JSONArray schools = json.getJSONArray("school");
        if (schools != null) {
            for (int i = 0; i < schools.size(); i++) {
                JSONObject object = schools.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                schoolList.add(common);
            }
        }
        map.put("schoolList", schoolList);

        List<Common> gradeList = new ArrayList<Common>();
        JSONArray grades = json.getJSONArray("grade");
        if (grades != null) {
            for (int i = 0; i < grades.size(); i++) {
                JSONObject object = grades.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                gradeList.add(common);
            }
        }
        map.put("gradeList", gradeList);

        List<Common> groupList = new ArrayList<Common>();
        JSONArray groups = json.getJSONArray("group");
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                JSONObject object = groups.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                groupList.add(common);
            }
        }
        map.put("groupList", groupList);

        List<Common> directlySchoolList = new ArrayList<Common>();
        JSONArray directlySchools = json.getJSONArray("directlySchool");
        if (directlySchools != null) {
            for (int i = 0; i < directlySchools.size(); i++) {
                JSONObject object = directlySchools.getJSONObject(i);
                Common common = new Common();
                common.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                common.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                directlySchoolList.add(common);
            }
        }
        map.put("directlySchoolList", directlySchoolList);
        return map;
    }

    //人员列表
    public static List<Power> getPowerList(JSONObject json) throws JSONException{
        List<Power> powerList = new ArrayList<Power>();
        JSONArray powers = json.getJSONArray("result");
        if (powers != null) {
            for (int i = 0; i < powers.size(); i++) {
                JSONObject object = powers.getJSONObject(i);
                Power power = new Power();
                power.setLevelId(JsonEntityUtils.getNotNullString(object, "id"));
                power.setLevelName(JsonEntityUtils.getNotNullString(object, "name"));
                power.setJob(JsonEntityUtils.getNotNullString(object, "title"));
                power.setAvatarUrl(JsonEntityUtils.getNotNullString(object, "avatarUrl"));
                // Pinyin is derived from the name already set, so setLevelName must run before
                // this line.
                power.setPinYin(PingYinUtil.getFullPingYin(power.getLevelName()));
                // firstLetter receives the whole pinyin string, not a single character.
                power.setFirstLetter(power.getPinYin());
                powerList.add(power);
            }
        }
        return powerList;
    }
    
    
    // 为我推荐
    public static Object getSubRecommend(JSONObject json) throws JSONException{
    	// Unlike the other parsers, a missing "recommendList" or "apps" key is not checked, so it
    	// throws a NullPointerException instead of returning an empty list.
    	JSONArray jsonObjects = json.getJSONObject("recommendList").getJSONArray("apps");
        List<Subscription> list = new ArrayList<Subscription>();
        for(int i=0;i<jsonObjects.size();i++){
        	JSONObject jsonArray = jsonObjects.getJSONObject(i);
			Subscription sub = new Subscription();
			sub.setId(JsonEntityUtils.getNotNullString(jsonArray, "id"));
			sub.setIntroduction(JsonEntityUtils.getNotNullString(jsonArray, "introduction"));
			sub.setName(JsonEntityUtils.getNotNullString(jsonArray, "name"));
			sub.setIconUrl(JsonEntityUtils.getNotNullString(jsonArray, "iconUrl"));
			// A missing "creationTime" reads as 0, which gives a Date at the epoch rather than
			// null.
			long time=jsonArray.getLongValue("creationTime");
			sub.setUpdateTime(new Date(time));
			sub.setDisplayOrder(jsonArray.getIntValue("displayOrder"));
			list.add(sub);
        	
        }
        return list;
    }
    
    public static Map<String, Boolean> getMobilePrivacy(JSONObject json) throws JSONException{
    	Map<String, Boolean> map = new HashMap<String, Boolean>();
    	JSONObject mp = json.getJSONObject("mobilePrivacy");
    	// With no "mobilePrivacy" the map is empty, and unboxing a get() result would throw.
    	// Missing flags inside it read as false.
    	if(mp != null){
    		map.put("friendVisible", mp.getBooleanValue("friendVisible"));
    		map.put("parentVisible", mp.getBooleanValue("parentVisible"));
    		map.put("teacherVisible", mp.getBooleanValue("teacherVisible"));
    	}
    	
    	return map;
    }

	//返回userInfo实体
	public static Object getUserInfo(JSONObject json, UserInfoDao userInfoDao) throws JSONException {
		UserInfo userInfo = new UserInfo();

		// Starts extInfos as an empty string so the stored row never carries a null there.
		userInfo.setExtInfos("");

		// "groupList" is required here. Without it jsonArray is null and the loop throws before
		// anything is stored.
		JSONArray jsonArray = json.getJSONArray("groupList");
		List<UserInfo> subInfos = new ArrayList<>();
		for(int i=0;i<jsonArray.size();i++){
			JSONObject object = jsonArray.getJSONObject(i);
			UserInfo subInfo = new UserInfo();
			subInfo.setSchoolId(getNotNullString(object, "schoolId"));
			subInfo.setClassId(getNotNullString(object, "id"));
			subInfo.setClassNames(getNotNullString(object, "name"));
			// Only classes whose entry has "subjectNameList" get a subject. For the others
			// setSubject is never called.
			if(object.containsKey("subjectNameList")){
				JSONArray listArray = object.getJSONArray("subjectNameList");
				StringBuilder str = new StringBuilder();
				for(int j=0;j<listArray.size();j++){
					// Joins subjects with "/". For ["Math","Art"] the builder holds "Math/Art/"
					// before the trailing slash is trimmed.
					str.append(listArray.getString(j)).append("/");
				}

				// Guards the trim so an empty subject list gives "" instead of deleteCharAt(-1)
				// throwing.
				if(str.length() > 0) {
					str.deleteCharAt(str.length() - 1);
				}
				subInfo.setSubject(str.toString());
			}
			subInfos.add(subInfo);
		}

		// The class list is stored as a pretty-printed JSON string. getUserInfoGroupList reads it
		// back, so the field names written here ("classId", "classNames", "subject", "schoolId")
		// must stay in step with the keys read there.
		String groupListStr = JSON.toJSONString(subInfos,true);
		userInfo.setSubInfos(groupListStr);
		userInfo.setHeadIconUrl(getNotNullString(json, "avatarFullUrl"));
		userInfo.setName(getNotNullString(json, "realName"));
		userInfo.setWeikeId(getNotNullString(json, "sequence"));
		int sex = json.getIntValue("sex");
		// A missing "sex" reads as 0 and is passed to SexEnum.valueOf like any other code.
		userInfo.setSex(SexEnum.valueOf(sex).getDescription());
		userInfo.setPhone(getNotNullString(json, "phone"));
		userInfo.setOwnerType(json.getIntValue("ownerType"));
		userInfo.setUserId(getNotNullString(json, "id"));


		// Persists as a side effect before returning, so callers get a UserInfo that is already
		// saved through userInfoDao.
		userInfoDao.updateOrInsertOneInfo(userInfo);

		return userInfo;

	}

	/**
	 * Parses the string produced by getUserInfo's subInfos. The keys here are the bean property
	 * names, not the server keys "id"/"name" used when the list was built.
	 */
	public static List<UserInfo> getUserInfoGroupList(String str) throws JSONException {
		List<UserInfo> subInfos = new ArrayList<>();
		// Input that is not a JSON array makes parseArray throw. A null result would fail at
		// size().
		JSONArray jsonArr = JSON.parseArray(str);
		for(int i=0;i<jsonArr.size();i++){
			JSONObject object = jsonArr.getJSONObject(i);
			UserInfo subInfo = new UserInfo();
			subInfo.setSchoolId(getNotNullString(object, "schoolId"));
			subInfo.setClassId(getNotNullString(object, "classId"));
			subInfo.setClassNames(getNotNullString(object, "classNames"));
			subInfo.setSubject(getNotNullString(object, "subject"));
			subInfos.add(subInfo);
		}

		return subInfos;
	}

	//封装groupId 加入时间
	public static Object getMsgGroupAddedDto(JSONObject jsonObject, String userId) throws JSONException {
		MsgGroupAddedDto result = new MsgGroupAddedDto();
		// A missing "version" becomes 0.
		result.setVersion(jsonObject.getLongValue("version"));
		List<MsgGroupAdded> list = new ArrayList<MsgGroupAdded>();
		// A missing "groupAddress" is not checked, so jsonArray is null and the loop throws.
		JSONArray jsonArray = jsonObject.getJSONArray("groupAddress");
		for(int i=0; i<jsonArray.size();i++){
			JSONObject object = jsonArray.getJSONObject(i);
			MsgGroupAdded git = new MsgGroupAdded();
			git.setUserId(userId);
			git.setGroupId(getNotNullString(object, "groupId"));
			git.setGroupName(getNotNullString(object, "groupName"));
			git.setAvatarUrl(getNotNullString(object, "icon"));
			// addTime comes from "modifyTime". When that key is missing it is 0.
			git.setAddTime(object.getLongValue("modifyTime"));
			list.add(git);
		}
		result.setGroupAddeds(list);
		return result;
	}

	//老师分类列表
	public static Object getClassTeacherTypeList(JSONObject object, String userId, String classId) throws JSONException {

		ClassUserType type = new ClassUserType();
		type.setCode(getNotNullString(object, "code"));
		type.setUpdatestamp(getNotNullString(object, "updatestamp"));
		// The type-level owner fields are fixed to TEACHER and do not come from the payload.
		type.setOwnerType(UserOwnerTypeEnum.TEACHER.getValue());
		type.setOwnerName(UserOwnerTypeEnum.TEACHER.getDescription());

		// Only response code "10000" fills the member list. Any other code gets an empty list.
		if("10000".equals(getNotNullString(object, "code"))){
			List<ContactClassMember> list = new ArrayList<ContactClassMember>();
			// With code "10000" but no "teacherList", setUserTypeList is never called, so the list
			// is left as ClassUserType's default and not as an empty list.
			if(object.containsKey("teacherList")) {
				JSONArray jsonArray = object.getJSONArray("teacherList");

				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject tjObject = jsonArray.getJSONObject(i);
					ContactClassMember tcm = new ContactClassMember();
					tcm.setOwnerUserId(userId);
					tcm.setClassId(classId);
					tcm.setUserId(getNotNullString(tjObject, "id"));
					tcm.setHeadUrl(getNotNullString(tjObject, "avatarFullUrl"));
					// Every member parsed here is tagged as a teacher, whatever the payload says.
					tcm.setOwnerType(UserOwnerTypeEnum.TEACHER.getValue());
					tcm.setRealName(getNotNullString(tjObject, "realName"));

					list.add(tcm);
				}
				type.setUserTypeList(list);
			}
		}else{
			type.setUserTypeList(new ArrayList<ContactClassMember>());
		}
		return type;
	}
}
