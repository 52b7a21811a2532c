/*
 * Holds one DAO instance per table group as a static field and hands it out through a static
 * getter, so every caller in the app works with the same object for a given table group. All
 * instances are built together when DBManager is first initialized, in the order the fields are
 * declared, and the shown code never replaces or resets any of them. The getters only return the
 * field, so any database access happens inside the DAOs themselves. Callers reach persistence
 * through these getters, for example getCollectShareDao() for the collect_share table or
 * getLoginUserDaoAdapter() for saved login accounts.
 */
package com.selmelia.weike.android.db;

import com.selmelia.weike.android.db.chat.MsgDetailDaoAdapter;
import com.selmelia.weike.android.db.chat.MsgDetailSubDaoAdapter;
import com.selmelia.weike.android.db.chat.MsgGroupAddedDaoAdapter;
import com.selmelia.weike.android.db.chat.MsgGroupAtDao;
import com.selmelia.weike.android.db.chat.MsgGroupDaoAdapter;
import com.selmelia.weike.android.db.chat.MsgGroupMemberDaoAdapter;
import com.selmelia.weike.android.db.sysandappnotice.NoticeCategoryDaoAdapter;
import com.selmelia.weike.android.db.sysandappnotice.NoticeCategoryMsgDetailDaoAdapter;
import com.selmelia.weike.android.db.sysandappnotice.NoticeCategoryTempleteDaoAdapter;

/**
 * 数据库存储服务
 *
 */
public class DBManager {
    /**
     * Each field is private static and assigned once during class initialization. Because the
     * instance is shared, any state a DAO keeps is seen by every caller that uses its getter.
     */
    private static AppstoreConfigDaoAdapter configDaoAdapter = new AppstoreConfigDaoAdapter();
    private static HomePageMsgListDaoAdapter homePageMsgListDaoAdapter = new HomePageMsgListDaoAdapter();
    private static EtohUserDaoAdapter etohUserDaoAdapter = new EtohUserDaoAdapter();
    /**
     * The chat DAOs (this one, msgGroupAtDao, msgDetailSubDaoAdapter and the msgGroup adapters
     * below) come from the db.chat package, per the imports. Fields whose types have no import
     * belong to this same package.
     */
    private static MsgDetailDaoAdapter msgDetailDaoAdapter = new MsgDetailDaoAdapter();
    private static MsgGroupAtDao msgGroupAtDao = new MsgGroupAtDao();
    private static MsgDetailSubDaoAdapter msgDetailSubDaoAdapter = new MsgDetailSubDaoAdapter();
    private static WebsiteConfigDaoAdapter websiteConfigDaoAdapter = new WebsiteConfigDaoAdapter();
    private static SubscriptionDaoAdapter subscriptionDaoAdapter = new SubscriptionDaoAdapter();
    private static SubMsgDetailDaoAdapter subMsgDetailDaoAdapter = new SubMsgDetailDaoAdapter();
    private static MsgGroupMemberDaoAdapter msgGroupMemberDaoAdapter = new MsgGroupMemberDaoAdapter();
    private static AttendanceHistoryAdapter attendanceHistoryAdapter = new AttendanceHistoryAdapter();
    private static FriendDaoAdapter friendDaoAdapter = new FriendDaoAdapter();
    private static FriendRequestDaoAdapter friendRequestDaoAdapter = new FriendRequestDaoAdapter();
    /**
     * LoginUserDaoAdapter is shared the same way. Its methods build a fresh SqlCreator on each
     * call and declare no fields of their own, so sharing one instance adds no per-call state of
     * its own.
     */
    private static LoginUserDaoAdapter loginUserDaoAdapter = new LoginUserDaoAdapter();
    private static MsgGroupDaoAdapter msgGroupDaoAdapter = new MsgGroupDaoAdapter();
    private static MsgGroupAddedDaoAdapter msgGroupAddedDaoAdapter = new MsgGroupAddedDaoAdapter();
    private static GroupMessageDaoAdapter groupMessageDaoAdapter = new GroupMessageDaoAdapter();
    private static GroupShareDaoAdapter groupShareDaoAdapter = new GroupShareDaoAdapter();
    
    private static NewFriendDao newFriendDao = new NewFriendDao();
    
    private static LearningCircleDao learningCircleDao = new LearningCircleDao();
    private static LearningMessageDao learningMessageDao = new LearningMessageDao();
    private static LearningUserCenterDao learningUserCenterDao = new LearningUserCenterDao();
    
    private static SchoolNoticeDaoAdapter schoolNoticeDaoAdapter = new SchoolNoticeDaoAdapter();
    private static SubMenuDaoAdapter subMenuDaoAdapter = new SubMenuDaoAdapter();
    private static StartDataDaoAdapter startDataDaoAdapter = new StartDataDaoAdapter();
    /**
     * These three notice DAOs come from the db.sysandappnotice package, per the imports.
     */
    private static NoticeCategoryDaoAdapter noticeCategoryDaoAdapter = new NoticeCategoryDaoAdapter();
    private static NoticeCategoryTempleteDaoAdapter noticeCategoryTempleteDaoAdapter = new NoticeCategoryTempleteDaoAdapter();
    private static NoticeCategoryMsgDetailDaoAdapter noticeCategoryMsgDetailDaoAdapter = new NoticeCategoryMsgDetailDaoAdapter();
    private static StudyBaoSystemModuleDao studyBaoSystemModuleDao = new StudyBaoSystemModuleDao();
    private static StudyBaoFastAddDao studyBaoFastAddDao = new StudyBaoFastAddDao();
    private static StudyBaoRecommAppDao studyBaoRecommAppDao = new StudyBaoRecommAppDao();
    private static StudyBaoRecommPicDao studyBaoRecommPicDao = new StudyBaoRecommPicDao();
    
    private static ClazzDaoAdapter clazzDaoAdapter = new ClazzDaoAdapter();
    /**
     * The field names end in DaoAdapter while the types are ContactClassMemberDao and
     * ContactSchoolMemberDao, and their getters below keep the DaoAdapter names.
     */
    private static ContactClassMemberDao contactClassMemberDaoAdapter = new ContactClassMemberDao();
    private static ContactSchoolMemberDao contactSchoolMemberDaoAdapter = new ContactSchoolMemberDao();
    
    /**
     * The field and its getter are named graduatedClazzDaoAdapter, but the type is
     * GraduatedClazzDao.
     */
    private static GraduatedClazzDao graduatedClazzDaoAdapter = new GraduatedClazzDao();
    
    private static CircleListDao circleListDao = new CircleListDao();
    private static CircleShareDao circleShareDao = new CircleShareDao();
    private static CircleInfoDao circleInfoDao = new CircleInfoDao();
    private static CircleMemberDao circleMemberDao = new CircleMemberDao();
    private static CircleMessageDao circleMessageDao = new CircleMessageDao();
    
    private static MyClazzInfoDao myClazzInfoDao = new MyClazzInfoDao();
    private static MyClazzListDao myClazzListDao = new MyClazzListDao();
    private static MyClazzListVersionDao myClazzListVersionDao = new MyClazzListVersionDao();
    private static MyChildListDao myChildListDao = new MyChildListDao();
    private static MyChildInClassDao myChildInClassDao = new MyChildInClassDao();
    private static MyChildInfoDao myChildInfoDao = new MyChildInfoDao();
    
    /**
     * CollectShareDao declares only its row mapper as instance state, so sharing this one instance
     * across callers shares that mapper as well.
     */
    private static CollectShareDao collectShareDao = new CollectShareDao();
    private static UserInfoDao userInfoDao = new UserInfoDao();
    private static NameRemarkDao nameRemarkDao = new NameRemarkDao();
    
    /**
     * Like every getter here, this returns the same reference on each call. Nothing reassigns the
     * fields, so it is the object created at class initialization.
     */
    public static NameRemarkDao getNameRemarkDao() {
		return nameRemarkDao;
	}

	public static UserInfoDao getUserInfoDao() {
		return userInfoDao;
	}

	/**
	 * Returns the shared CollectShareDao. Its user-filtered methods take the userId on each call,
	 * so one instance serves any user.
	 */
	public static CollectShareDao getCollectShareDao() {
        return collectShareDao;
    }

    public static MyClazzListVersionDao getMyClazzListVersionDao() {
        return myClazzListVersionDao;
    }

    public static MyChildInClassDao getMyChildInClassDao() {
        return myChildInClassDao;
    }

    public static MyChildInfoDao getMyChildInfoDao() {
        return myChildInfoDao;
    }

    public static MyChildListDao getMyChildListDao() {
        return myChildListDao;
    }

    public static MyClazzListDao getMyClazzListDao() {
        return myClazzListDao;
    }

    public static MyClazzInfoDao getMyClazzInfoDao() {
        return myClazzInfoDao;
    }

    /**
     * Callers must use this exact name. It ends in DaoAdapter even though the returned type is
     * GraduatedClazzDao.
     */
    public static GraduatedClazzDao getGraduatedClazzDaoAdapter() {
        return graduatedClazzDaoAdapter;
    }
    
    public static AppstoreConfigDaoAdapter getConfigDaoAdapter() {
        return configDaoAdapter;
    }
    
    public static HomePageMsgListDaoAdapter getHomePageMsgListDaoAdapter() {
        return homePageMsgListDaoAdapter;
    }

    public static EtohUserDaoAdapter getEtohUserDaoAdapter() {
        return etohUserDaoAdapter;
    }

    public static MsgDetailDaoAdapter getMsgDetailDaoAdapter() {
        return msgDetailDaoAdapter;
    }

    public static MsgDetailSubDaoAdapter getMsgDetailSubDaoAdapter() {
        return msgDetailSubDaoAdapter;
    }
    
    public static MsgGroupAtDao getMsgGroupAtDao() {
        return msgGroupAtDao;
    }

    public static WebsiteConfigDaoAdapter getWebsiteConfigDaoAdapter() {
        return websiteConfigDaoAdapter;
    }
    
    public static SubscriptionDaoAdapter getSubscriptionDaoAdapter() {
        return subscriptionDaoAdapter;
    }
    
    public static SubMsgDetailDaoAdapter getSubMsgDetailDaoAdapter() {
        return subMsgDetailDaoAdapter;
    }
    
    public static MsgGroupMemberDaoAdapter getMsgGroupMemberDaoAdapter() {
        return msgGroupMemberDaoAdapter;
    }
    
    public static AttendanceHistoryAdapter getAttendanceHistoryAdapter() {
        return attendanceHistoryAdapter;
    }
    
    public static FriendDaoAdapter getFriendDaoAdapter() {
        return friendDaoAdapter;
    }
    
    public static FriendRequestDaoAdapter getFriendRequestDaoAdapter() {
        return friendRequestDaoAdapter;
    }
    
    /**
     * Returns the shared LoginUserDaoAdapter. Its lookups take regionId and username as arguments,
     * so it keeps no notion of a current user.
     */
    public static LoginUserDaoAdapter getLoginUserDaoAdapter() {
        return loginUserDaoAdapter;
    }
    
    public static MsgGroupDaoAdapter getMsgGroupDaoAdapter(){
        return msgGroupDaoAdapter;
    }
    
    public static MsgGroupAddedDaoAdapter getMsgGroupAddedDaoAdapter(){
        return msgGroupAddedDaoAdapter;
    }
    
    public static GroupMessageDaoAdapter getGroupMessageDaoAdapter(){
        return groupMessageDaoAdapter;
    }
    
    public static GroupShareDaoAdapter getGroupShareDaoAdapter() {
        return groupShareDaoAdapter;
    }
    
    public static NewFriendDao getNewFriendDao() {
        return newFriendDao;
    }  

    public static LearningCircleDao getLearningCircleDao() {
        return learningCircleDao;
    }
    
    public static LearningMessageDao getLearningMessageDao() {
        return learningMessageDao;
    }
    
    public static LearningUserCenterDao getLearningUserCenterDao() {
        return learningUserCenterDao;
    }
      
    public static SchoolNoticeDaoAdapter getSchoolNoticeDaoAdapter() {
    	return schoolNoticeDaoAdapter;
    }

    public static SubMenuDaoAdapter getSubMenuDaoAdapter() {
    	return subMenuDaoAdapter;
    }
    
    public static StartDataDaoAdapter getStartDataDaoAdapter() {
    	return startDataDaoAdapter;
    }
    
    public static NoticeCategoryDaoAdapter getNoticeCategoryDaoAdapter() {
    	return noticeCategoryDaoAdapter;
    }
    
    public static NoticeCategoryTempleteDaoAdapter getNoticeCategoryTempleteDaoAdapter() {
    	return noticeCategoryTempleteDaoAdapter;
    }
    
    public static NoticeCategoryMsgDetailDaoAdapter getNoticeCategoryMsgDetailDaoAdapter() {
    	return noticeCategoryMsgDetailDaoAdapter;
    }
    
    public static StudyBaoSystemModuleDao getStudyBaoSystemModuleDao() {
    	return studyBaoSystemModuleDao;
    }
    
    public static StudyBaoFastAddDao getStudyBaoFastAddDao() {
    	return studyBaoFastAddDao;
    }
    
    public static StudyBaoRecommAppDao getStudyBaoRecommAppDao() {
    	return studyBaoRecommAppDao;
    }
    public static StudyBaoRecommPicDao getStudyBaoRecommPicDao() {
    	return studyBaoRecommPicDao;
    }
    public static ClazzDaoAdapter getClazzDaoAdapter() {
    	return clazzDaoAdapter;
    }
    /**
     * The getter names keep the DaoAdapter suffix while the returned types are
     * ContactClassMemberDao and ContactSchoolMemberDao.
     */
    public static ContactClassMemberDao getContactClassMemberDaoAdapter(){
	    return contactClassMemberDaoAdapter;
    }
    public static ContactSchoolMemberDao getContactSchoolMemberDaoAdapter(){
	    return contactSchoolMemberDaoAdapter;
    }
   
    public static CircleListDao getCircleListDao(){
	    return circleListDao;
    }
    
    public static CircleShareDao getCircleShareDao(){
	    return circleShareDao;
    }
    
    public static CircleInfoDao getCircleInfoDao(){
	    return circleInfoDao;
    }
    
    public static CircleMemberDao getCircleMemberDao(){
	    return circleMemberDao;
    }
    
    public static CircleMessageDao getCircleMessageDao(){
	    return circleMessageDao;
    }
}
