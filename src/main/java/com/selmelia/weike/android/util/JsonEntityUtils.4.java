package com.selmelia.weike.android.util;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.weike.android.db.CircleMemberDao;
import com.selmelia.weike.android.db.GraduatedClazzDao;
import com.selmelia.weike.android.db.MyChildInClassDao;
import com.selmelia.weike.android.db.MyChildInfoDao;
import com.selmelia.weike.android.db.MyChildListDao;
import com.selmelia.weike.android.db.MyClazzInfoDao;
import com.selmelia.weike.android.db.MyClazzListDao;
import com.selmelia.weike.android.db.MyClazzListVersionDao;
import com.selmelia.weike.android.entity.CircleInfo;
import com.selmelia.weike.android.entity.CircleMember;
import com.selmelia.weike.android.entity.ClassGraduatedYearType;
import com.selmelia.weike.android.entity.ClassUserType;
import com.selmelia.weike.android.entity.ContactClassMember;
import com.selmelia.weike.android.entity.GraduatedClazz;
import com.selmelia.weike.android.entity.MyChildInClass;
import com.selmelia.weike.android.entity.MyChildInfo;
import com.selmelia.weike.android.entity.MyChildInfoType;
import com.selmelia.weike.android.entity.MyChildList;
import com.selmelia.weike.android.entity.MyClazzInfo;
import com.selmelia.weike.android.entity.MyClazzList;
import com.selmelia.weike.android.entity.MyClazzListVersion;
import com.selmelia.weike.android.entity.SelectUserDto;
import com.selmelia.weike.android.enums.UserOwnerTypeEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.util.remarkname.RemarkNameUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * convert server-side JSON response to entity object and db operation
 *
 */
public class JsonEntityUtils {

	public static List<Map<Integer, ClassUserType>> getClassFamilyTypeList(JSONObject object, String ownerUserId, String classId) throws JSONException {
		// Only a response whose "code" is "10000" yields entries; any other code, or a body
		// missing either "studentList" or "parentList", returns an empty list rather than null.
		List<Map<Integer, ClassUserType>> classUserTypes = new ArrayList<Map<Integer, ClassUserType>>();
		String codeStr = getNotNullString(object, "code");
		if ("10000".equals(codeStr)) {
			// Both lists must be present; if only one is sent, neither the student nor the parent
			// group is built.
			if (object.containsKey("studentList") && object.containsKey("parentList")) {
			    Map<Integer, ClassUserType> classUserTypeStudentMap = new HashMap<Integer, ClassUserType>();
				ClassUserType classUserType = new ClassUserType();
				classUserType.setCode(getNotNullString(object, "code"));
				classUserType.setUpdatestamp(getNotNullString(object, "updatestamp"));
				classUserType.setOwnerType(UserOwnerTypeEnum.STUDENT.getValue());
				classUserType.setOwnerName(UserOwnerTypeEnum.STUDENT.getDescription());

				List<ContactClassMember> look3ClassMembers = new ArrayList<ContactClassMember>();
				JSONArray array = object.getJSONArray("studentList");
				for (int i = 0; i < array.size(); i++) {
					JSONObject obj = array.getJSONObject(i);
					ContactClassMember look3ClassMember = new ContactClassMember();
					look3ClassMember.setOwnerUserId(ownerUserId);
					look3ClassMember.setClassId(classId);
					look3ClassMember.setHeadUrl(getNotNullString(obj, "avatarFullUrl"));
					look3ClassMember.setUserId(getNotNullString(obj, "id"));
					look3ClassMember.setOwnerType(UserOwnerTypeEnum.STUDENT.getValue());
					look3ClassMember.setRealName(getNotNullString(obj, "realName"));
					look3ClassMembers.add(look3ClassMember);
				}
				classUserType.setUserTypeList(look3ClassMembers);
				classUserTypeStudentMap.put(UserOwnerTypeEnum.STUDENT.getValue(), classUserType);
				// The result always holds two single-entry maps in this order: index 0 keyed by
				// the student owner value, index 1 keyed by the parent owner value.
				classUserTypes.add(classUserTypeStudentMap);
				
				Map<Integer, ClassUserType> classUserTypeParentMap = new HashMap<Integer, ClassUserType>();
				ClassUserType classUserTypeparent = new ClassUserType();
				classUserTypeparent.setCode(getNotNullString(object, "code"));
				classUserTypeparent.setUpdatestamp(getNotNullString(object, "updatestamp"));
				classUserTypeparent.setOwnerType(UserOwnerTypeEnum.PARENT.getValue());
				classUserTypeparent.setOwnerName(UserOwnerTypeEnum.PARENT.getDescription());

				List<ContactClassMember> look3ClassMember = new ArrayList<ContactClassMember>();
				JSONArray array1 = object.getJSONArray("parentList");
				for (int i = 0; i < array1.size(); i++) {
					JSONObject obj = array1.getJSONObject(i);
					ContactClassMember look3ClassMemberp = new ContactClassMember();
					look3ClassMemberp.setOwnerUserId(ownerUserId);
					look3ClassMemberp.setClassId(classId);
					look3ClassMemberp.setHeadUrl(getNotNullString(obj, "avatarFullUrl"));
					// Only parent entries carry subInfo, taken from "childName"; student entries
					// leave it unset.
					look3ClassMemberp.setSubInfo(getNotNullString(obj, "childName"));
					look3ClassMemberp.setUserId(getNotNullString(obj, "id"));
					look3ClassMemberp.setOwnerType(UserOwnerTypeEnum.PARENT.getValue());
					look3ClassMemberp.setRealName(getNotNullString(obj, "realName"));
					look3ClassMember.add(look3ClassMemberp);
				}
				classUserTypeparent.setUserTypeList(look3ClassMember);
				classUserTypeParentMap.put(UserOwnerTypeEnum.PARENT.getValue(), classUserTypeparent);
				classUserTypes.add(classUserTypeParentMap);
			}
		}
		return classUserTypes;
	}

	public static List<ClassGraduatedYearType> getClassGraduatedList(JSONObject object, GraduatedClazzDao graduatedClazzDao, String ownerUserId)
			throws JSONException {
		List<ClassGraduatedYearType> classGraduatedYearTypes = new ArrayList<ClassGraduatedYearType>();
		JSONArray jsonArray = object.getJSONArray("graduateGroups");
		// All graduated classes for this user are deleted before any JSON is read, so a missing
		// "graduateGroups" or a parse error partway leaves the local table empty or partly filled.
		graduatedClazzDao.removeGraduatedClazzByUserId(ownerUserId);
		for (int i = 0; i < jsonArray.size(); i++) {
			ClassGraduatedYearType classGraduatedYearType = new ClassGraduatedYearType();
			List<GraduatedClazz> graduatedClazzs = new ArrayList<GraduatedClazz>();
			JSONObject obj = jsonArray.getJSONObject(i);
			// getIntValue gives 0 when "graduateYear" is absent, so such classes are stored under
			// year 0.
			int year = obj.getIntValue("graduateYear");
			JSONArray jsonArray2 = obj.getJSONArray("groups");
			for (int k = 0; k < jsonArray2.size(); k++) {
				JSONObject obj2 = jsonArray2.getJSONObject(k);
				GraduatedClazz graduatedClazz = new GraduatedClazz();
				graduatedClazz.setId(getNotNullString(obj2, "id"));
				graduatedClazz.setName(getNotNullString(obj2, "name"));
				graduatedClazz.setSection(obj2.getIntValue("section"));
				graduatedClazz.setGraduateYear(year);
				graduatedClazz.setOwnerUserId(ownerUserId);
				graduatedClazzs.add(graduatedClazz);
			}
			classGraduatedYearType.setGraduateYear(year);
			classGraduatedYearType.setGraduatedClazzList(graduatedClazzs);
			// Rows are inserted one graduation year at a time, so earlier years are already stored
			// if a later group fails to parse.
			graduatedClazzDao.batchAddGraduatedClazz(graduatedClazzs);
			classGraduatedYearTypes.add(classGraduatedYearType);
		}
		return classGraduatedYearTypes;
	}

	public static List<MyChildList> getMyChildList(JSONObject object, String ownerUserId, MyChildListDao myChildListDao) throws JSONException {
		JSONArray array = object.getJSONArray("childList");
		List<MyChildList> myChildLists = new ArrayList<MyChildList>();
		// A missing "childList" is treated as an empty list, so the user's stored children are
		// still cleared below.
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				MyChildList myChildList = new MyChildList();
				myChildList.setChildId(getNotNullString(obj, "userId"));
				myChildList.setChildName(getNotNullString(obj, "realName"));
				myChildList.setHeadIconUrl(getNotNullString(obj, "headIconUrl"));
				myChildList.setOwnerUserId(ownerUserId);
				myChildLists.add(myChildList);
			}
		}
		// The stored list is replaced rather than merged: every row for this owner is removed,
		// then the parsed list is inserted.
		myChildListDao.removeAllChildList(ownerUserId);
		myChildListDao.batchAddOneChildList(myChildLists);
		return myChildLists;
	}

	public static Object getOneChildInfo(JSONObject object, String ownerUserId, MyChildInfoDao myChildInfoDao, MyChildInClassDao myChildInClassDao) throws JSONException {

		List<MyChildInfo> myChildInfos = new ArrayList<MyChildInfo>();
		JSONObject obj = object.getJSONObject("userInfo");
		MyChildInfo myChildInfo = new MyChildInfo();
		myChildInfo.setChildId(getNotNullString(obj, "id"));
		myChildInfo.setChildName(getNotNullString(obj, "realName"));
		myChildInfo.setChildHead(getNotNullString(obj, "avatarUrl"));
		myChildInfo.setRelationship(getNotNullString(obj, "relationship"));
		myChildInfo.setMapType(obj.getIntValue("maptype"));
		myChildInfo.setWeikeCode(getNotNullString(obj, "sequenceId"));
		myChildInfo.setOwnerUserId(ownerUserId);
		myChildInfos.add(myChildInfo);

		// Only this child's row is replaced; other children of the same owner stay in the table.
		myChildInfoDao.removeOneChildInfo(ownerUserId, getNotNullString(obj, "id"));
		myChildInfoDao.batchAddOneChildInfo(myChildInfos);

		// A missing "groupList" makes jsonArray2 null and the loop throws after the child info has
		// already been rewritten.
		JSONArray jsonArray2 = obj.getJSONArray("groupList");
		List<MyChildInClass> myChildInClasss = new ArrayList<MyChildInClass>();
		for (int k = 0; k < jsonArray2.size(); k++) {
			JSONObject obj2 = jsonArray2.getJSONObject(k);
			MyChildInClass myChildInClass = new MyChildInClass();
			// Every class row takes the child id from the outer "userInfo" object, not from the
			// group entry.
			myChildInClass.setChildId(getNotNullString(obj, "id"));
			myChildInClass.setClassId(getNotNullString(obj2, "id"));
			myChildInClass.setClassName(getNotNullString(obj2, "name"));
			myChildInClass.setOwnerUserId(ownerUserId);
			myChildInClasss.add(myChildInClass);
		}
		// Class rows for this child are removed only after all groups have been parsed, so a parse
		// failure leaves the old rows in place.
		myChildInClassDao.removeAllChildClass(ownerUserId, getNotNullString(obj, "id"));

		myChildInClassDao.batchAddChildClass(myChildInClasss);

		MyChildInfoType myChildInfoType = new MyChildInfoType();
		myChildInfoType.setMyChildInfo(myChildInfo);
		myChildInfoType.setMyChildInClassList(myChildInClasss);
		return myChildInfoType;
	}

	public static Object getChildBindOne(JSONObject object) throws JSONException {

		MyChildList myChildList = new MyChildList();
		JSONObject account = object.getJSONObject("userInfo");
		myChildList.setChildId(getNotNullString(account, "id"));
		myChildList.setChildName(getNotNullString(account, "realName"));

		return myChildList;
	}

	public static String getMyChildCreate(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	public static List<MyClazzList> getMyClassList(JSONObject object, String ownerUserId, String version, MyClazzListDao myClazzListDao,
			MyClazzListVersionDao myClazzListVersionDao) throws JSONException {
		// A missing "version" reads as an empty string via getNotNullString, which still counts as
		// a new version unless the caller passed the same value.
		String newVersion = getNotNullString(object, "version");
		List<MyClazzList> myClazzLists = new ArrayList<MyClazzList>();
		// Stored data is rewritten only when the server version differs from the one passed in; on
		// a match the returned list is empty, not the cached classes.
		if (!version.equals(newVersion)) {
			// 服务器上的数据是新版本
			JSONArray array = object.getJSONArray("groupList");
			for (int i = 0; i < array.size(); i++) {
				JSONObject obj = array.getJSONObject(i);
				MyClazzList myClazzList = new MyClazzList();
				myClazzList.setClassId(getNotNullString(obj, "id"));
				myClazzList.setClassName(getNotNullString(obj, "name"));
				myClazzList.setClassHead(getNotNullString(obj, "logoPath"));
				myClazzList.setOwnerUserId(ownerUserId);
				myClazzLists.add(myClazzList);
			}
			// 刷新班级列表
			myClazzListDao.removeAllClassList(ownerUserId);

			myClazzListDao.batchAddOneClassList(myClazzLists);

			// 删除旧version，添加新version
			myClazzListVersionDao.removeClassListVersion(ownerUserId);
			List<MyClazzListVersion> myClazzListVersions = new ArrayList<MyClazzListVersion>();
			MyClazzListVersion myClazzListVersion = new MyClazzListVersion();
			myClazzListVersion.setOwnerUserId(ownerUserId);
			myClazzListVersion.setVersion(newVersion);
			myClazzListVersions.add(myClazzListVersion);
			myClazzListVersionDao.batchAddClassListVersion(myClazzListVersions);
		}
		return myClazzLists;
	}

	public static Object getOneClassInfo(JSONObject object, String ownerUserId, String classId, MyClazzInfoDao myClazzInfoDao) throws JSONException {
		String subjectCode = getNotNullString(object, "subjectCode");
		String groupUserNum = getNotNullString(object, "groupUserNum");
		// Subject and member count are written to the database before "groupInfo" is checked, so
		// they update even when no group info comes back.
		myClazzInfoDao.rechoseClassSubject(subjectCode, ownerUserId, classId);
		myClazzInfoDao.updateClassUserNum(groupUserNum, ownerUserId, classId);
		List<MyClazzInfo> myClazzInfos = new ArrayList<MyClazzInfo>();
		JSONObject obj = object.getJSONObject("groupInfo");
		MyClazzInfo myClazzInfo = new MyClazzInfo();
		// Without "groupInfo" an empty MyClazzInfo is returned, never null.
		if (obj != null) {
			myClazzInfo.setClassId(getNotNullString(obj, "id"));
			myClazzInfo.setClassName(getNotNullString(obj, "name"));
			myClazzInfo.setClassHead(getNotNullString(obj, "logoPath"));
			myClazzInfo.setOwnerUserId(ownerUserId);
			myClazzInfo.setInviteCode(getNotNullString(obj, "inviteCode"));
			// Only the value 1 means true; 0, a missing key or any other number gives false.
			myClazzInfo.setNeedAudit(obj.getIntValue("isNeedAudit") == 1 ? true : false);
			myClazzInfo.setHasJoined(obj.getIntValue("hasJoined") == 1 ? true : false);
			myClazzInfo.setHeadTeacherId(getNotNullString(obj, "teacherId"));
			myClazzInfo.setHeadTeacherName(getNotNullString(obj, "teacherName"));
			myClazzInfo.setBrief(getNotNullString(obj, "brief"));
			// Integer.parseInt throws NumberFormatException if "groupUserNum" is missing or not
			// numeric, so such a response fails even though the database update above has already
			// run.
			myClazzInfo.setGroupUserNum(Integer.parseInt(groupUserNum));
			myClazzInfo.setGroupCreateType(obj.getIntValue("groupCreateType"));
			myClazzInfo.setSubjectCode(subjectCode);
			myClazzInfo.setVersion(getNotNullString(obj, "version"));
			myClazzInfo.setSchoolId(getNotNullString(obj, "schoolId"));
			myClazzInfos.add(myClazzInfo);
		}

		return myClazzInfo;
	}

	public static String modifyClassName(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	public static String bindChildTwo(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	public static String modifyClassBrief(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	public static String modifyClassSubject(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	public static String createMyClass(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	public static List<MyClazzInfo> getMyClassSearchList(JSONObject object) throws JSONException {
		JSONArray array = object.getJSONArray("groupDtoList");
		List<MyClazzInfo> myClazzInfos = new ArrayList<MyClazzInfo>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			MyClazzInfo myClazzInfo = new MyClazzInfo();
			myClazzInfo.setClassId(getNotNullString(obj, "id"));
			myClazzInfo.setClassName(getNotNullString(obj, "name"));
			myClazzInfo.setClassHead(getNotNullString(obj, "logoPath"));
			myClazzInfo.setHeadTeacherId(getNotNullString(obj, "teacherId"));
			myClazzInfo.setHeadTeacherName(getNotNullString(obj, "teacherName"));
			myClazzInfo.setBrief(getNotNullString(obj, "brief"));
			myClazzInfo.setHasJoined(obj.getIntValue("hasJoined") == 1 ? true : false);
			myClazzInfos.add(myClazzInfo);
		}
		return myClazzInfos;
	}

	public static boolean myClassAddIntoClass(JSONObject object) throws JSONException {

		// getBooleanValue yields false when "isApply" is absent.
		return object.getBooleanValue("isApply");
	}

	public static String getMyClassExitClass(JSONObject object) throws JSONException {
		return getNotNullString(object, "message");
	}

	public static String dissolveClass(JSONObject object) throws JSONException {
		return getNotNullString(object, "message");
	}

	public static String removeClassMember(JSONObject object) throws JSONException {
		return getNotNullString(object, "message");
	}

	public static Object[] getMessageContent(JSONObject object) throws JSONException {

		// Index 0 holds the preview content and index 1 the send content; either can be null since
		// getString is used directly.
		Object[] retData = new Object[2];
		String previewContent = object.getString("previewContent");
		String sendContent = object.getString("sendContent");

		retData[0] = previewContent;
		retData[1] = sendContent;
		return retData;
	}

	public static String getGroupEnable(JSONObject object) throws JSONException {
		return getNotNullString(object, "noticeEnable");
	}

	public static String getUserEnable(JSONObject object) throws JSONException {
		return getNotNullString(object, "noticeEnable");
	}

	public static List<SelectUserDto> getSelectUserDtos(JSONObject object) throws JSONException {
		JSONArray moreUser = object.getJSONArray("mergeUserList");
		ArrayList<SelectUserDto> sUserList = new ArrayList<SelectUserDto>();
		for (int i = 0; i < moreUser.size(); i++) {
			SelectUserDto sUser = new SelectUserDto();
			// The cast assumes every element of "mergeUserList" is an object.
			JSONObject user = (JSONObject) moreUser.get(i);
			// "ownerType" is mapped through UserType.valueOf, so an unknown or missing value
			// depends on what that method returns for it.
			sUser.setUserType(UserType.valueOf(user.getIntValue("ownerType")));
			sUser.setIconUrl(getNotNullString(user, "avatarFullUrl"));
			sUser.setRealName(getNotNullString(user, "realName"));
			sUser.setUserId(getNotNullString(user, "id"));
			sUserList.add(sUser);
		}
		return sUserList;
	}

	public static Map<String, Object> getCircleSearchInfo(JSONObject object) throws JSONException {

		Map<String, Object> resutMap = new HashMap<String, Object>();
		JSONArray circleArray = object.getJSONArray("circleList");
		// Returns null, not an empty map, when no circle is found; callers have to check for that.
		if (circleArray == null || circleArray.size() == 0)
			return null;
		// Only the first circle in the list is used; further matches are ignored.
		JSONObject circleObject = circleArray.getJSONObject(0);
		resutMap.put("id", getNotNullString(circleObject, "id"));
		boolean hasJoined = false;
		// Membership defaults to false when the "in" key is missing.
		if (circleObject.containsKey("in")) {
			hasJoined = circleObject.getBooleanValue("in");
		}

		resutMap.put("hasJoined", hasJoined);
		return resutMap;
	}

	public static CircleInfo getCircleDetail(JSONObject object, String userId) throws JSONException {

		String code = getNotNullString(object, "code");
		CircleInfo circleInfo = null;
		// Any code other than "10000" returns null. With code "10000" but no "circleDetail", an
		// empty CircleInfo without an id is returned.
		if ("10000".equals(code)) {
			long updatestamp = object.getLongValue("updatestamp");
			circleInfo = new CircleInfo();
			if (object.containsKey("circleDetail")) {
				JSONObject circleObject = object.getJSONObject("circleDetail");
				circleInfo.setId(getNotNullString(circleObject, "id"));
				circleInfo.setOwnerId(userId);
				circleInfo.setName(getNotNullString(circleObject, "name"));
				circleInfo.setHeadIcon(getNotNullString(circleObject, "logoPath"));
				circleInfo.setAdminId(getNotNullString(circleObject, "adminId"));
				circleInfo.setAdminName(getNotNullString(circleObject, "adminName"));
				circleInfo.setAuditEnable(circleObject.getIntValue("auditEnable"));
				circleInfo.setBrief(getNotNullString(circleObject, "brief"));
				circleInfo.setMemberNum(circleObject.getIntValue("memberNum"));
				circleInfo.setSequence(getNotNullString(circleObject, "sequence"));
				circleInfo.setUpdatestamp(updatestamp);
				// The boolean "in" is stored as 1 or 0.
				circleInfo.setIn(circleObject.getBooleanValue("in") ? 1 : 0);
				circleInfo.setAllowTopic(circleObject.getIntValue("allowTopic"));
			}
		}

		return circleInfo;
	}

	public static List<CircleMember> getMemberList(JSONObject object, String circleId, CircleMemberDao circleMemberDao, String ownerUserId)
			throws JSONException {
		// Null is returned on a failed code, an empty list on success with no members.
		List<CircleMember> memberList = null;
		String code = getNotNullString(object, "code");
		if ("10000".equals(code)) {
			long updatestamp = object.getLongValue("updatestamp");
			memberList = new ArrayList<CircleMember>();
			JSONArray memberListArray = object.getJSONArray("memberList");
			for (int i = 0; i < memberListArray.size(); i++) {
				CircleMember circleMember = new CircleMember();
				JSONObject memberObject = memberListArray.getJSONObject(i);
				circleMember.setCircleId(circleId);
				circleMember.setUserId(getNotNullString(memberObject, "userId"));
				circleMember.setRealName(getNotNullString(memberObject, "realName"));
				circleMember.setAvatarUrl(getNotNullString(memberObject, "avatarUrl"));
				// Only state 2 grants topic writing; state 3, any other value and a missing state
				// (read as 0) all give 0.
				int state = memberObject.getIntValue("state");
				if (state == 2) {
					circleMember.setCanWriteTopic(1);
				} else if (state == 3) {
					circleMember.setCanWriteTopic(0);
				} else {
					circleMember.setCanWriteTopic(0);
				}
				circleMember.setUpdatestamp(updatestamp);
				// The display name is resolved per member from the owner's remark names, falling
				// back as RemarkNameUtil decides.
				circleMember.setShowName(RemarkNameUtil.getShowName(ownerUserId, circleMember.getUserId(), circleMember.getRealName()));
				memberList.add(circleMember);
			}

			// Members are stored only on a "10000" response, after the whole array has parsed.
			circleMemberDao.addBatchMember(memberList, circleId);
		}
		return memberList;
	}

	public static String getMemberAdd(JSONObject object) throws JSONException {

		return getNotNullString(object, "message");
	}

	public static String getNoticeEnable(JSONObject object) throws JSONException {
		return getNotNullString(object, "noticeEnable");
	}

	public static Map<String, Object> getMemberIn(JSONObject object) throws JSONException {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		// A missing "isApply" defaults to true and a missing "allowTopic" defaults to 1, unlike
		// myClassAddIntoClass where a missing "isApply" gives false.
		resultMap.put("isApply", object.containsKey("isApply") ? object.getBooleanValue("isApply") : true);
		resultMap.put("allowTopic", object.containsKey("allowTopic") ? object.getIntValue("allowTopic") : 1);
		return resultMap;
	}

}
