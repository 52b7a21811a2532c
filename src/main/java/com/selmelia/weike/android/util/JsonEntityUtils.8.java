package com.selmelia.weike.android.util;

import android.content.Context;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.weike.android.AppApplication;
import com.selmelia.weike.android.db.CircleListDao;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.entity.Attendance;
import com.selmelia.weike.android.entity.Clazz;
import com.selmelia.weike.android.entity.EtohUser;
import com.selmelia.weike.android.entity.Exam;
import com.selmelia.weike.android.entity.HomePageMsg;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.MyCircle;
import com.selmelia.weike.android.entity.RecentPic;
import com.selmelia.weike.android.entity.SchoolNotice;
import com.selmelia.weike.android.entity.ScoreRank;
import com.selmelia.weike.android.entity.Student;
import com.selmelia.weike.android.entity.UpdateModel;
import com.selmelia.weike.android.entity.UserInfo;
import com.selmelia.weike.android.entity.attendance.ApplyInfo;
import com.selmelia.weike.android.entity.attendance.ClockInfo;
import com.selmelia.weike.android.enums.EventTypeEnum;
import com.selmelia.weike.android.enums.ExamStateEnum;
import com.selmelia.weike.android.enums.NewMsgTypeEnum;
import com.selmelia.weike.android.model.UnknowShareTypeModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Turns JSON responses into entity objects.
 */
public class JsonEntityUtils{

    //获取班级考试列表
    public static List<Exam> getGradeListByClassId(JSONObject jsonObject) throws JSONException
    {

        List<Exam> examList = new ArrayList<Exam>();
        
        JSONArray array = jsonObject.getJSONArray("examList");
        if (array != null)
        {
            for (int i = 0; i < array.size(); i++)
            {
                JSONObject object = array.getJSONObject(i);
                
                Exam exam = new Exam();
                exam.setId(getNotNullString(object, "id"));
                exam.setName(getNotNullString(object, "name"));
                // sendStatus maps through ExamStateEnum.valueOf(int). A missing key reads as 0.
                exam.setState(ExamStateEnum.valueOf(object.getIntValue("sendStatus")));
                // A missing examTime or creationTime reads as 0, which becomes the epoch date.
                long time = object.getLongValue("examTime");
                exam.setSendTime(new Date(time));
                long creationTime =object.getLongValue("creationTime");
                exam.setCreationTime(new Date(creationTime));
                exam.setTranscriptUrl(getNotNullString(object, "transcriptUrl"));
                examList.add(exam);
                
            }
        }
        
        return examList;
    }
    
    //获取某次考试成绩排行
    public static List<ScoreRank> getScoreRank(JSONObject jsonObject) throws JSONException{
        List<ScoreRank> examList = new ArrayList<ScoreRank>();
        
        JSONArray array = jsonObject.getJSONArray("stuExamList");
        if (array != null)
        {
            for (int i = 0; i < array.size(); i++)
            {
                JSONObject object = array.getJSONObject(i);
                if (object != null)
                {
                    ScoreRank rank = new ScoreRank();
                    rank.setId(getNotNullString(object, "userId"));
                    rank.setName(getNotNullString(object, "realName"));
                    rank.setRank(object.getIntValue("rank"));
                    rank.setScore(getNotNullString(object, "score"));
                    examList.add(rank);
                }
            }
        }
        
        return examList;
    }
    
    public static List<SchoolNotice> dealWithSchoolNotice(JSONObject jsonObject, LoginedUser loginedUser, int type) throws JSONException{
        boolean isAddSuccess = false;
        List<SchoolNotice> schoolNoticeList = new ArrayList<SchoolNotice>();
        
        JSONArray schoolNoticeArray = jsonObject.getJSONArray("schoolNoticeList");
        if(schoolNoticeArray != null){
            for (int i = 0; i < schoolNoticeArray.size(); i++)
            {
                JSONObject object = schoolNoticeArray.getJSONObject(i);
                if (object != null){
                    SchoolNotice schoolNotice = new SchoolNotice();
                    
                    schoolNotice.setId(getNotNullString(object, "id"));
                    schoolNotice.setUserId(loginedUser.getUserId());
                    schoolNotice.setContent(getNotNullString(object, "content"));
                    schoolNotice.setSender(getNotNullString(object, "sender"));
                    schoolNotice.setSchoolName(getNotNullString(object, "schoolName"));
                    
                    schoolNotice.setCreationTime(object.getLongValue("creationTime"));
                    schoolNotice.setPicUrl(getNotNullString(object, "picUrl"));
                    schoolNotice.setAttachmentUrl(getNotNullString(object, "attachmentUrl"));
                    
                    schoolNoticeList.add(schoolNotice);
                    
                }
            }
        }	
        
        // On a non-PAGE_UP refresh with at least one parsed notice, the stored notices for this
        // user are deleted before the new batch is written, so the table always holds only the
        // latest first page. The delete must run first, or the batch insert would mix old and new
        // rows.
        if (type != EventTypeEnum.PAGE_UP.getValue() && schoolNoticeList.size() != 0){
            DBManager.getSchoolNoticeDaoAdapter().deleteNotice(loginedUser.getUserId());
            isAddSuccess = DBManager.getSchoolNoticeDaoAdapter().addBatchNotice(schoolNoticeList);
        }
        
        // For any type other than PAGE_UP, null means "nothing stored": either the response had no
        // notices or the batch insert failed. PAGE_UP results are never stored and are returned as
        // parsed, even when empty.
        if(!isAddSuccess && type != EventTypeEnum.PAGE_UP.getValue()){
            schoolNoticeList = null;
        }
        
        return schoolNoticeList;
    }
    
    
    
    public static List<HomePageMsg> getUnReadMsg(JSONObject jsonObject, String userId) throws JSONException
    {
        List<HomePageMsg> list = new ArrayList<HomePageMsg>();
        if (jsonObject.containsKey("latestMsgList"))
        {
            JSONArray objectMsgList = jsonObject.getJSONArray("latestMsgList");
            for (int i = 0; i < objectMsgList.size(); i++)
            {
                JSONObject objectMsg = objectMsgList.getJSONObject(i);
                
                HomePageMsg msg = new HomePageMsg();
                msg.setUserId(userId);
                msg.setType(NewMsgTypeEnum.BANJIQUAN);
                
                String groupId = getNotNullString(objectMsg, "groupId");
                msg.setContentId(groupId);
                
                String iconUrl = getNotNullString(objectMsg, "logoPath");
                // As a side effect, each group's logo is written to the local class table before
                // the message is built.
                DBManager.getClazzDaoAdapter().updateClazzIcon(groupId, iconUrl);
                
                msg.setHeadIcon(iconUrl);
                msg.setTitle(getNotNullString(objectMsg, "groupName"));
                msg.setContent(getNotNullString(objectMsg, "latestShare"));
                Date date = new Date(objectMsg.getLongValue("modifyTime"));
                msg.setModifyTime(date);
                if (objectMsg.containsKey("messageDetail"))
                {
                    JSONArray msgList = objectMsg.getJSONArray("messageDetail");
                    int unreadTongzhiNum = 0;
                    int unreadZanPing = 0;
                    int unreadShare = 0;
                    for (int j = 0; j < msgList.size(); j++)
                    {
                        JSONObject jsonMsgNum = msgList.getJSONObject(j);
                        int shareType = jsonMsgNum.getIntValue("type");
                        // 类型3、4计入赞评数，1、2、5、6计入分享数
                        switch (shareType)
                        {
                            case 1:
                                unreadShare += jsonMsgNum.getIntValue("unReadNum");
                                break;
                            case 2:
                                unreadShare += jsonMsgNum.getIntValue("unReadNum");
                                break;
                            case 3:
                                unreadZanPing += jsonMsgNum.getIntValue("unReadNum");
                                break;
                            case 4:
                                unreadZanPing += jsonMsgNum.getIntValue("unReadNum");
                                break;
                            case 5:
                                unreadShare += jsonMsgNum.getIntValue("unReadNum");
                                break;
                            case 6:
                                unreadShare += jsonMsgNum.getIntValue("unReadNum");
                                break;
                        }
                        
                        // These setters run after every entry, so the message ends up with the
                        // running totals from the last iteration. With an empty messageDetail they
                        // never run.
                        msg.setUnreadNotice(unreadTongzhiNum);
                        msg.setUnreadedNum(unreadZanPing);
                        msg.setUnreadState(unreadShare);
                    }
                }
                
                list.add(msg);
            }
            
       // 学生成绩通知
            if (jsonObject.containsKey("scoreNotice"))
            {
                JSONObject scoreNotice = jsonObject.getJSONObject("scoreNotice");
                HomePageMsg msg = new HomePageMsg();
                msg.setUserId(userId);
                msg.setType(NewMsgTypeEnum.REPORT);
                // The latest child id is cached under a key per user, so that later report views
                // can pick which child to show.
                CacheUtils.setObjectToCache("report.lastest.child.id" + userId,
                    getNotNullString(scoreNotice, "childId"));
                msg.setContentId("11111111111111111111111111111111");

                msg.setContent(getNotNullString(scoreNotice, "latestShare"));
                msg.setModifyTime(new Date(scoreNotice.getLongValue("modifyTime")));
                msg.setUnreadedNum(scoreNotice.getIntValue("unReadNum"));
                list.add(msg);
            }
        }
        
        // Messages keep this order in the list: class circles, then the score notice, then the
        // school notice.
        if (jsonObject.containsKey("latestSchoolNotice"))
        {
            JSONObject schoolNotice = jsonObject.getJSONObject("latestSchoolNotice");
            int unReadNum = schoolNotice.getIntValue("unReadNum");
            // A school-notice entry is added only when its unread count is positive. If schoolName
            // is missing, the title falls back to "通知".
            if (unReadNum > 0)
            {
                HomePageMsg msg = new HomePageMsg();
                msg.setUserId(userId);
                msg.setType(NewMsgTypeEnum.NOTICE);
                msg.setContentId(userId);
                msg.setTitle(schoolNotice.containsKey("schoolName") ? getNotNullString(schoolNotice, "schoolName")
                    : "通知");
                msg.setContent(getNotNullString(schoolNotice, "content"));
                msg.setModifyTime(new Date(schoolNotice.getLongValue("creationTime")));
                msg.setUnreadedNum(unReadNum);
                list.add(msg);
            }
        }
        
        return list;
    }
    
    public static UpdateModel dealWithVersionUpdate(JSONObject jsonObject, Context context) throws JSONException
    {
        // Returns null when the response has no verInfo object. In that case none of the
        // preferences are touched.
        UpdateModel update = null;
        
        JSONObject up = jsonObject.getJSONObject("verInfo");
        if (up != null)
        {
            update = new UpdateModel();
            
            update.setMd5(getNotNullString(up, "md5"));
            
            if (up.containsKey("downloadUrl"))
            {
                update.setDownloadUrl(getNotNullString(up, "downloadUrl"));
            }
            
            if (up.containsKey("innerVerNo"))
            {
                // Optional fields are set only when present, so missing keys leave whatever
                // defaults UpdateModel has. Flags count as true only when their value is exactly
                // 1.
                update.setInnerVerNo(up.getIntValue("innerVerNo"));
            }
            
            if (up.containsKey("needUpdate"))
            {
                update.setNeedUpdate(up.getIntValue("needUpdate") == 1);
            }
            
            if (up.containsKey("versionNo"))
            {
                update.setVersionNo(getNotNullString(up, "versionNo"));
            }
            
            if (up.containsKey("content"))
            {
                update.setContent(getNotNullString(up, "content"));
            }
            
            if (up.containsKey("showAdvertisement"))
            {
                update.setAdShow(up.getIntValue("showAdvertisement") == 1);
            }
            
            if (up.containsKey("showAppRecom"))
            {
                update.setTuijianShow(up.getIntValue("showAppRecom") == 1);
            }
            
            JSONObject youoai = up.getJSONObject("upYunOption");
            if (youoai != null)
            {
                update.setApiDomain(getNotNullString(youoai, "apiDomain"));
                update.setApiSecret(getNotNullString(youoai, "apiSecret"));
                update.setBucket(getNotNullString(youoai, "bucket"));
                update.setCloudEnable(youoai.getBooleanValue("enable"));
                update.setFileDomain(getNotNullString(youoai, "fileDomain"));
                
            }
            if (up.containsKey("unknowShareTypeTip"))
            {
                
                PreferenceModel
                    .instance(AppApplication.getApplication())
                    .putString("unknow.share.type.tip", getNotNullString(up, "unknowShareTypeTip"));
                
            }
            if (up.containsKey("unknowShareTypeUrl"))
            {
                PreferenceModel
                    .instance(AppApplication.getApplication())
                    .putString("unknow.share.type.url", getNotNullString(up, "unknowShareTypeUrl"));
                
            }
            // init runs on every update that has verInfo, after the two preferences above may have
            // been rewritten. This lets it pick up the latest tip and URL values.
            UnknowShareTypeModel.init();
            if (up.containsKey("circleMemberLimit"))
            {
                PreferenceModel
                    .instance(AppApplication.getApplication())
                    .putString("circle.member.limited",
                        "圈子人数上限" + String.valueOf(up.getIntValue("circleMemberLimit")) + "人");
                
            }
            
        }
        
        return update;
    }
    
    public static List<MyCircle> getCircleList(JSONObject jsonObject, String ownerUserId, int loadType)
    	throws JSONException{
    	List<MyCircle> circleList;
    	// With no owner id, nothing is parsed or stored and null is returned, the same result as a
    	// non-10000 code.
    	if (Validators.isEmpty(ownerUserId))
        {
            circleList = null;
        }
        else
        {
            CircleListDao circleListDao = DBManager.getCircleListDao();
            circleList = new ArrayList<MyCircle>();
            List<MyCircle> downList = new ArrayList<MyCircle>();
            
            // 读取返回的状态码
            String code = getNotNullString(jsonObject, "code");
            
            // 状态码为10000，解析列表
            if ("10000".equals(code))
            {
                // 解析列表
                long updatestamp = jsonObject.getLongValue("updatestamp");
                JSONArray circleListArr = jsonObject.getJSONArray("circleList");
                
                if (circleListArr != null && circleListArr.size() > 0)
                {
                    for (int i = 0; i < circleListArr.size(); i++)
                    {
                        JSONObject object = circleListArr.getJSONObject(i);
                        
                        if (object != null)
                        {
                            // 解析每个班级圈的信息
                            MyCircle myCircle = new MyCircle();
                            myCircle.setId(getNotNullString(object, "id"));
                            myCircle.setName(getNotNullString(object, "name"));
                            myCircle.setIsSpace(0);
                            myCircle.setHeadIcon(getNotNullString(object, "logoPath"));
                            int state =  object.getIntValue("memberState");
                            // Only memberState 2 allows sending topics. State 3 and every other
                            // value map to 0.
                            if (state == 2)
                            {
                                myCircle.setAllowSendTopic(1);
                            }
                            else if (state == 3)
                            {
                                myCircle.setAllowSendTopic(0);
                            }
                            else
                            {
                                myCircle.setAllowSendTopic(0);
                            }
                            myCircle.setOwner_id(ownerUserId);
                            myCircle.setUpdatestamp(updatestamp);
                            myCircle.setShareTime(0L);
                            myCircle.setSummary("");
                            myCircle.setUnReadStatus(0);
                            
                            circleList.add(myCircle);
                            
                            if (loadType == EventTypeEnum.PAGE_DOWN.getValue())
                            {
                                downList.add(myCircle);
                            }
                        }
                    }
                }
                
                // downList is filled only when loadType is PAGE_DOWN, so only a downward refresh
                // touches the local table. Other load types return the parsed list without merging
                // local state or writing anything.
                if (!Validators.isEmpty(downList))
                {
                    
                    // 往下刷需要读取本地，填充最新值
                    List<MyCircle> localCircleList = circleListDao.getCircleListOnlySpaceOrNotByUserId(ownerUserId,
                        false);
                    
                    // The server list carries no share time, summary or unread flag, so these are
                    // copied from the matching stored circle by id. Circles with no local match
                    // keep the defaults 0L, "" and 0 set during parsing.
                    for (MyCircle myCircle : downList)
                    {
                        for (MyCircle localCircle : localCircleList)
                        {
                            if (myCircle.getId().equals(localCircle.getId()))
                            {
                                myCircle.setShareTime(localCircle.getShareTime());
                                myCircle.setSummary(localCircle.getSummary());
                                myCircle.setUnReadStatus(localCircle.getUnReadStatus());
                            }
                        }
                    }
                    
                    // 删除原有数据，存储最新圈子列表数据
                    circleListDao.removeAllNotSpaceCircle(ownerUserId);
                    circleListDao.addBatchCircle(downList);
                }
            }
            else if ("20001".equals(code))
            {
                circleList = null;
            }
            else
            {
                circleList = null;
            }
        }
    	return circleList;
    }

	public static String dealWithBindClass(JSONObject jsonObject, String code)
			throws JSONException {
		String msg = "";
		if ("000".equals(code) && jsonObject.containsKey("groupInfo")) {
			JSONObject groupInfo = jsonObject.getJSONObject("groupInfo");
			String classId = "";
			if (groupInfo.containsKey("id")) {
				classId = groupInfo.getString("id");
			}
			String className = "";
			if (groupInfo.containsKey("name")) {
				className = groupInfo.getString("name");
			}
			String schoolName = "";
			if (groupInfo.containsKey("unitName")) {
				schoolName = groupInfo.getString("unitName");
			}
			// The result is joined as "className|classId|schoolName", and any missing part becomes
			// an empty string. For example, "Class 1|abc|" means the unitName was absent. Callers
			// split on '|', so a '|' inside a name would shift the fields.
			msg = className + "|" + classId + "|" + schoolName;
		} else {
			// If the code is not "000", or groupInfo is missing, the server's message text is
			// returned instead.
			msg = getNotNullString(jsonObject, "message");
		}

		return msg;
	}
	
	/**
	 * 解析班级列表
	 */
	private static ArrayList<Clazz> getClazzListForJson(JSONArray json,
			String userId) throws JSONException {
		ArrayList<Clazz> clazzList = new ArrayList<Clazz>();
		if (json != null) {
			for (int i = 0; i < json.size(); i++) {
				JSONObject jsonObject = json.getJSONObject(i);
				if (jsonObject != null) {

					Clazz clazz = new Clazz();
					clazz.setUserId(userId);
					clazz.setId(getNotNullString(jsonObject, "id"));
					clazz.setName(getNotNullString(jsonObject, "name"));
					clazz.setSchoolName(getNotNullString(jsonObject,
							"schoolName"));
					clazzList.add(clazz);
				}
			}
		}
		return clazzList;
	}

	public static List<Student> getChildrenInfo(JSONObject jsonObject)
			throws JSONException {
		List<Student> children = new ArrayList<Student>();
		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.getJSONArray("childList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					if (json != null) {
						Student student = new Student();
						student.setId(getNotNullString(json, "id"));
						student.setName(getNotNullString(json, "name"));
						JSONArray array = json.getJSONArray("groupList");
						// When groupList is absent, the student's class list is left unset rather
						// than set to an empty list.
						if (array != null) {
							// Each class is tagged with the child's id, not the caller's user id.
							List<Clazz> clazzs = getClazzListForJson(array,
									getNotNullString(json, "id"));
							student.setClazzs(clazzs);
						}
						children.add(student);

					}
				}
			}
		}
		return children;
	}
	
	public static List<UserInfo> getParentInfo(
			JSONObject jsonObject) throws JSONException {
		List<UserInfo> userInfos = new ArrayList<UserInfo>();
		if (jsonObject != null) {
			JSONArray jsonArray = jsonObject.getJSONArray("parentList");
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject json = jsonArray.getJSONObject(i);
					if (json != null) {
						UserInfo userInfo = new UserInfo();
						userInfo.setUserId(getNotNullString(json, "id"));
						userInfo.setName(getNotNullString(json, "realName"));
						userInfo.setHeadIconUrl(getNotNullString(json,
								"avatarUrl"));
						userInfos.add(userInfo);
					}
				}
			}
		}
		return userInfos;
	}
	
	public static String userInfoGetChildrenParentInfoStr(
			JSONObject jsonObject) throws JSONException {
		// Returns the whole response re-serialized as a JSON string, without parsing it.
		String parentAndChildStr = jsonObject.toJSONString();
		return parentAndChildStr;
	}

	public static Student getStudent(JSONObject jsonObject) throws JSONException {

		Student student = new Student();
		ArrayList<Clazz> clazzlist = new ArrayList<Clazz>();
		JSONObject object = jsonObject.getJSONObject("user");
		if (object != null) {
			String userId = getNotNullString(object, "id");
			student.setId(userId);
			student.setName(object.containsKey("realName") ? getNotNullString(
					object, "realName") : "");
			JSONArray groupList = object.getJSONArray("groupList");
			// The class list is set only when groupList exists. If the user object is missing, an
			// empty Student is returned.
			if (groupList != null) {
				for (int i = 0; i < groupList.size(); i++) {

					Clazz clazz = new Clazz();

					JSONObject myClazz = groupList.getJSONObject(i);

					if (myClazz != null) {
						clazz.setId(getNotNullString(myClazz, "id"));
						clazz.setName(getNotNullString(myClazz, "name"));
						clazz.setSchoolName(getNotNullString(myClazz,
								"unitName"));
						clazz.setUserId(userId);
						clazz.setClazzIconUrl(myClazz
								.containsKey("clazzIconUrl") ? myClazz
								.getString("clazzIconUrl") : "");
						clazzlist.add(clazz);
					}

				}
				student.setClazzs(clazzlist);

			}
		}

		return student;

	}
	
	public static List<RecentPic> getRecentPics(JSONObject jsonObject){
		JSONArray jsonArray = jsonObject.getJSONArray("pics");
		List<RecentPic> recentPics = new ArrayList<RecentPic>();
		if(jsonArray!=null){
			for(int i=0;i<jsonArray.size();i++){
				// Entries are not null-checked here, unlike the other parsers, so a null element
				// throws.
				JSONObject object = jsonArray.getJSONObject(i);
				RecentPic pic = new RecentPic();
                pic.setType(object.getIntValue("shareType"));
				pic.setPicUrl(getNotNullString(object, "url"));
				recentPics.add(pic);
			}
		}
		return recentPics;
	}

	public static List<Attendance> getAttendenceList(JSONObject jsonObject, 
			String userId) throws JSONException {

		JSONArray jsonArray = jsonObject.getJSONArray("records");
		List<Attendance> attendanceList = new ArrayList<Attendance>();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				if (object != null) {
					Attendance att = new Attendance();
					att.setUserId(userId);
					long time = object.getLongValue("recordDate");
					long date = object.getLongValue("date");
					// A missing or zero timestamp falls back to the current time, so a record
					// always gets a date.
					if (time != 0) {
						att.setAttTime(new Date(time));
					} else {
						att.setAttTime(new Date());
					}
					if (date != 0) {
						att.setDate(new Date(date));
					} else {
						att.setDate(new Date());
					}
					att.setAttType(object.getIntValue("recordFlag"));
					att.setIoType(object.getIntValue("ioFlag"));
					att.setDescription(getNotNullString(object, "content"));
					att.setStep(getNotNullString(object, "step"));
					att.setCalorie(getNotNullString(object, "calorie"));
					att.setDistance(getNotNullString(object, "distance"));
					att.setRead(false);
					att.setPicUrl(getNotNullString(object, "picUrl"));
					attendanceList.add(att);
				}
			}
		}

		return attendanceList;
	}
	
	public static ClockInfo getApplyInfo(JSONObject jsonObject) throws JSONException{
		ClockInfo clockInfo = new ClockInfo();
		ApplyInfo applyInfo = new ApplyInfo();
		JSONObject resultJson = jsonObject.getJSONObject("result_json");
		// Both result_json and applyInfo are read without null checks, so either one missing
		// throws.
		JSONObject jsonApply = resultJson.getJSONObject("applyInfo");
		applyInfo.setState(getNotNullString(jsonApply, "state"));
		applyInfo.setStateName(getNotNullString(jsonApply, "stateName"));
		applyInfo.setUrl(getNotNullString(jsonApply, "url"));
		
		clockInfo.setAttendanceTime(getNotNullString(resultJson, "attendanceTime"));
		clockInfo.setType(getNotNullString(resultJson, "type"));
		clockInfo.setAttendanceTimeLong(resultJson.getLongValue("attendanceDate"));
		clockInfo.setClockTime(resultJson.getLongValue("clockTime"));
		clockInfo.setClockState(getNotNullString(resultJson, "clockState"));
		clockInfo.setClockStateName(getNotNullString(resultJson, "clockStateName"));
		clockInfo.setApplyInfo(applyInfo);
		return clockInfo;
	}
	
	public static List<EtohUser>  dealWithSearchUser(JSONObject jsonObject)
			throws JSONException {
		JSONArray jsonArray = jsonObject.getJSONArray("userInfoDtos");
		List<EtohUser> EtohUserList = new ArrayList<EtohUser>();
		
		if(jsonArray!=null){
			for(int i=0;i<jsonArray.size();i++){
				JSONObject object = jsonArray.getJSONObject(i);
				if(object!=null){
					EtohUser etohUser = new EtohUser();
					etohUser.setUserId(getNotNullString(object, "userId"));
					etohUser.setName(getNotNullString(object, "realName"));
					etohUser.setSequence(getNotNullString(object, "sequence"));
					etohUser.setOwnerType(object.getIntValue("ownerType"));
					etohUser.setHeadIconUrl(getNotNullString(object, "headIconUrl"));
					EtohUserList.add(etohUser);
				}
			}
		}
		return EtohUserList;
	}
}
