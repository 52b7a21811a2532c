/*
 * Holds the string keys under which data is cached, plus one method that builds a per-class key.
 * Each constant is a fixed key, while getTimeContactClassKry derives its key at call time from the
 * class id it is given.
 */
package com.selmelia.weike.android.common;

/**
 * 所有缓存主键
 * 
 */
public class CacheIdConstants {

	/**
	 * 白名单
	 */
	public static final String WHITE_LIST = "cache.white.list";

	/**
	 * 教学宝弹出显示的数据
	 */

	public static final String STUDY_BAO_DATA = "study.bao.data";

	public static final String SCORE_MAP = "score.map";

	/**
	 * 通知的个数
	 */
	public static final String UNREAD_NUM = "unread_num";

	/**
	 * 保存孩子的时候
	 */
	public static final String CHILDREN = "children";


	/**
	 * 未读通知
	 */
	public static final String NOREAD_NUM = "noread_num";

	/**
	 * 未读班级圈公告
	 */
	public static final String NOREAD_NOTICE_BANJIQUAN = "noread_notice_banjiquan";
	/**
	 * 未读班级圈状态
	 */
	public static final String NOREAD_STATUS_BANJIQUAN = "nostatus_banjiquan";

	/**
	 * 最新消息
	 */
	public static final String LATESTMSG = "latestmsg";

	public static final String RANK_DATA = "rank.data";

	public static final String WORK_DATA = "work.data";
	/**
	 * 公众号数据
	 */
	public static final String SUBSCRIPTION_LIST = "subscription_list";
	/**
	 * 公众号重置后的数据
	 */
	public static final String SUBSCRIPTION_LIST_RE = "subscription_list_re";
	/**
	 * 是否开启主题
	 */
	public static final String TOPIC_NOTICE = "topic_notice";
	
	/**
	 * Uses a dotted key like score.map and rank.data, while other keys in this class use
	 * underscores; each is an independent literal, so the style carries no meaning.
	 */
	public static final String ADDRESSBOOK_SCHOOL = "addressbook.school";
	
	/**
	 * Named as a prefix key, though nothing in this class appends anything to it.
	 */
	public static final String PROFILE_ACCOUNT_PREKEY = "profile.account";
	
	public static final String GROUP_USER_REMARK = "group_user_remark";
	
	/**生命报告获取儿童id*/
	public static final String REPORT_LASTEST_CHILD_ID = "report.lastest.child.id";
	
    /***
     * 工作圈首页缓存
     */
    public static final String CACHE_IN_HOMEPAGE="cache.in.homepage";

	/**学业圈是否有更新内容**/
	public static final String LEARNING_USER_CENTER_REFRESH = "learning_user_center_refresh";

	/**保存用户隐私设置*/
	public static final String MOBILE_PRIVACY = "mobile_privacy";

	/**
	 * Appends classId directly to login_time with no separator, e.g. classId 42 gives
	 * login_time42; a null classId gives login_timenull by Java string concatenation.
	 */
	public static String getTimeContactClassKry(String classId) {
		return "login_time" + classId;
	}

}
