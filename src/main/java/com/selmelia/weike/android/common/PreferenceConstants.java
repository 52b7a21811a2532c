/*
 * Collects the SharedPreferences key names used by the app: fixed keys as constants, and
 * per-entity keys built by static methods that join a literal prefix with the ids they are given.
 * Most builders join their arguments with no separator between them, while
 * getAddressClassTimestamp uses a colon and a dot. Callers therefore have to pass the same ids in
 * the same order to read back what they wrote.
 */
package com.selmelia.weike.android.common;

/**
 * 所有sharedPreferences key
 * 
 */
public class PreferenceConstants {

	/**
	 * 保存最新的启动广告文件需要更新标志
	 */
	public static final String AD_NEED_UPDATE = "ad_need_update";

	/**
	 * 选择的用户身份
	 */
	public static final String SELECTED_IDENTITY = "weike.selectedIdentity";

	/**
	 * 选择的区域
	 */
	public static final String SELECTED_REGION = "weike.selectedRegion";

	/**
	 * 保存第一个获取不为空的信息
	 */
	public static final String LAST_NOTICE_INFO = "weike.last.notice.info";

	/**
	 * 上一次登录用户的userId
	 */
	public static final String LAST_LOGIN_USER_ID = "weike.last.login.user.id";

	/**
	 * 保存用户登陆信息
	 */
	public static final String USERDTO_LIST_INFO = "weike.userDto.list.info";

	/**
	 * 登录用户信息
	 */
	public static final String LAST_LOGIN_USER_INFO = "weike.last.login.user.info";

	public static final String NEW_MSG_SPEED = "new_msg_speed";
	public static final String CACHE_CLEAN = "cache_clean";// 清除缓存路径
	/**
	 * An int value rather than a key, and the only constant here that is not a String.
	 */
	public static final int DEFAULT_MSG_SPEED = 1;

	/**
	 * 消息通知重大新功能流程提示标记 左边的圆点左边提示列表 value+是否提示（布尔）
	 */
	public static final String SECONDARY_VERSION_CODE = "weike.secondaryVersionCode";
	public static final String CIRCLE_MEMBER_LIMITED = "circle.member.limited";
	public static final String FIRST_LOGIN_CLASS_CIRCLE = "first.login.class.circle";
	public static final String UNKNOW_SHARE_TYPE_URL = "unknow.share.type.url";
	public static final String UNKNOW_SHARE_TYPE_TIP = "unknow.share.type.tip";

	public static final String USER_NUM_ADDED = "user.num.added";
	public static final String LAST_SIGN_DATE = "last_sign_date";

	/**
	 * 通知徽章计数
	 */
	public static final String BADGE_COUNT = "badge_count";

	/**
	 * huawei厂商通知服务token
	 */
	public static final String HUAWEI_TOKEN = "huawei_token";

	/**
	 * 记录是否第一次加载班级列表返回，以便切换页签
	 */
	public static final String getIsFirstInClassCircle(String classId, String userId) {
		// Example: classId c1 and userId u9 give is.first.load.class.circlec1u9, so swapping the
		// arguments gives a different key.
		return "is.first.load.class.circle" + classId + userId;
	}

	/**
	 * 进入圈子上次登录时间
	 */
	public static final String getLastInCircleTime(String circleId, String userId) {
		return "last.login.circle.date" + circleId + userId;
	}

	/**
	 * 班级圈进入班级圈上次登录时间 判断是否进入了班级圈
	 */
	public static final String getLastInClassCircleTime(String groupId, String userId) {
		return "last.login.class.circle.date" + groupId + userId;
	}

	/**
	 * 上一次班级OR学校列表刷新的时间戳
	 * 
	 */
	public static final String getAddressClassTimestamp(String orgId, int listType) {
		// Example: listType 2 and orgId o7 give load.classmember.time:2.o7.
		return "load.classmember.time:" + listType + "." + orgId;
	}

	/**
	 * 上一次加载班级成员的时间(Key)
	 * 
	 */
	public static final String getLastLoadClassMemberTime(String classId, String userId) {
		// Shares its prefix with getAddressClassTimestamp but has no colon after it, e.g. classId
		// c1 and userId u9 give load.classmember.timec1u9.
		return "load.classmember.time" + classId + userId;
	}

	/**
	 * 上一次加载学校成员的时间(Key)
	 * 
	 */
	public static final String getLastLoadSchoolMemberTime(String schoolId, String deptId, String userId) {
		// Joins three ids in the order schoolId, deptId, userId; a null id becomes the text null
		// inside the key.
		return "load.schoolmember.time" + schoolId + deptId + userId;
	}

	/**
	 * 上一次加载学校列表的类型(Key)
	 * 
	 */
	public static final String getLastSchoolListType(String schoolId, String userId) {
		return "load.schoollist.type" + schoolId + userId;
	}

	/**
	 * 用户打开班级圈时间
	 * 
	 */
	public static final String getIsFirstToCircleMemberList(String userId) {
		return "load.isfirstto.circlememberlist" + userId;
	}

	/**
	 * 用户打开空间时间
	 * 
	 */
	public static final String getIsFirstToSpaceChatGroup(String userId) {
		return "load.isfirstto.getisfirsttospacechatgroup" + userId;
	}

	/**
	 * 班级圈上次加载完本地数据的时间戳(Key)
	 * 
	 */
	public static final String getClassLocalDataLoaded(String classId) {
		// Class and school local-data keys differ by their data.class. and data.school. prefixes,
		// so the same id used for both yields two separate keys.
		return "data.class." + classId;
	}

	/**
	 * 学校圈上次加载完本地数据的时间戳(Key)
	 * 
	 */
	public static final String getSchoolLocalDataLoaded(String schoolId) {
		return "data.school." + schoolId;
	}

	/**
	 * 获取登录结束后的服务器设定时间
	 */
	public static final String GET_SCHOOL_COUNT_TIME = "get_school_count_time";

	/**
	 * 学校非会员的用户数量
	 */
	public static final String SCHOOL_COUNT = "school_count";

	/**
	 * 拍照的临时文件的路径
	 */
	public static final String TAKE_PIC_TEMP_URL = "take.pic.temp.url";

	/**
	 * 错误日志上传时间
	 */
	public static final String LOG_UPLOAD_TIME = "log.upload.time";

	/**
	 * 用来作为ptp监控的唯一标识符
	 */
	public static final String UNIQUE_KEY = "unique_key";

	/**
	 * 个推推送的id
	 */
	public static final String GETUIPUSH_ID = "getuipush_id";
	
	/**
	 * 云推送的id
	 */
	public static final String YUNPUSH_ID = "yunpush_id";
	
	/**
	 * 存储登录注册消息数据
	 */
	public static final String REGISTER_NOTICE_TIME = "register_notice_time";
	public static final String REGISTER_NOTICE_TEXT = "register_notice_text";
	
	/**跳转到哪个页面的一个标识*/
    public static final String FORWORD_URI = "forword_uri";
    
    public static final String ATTENDANCE_UNREADNUM="attendance_unreadnum";

	/**
	 * 用于设置云平台参数
	 */
	public static final String SSID_TIMESTAMP = "ssid_timestamp";
	/**
	 * Ends with a colon, unlike every other fixed key in this class.
	 */
	public static final String SSID_AREAKEY = "ssid.area:";
}
