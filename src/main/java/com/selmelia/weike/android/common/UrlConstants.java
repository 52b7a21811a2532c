/*
 * Holds the relative request paths the Android client uses for its server calls, one public static
 * final String per endpoint, grouped by feature under banner comments. Each path starts with "/"
 * and has no scheme or host. The class is abstract and declares no methods, so nothing creates it;
 * callers read constants such as UrlConstants.LOGIN_URL directly. Every value is a compile-time
 * constant, so javac copies it into each class that reads it, and after a path changes those
 * classes must be recompiled too. Endings differ by group (.htm, .json, or none, as in the
 * /openapi/ and /remote/openapi/ paths) and must be kept exactly as written. One value already
 * carries a query string, so anything added to it must join with & rather than ?.
 */
package com.selmelia.weike.android.common;

/**
 * 地址常量
 */
public abstract class UrlConstants
{
    /**---------------------------  模块升级---------------------------*/
    //获取app版本信息
    public static final String UPDATE_REQUEST = "/getVerInfo.htm";
    //获取图片二维码
    public static final String QR_PIC = "/qrCode.htm";
    //图片上传
    public static final String WEIKE_UPLOAD_IMAGE = "/uploadImage.htm";
    //通知服务器增加安卓用户数
    public static final String URL_NOTIFY_REMOTE_TO_ADD_USER_NUM = "/android/addAndroidUserNum.htm?key=YOUR_KEY_HERE";

    /**---------------------------  登陆注册模块---------------------------*/
    //登录
    public static final String LOGIN_URL = "/user/login.htm";
    //注册
    public static final String SIGNUP = "/user/register.htm";
    //注册协议
    public static final String REGISTER_EXPLAIN = "/registerExplain.htm";
    //判断用户是否存在
    public static final String USER_EXISTUSER = "/user/existUser.htm";
    //发送验证码
    public static final String SEND_AUTH_CODE = "/message/sendAuthCode2Mobile.json";
    //获取图片验证码
    public static final String GET_IMAGE_CODE = "/message/getImgAuthCode.htm";
    //发送验证码(绑定邮箱)
    public static final String SEND_AUTHCODE2_EAMIL = "/message/sendAuthCode2Email.htm";
    //校验验证码
    public static final String VALIDATE_AUTH_CODE = "/user/validateAuthCode.htm";
    //重置密码
    public static final String RESET_PWD = "/user/resetPwd.htm";
    //修改个人信息
    public static final String PERSON_INFO_MODIFY = "/user/personInfoModify.htm";
    //记录操作日志
    public static final String LOG_LOGOPERATION = "/log/logOperation.htm";
    //记录异常日志
    public static final String LOG_LOGEXCEPTION = "/log/logException.htm";
    //修改头像
    public static final String MODIFY_PHOTO = "/user/modifyPhoto.htm";
    //反馈
    public static final String QUESTION_FEEDBACK = "/user/leaveMessage.htm";
    //添加班级动态
    public static final String GROUP_ADD_SHARE = "/group/share.htm";
    // 学圈群聊修改群图标
    public static final String MODIFY_GROUP_ICON = "/chat/group/modift_icon.json";
    //重置密码中的发送验证码
    public static final String SEND_AUTHCODE2_MOBILE = "/message/sendAuthCode2Mobile.htm";
    //班级通讯录成员
    public static final String CLAZZ_ADDRESSBOOKBYGROUPID = "/group/getUserInGroup.htm";
    //通讯录返回我的所有班级列表
    public static final String ADDRESS_GETCLAZZLISTBYUSERID ="/group/getGroupListByUserId.htm";
    //通讯录返回我的所有好友列表
    public static final String ADDRESS_GETFRIENTLISTBYUSERID = "/user/getMyFriendList.htm";
    //获取老师的班级和课程信息
    public static final String URL_GET_GROUP_AND_COURSE_INFO = "/user/getTeaGroupAndCourseInfo.htm";
    //根据手机号或序列号获取账号
    public static final String ADDRESS_GETUSERPHONEORSEQUENCE= "/user/getAccountByPhoneOrSequence.htm";
    //通讯录中已存在的好友手机号
    public static final String MATECONTACTS_GETEXISTFRIENDMOBLIE = "/user/getExistFriendMoblie.htm";
    //CP入口
    public static final String CP_LOGIN = "/cpEntrance.htm";
    //三级运营结构：获取部门信息
    public static final String GET_DEPT_LIST = "/user/deptList.htm";
    //签到
    public static final String USER_SIGNIN = "/user/signIn.htm";
    //电脑端扫码登录
    public static final String PC_QRCODE_LOGIN = "/user/qrCodeLogin.htm";
	//绑定账号
	public static final String BIND_PUBLIC = "/public/2/bindPublic.json";
	/**
	 * Like BIND_PUBLIC above, this path and the next two sit under /public/2/ and end in .json,
	 * while the /public/ paths further down end in .htm; keep both the segment and the ending when
	 * editing.
	 */
	public static final String BIND_PUBLIC_JUDGE = "/public/2/bindPublicJudge.json";
	/**
	 * BIND_JUDGE differs from BIND_PUBLIC_JUDGE only in its file name, so the two reach separate
	 * endpoints despite their similar names.
	 */
	public static final String BIND_JUDGE = "/public/2/bindJudge.json";
	/**
	 * This path is under /public/2/ with the binding paths, not under /user/ with LOGIN_URL.
	 */
	public static final String DECIDE_LOGIN = "/public/2/decide.json";
	
	//绑定手机
	public static final String BIND_MOBILE = "/user/bindMobile.htm";
	
	//单位列表
	public static final String LIST_UNITS = "/openapi/listUnits";
	//部门列表
	public static final String LIST_DEPT = "/openapi/listDept";
	//部门人员
	public static final String LIST_DEPT_USER = "/openapi/listDeptUser";
	//班级
	public static final String LIST_GROUP = "/openapi/listGroup";
	//班级的类型列表
	public static final String LIST_GROUP_ITEMS = "/openapi/listGroupItems";
	//单位职务列表
	public static final String LIST_UNIT_DUTY = "/openapi/listUnitDuty";
	//职务人员列表
	public static final String LIST_DUTY_USER = "/openapi/listDutyUser";
	//老师列表
	public static final String LIST_TEACHER = "/openapi/listTeacher";
	

    /**---------------------------  通用模块---------------------------*/
    /**
     * 获取初始化信息
     */
    public static final String START_DATA = "/initPage/getCurrentPage.htm";
    /**
     * 系统配置
     */
    public static final String URL_GET_SYSTEM_COMFIG = "/system/getSystemConfig.htm";
    /**
     * 创建订单
     */
    public static final String CREATE_ORDER = "/order/createOrder.htm";
    /**
     * Shares /setting/ with MODIFY_SKIN and SETTING_PRIVACY; privacy is reached through two
     * different paths, modifyPrivacy.htm here and privacy.htm there, so check which one a screen
     * needs.
     */
    public static final String MODIFY_PRIVACY = "/setting/modifyPrivacy.htm";
    /**
     * 查看二维码信息是否有效
     */
    public static final String CHECK_QRCODE = "/user/checkQrCode.htm";
    /**
     * Sits beside CREATE_ORDER under /order/, and both end in .htm.
     */
    public static final String CHECK_SIGN = "/order/checkSign.htm";
    /**
     * openApi同步数据
     */
    public static final String SCHEDULE = "/user/2/schedule.htm"; //openapi同步数据

    /**---------------------------  首页模块---------------------------*/
    //根据Id获取用户信息
    public static final String GET_USERS_BY_IDS = "/user/getUsersByUserIds.htm";
    //根据UserId获取用户信息
    public static final String URL_GET_USER_BY_USERID = "/user/getAccountByUserId.htm";

    /**
     * 通过UserId获取用户详细信息
     */
    public static final String URL_GET_USER_BY_USERID_NEW = "/user/2/detail.json";

    /**
     * 获取历史消息
     */
    public static final String GET_HISTORY_MSG = "/public/getBeforeMsgs.htm";
    /**
     * 根据账号ID获取密码
     */
    public static final String URL_GET_USER_PASSWORD = "/user/getPasswordByAccountId.htm";
    //获取已加入的班级
    public static final String GET_HAS_ADDED_GROUP = "/chat/group/getHasAddedGroup.htm";
    //申请加入班级时更新字段isadd的值
    public static final String UPDATE_ISADD_VALUE = "/chat/group/updateIsAddValue.htm";
    /**
     * 通过家长获取关联学生孩子的相关信息
     */
    public static final String URL_GET_PAR_STU_INFO = "/user/getParStuClassTeaInfo.htm";
    //获取模块信息
    public static final String APP_GETMODULE = "/app/getModule.htm";
    //我的应用
    public static final String GET_STUDYBAO_RECOMMEND = "/app/getMyApps.json";
    //我的应用列表
    public static final String GET_STUDYBAO_RECOMMEND_BANNER = "/app/getMyAppList.json";


    /**---------------------------  群发信息模块---------------------------*/
    public static final String GROUP_SENDMESSAGE = "/message/sendSMS4Group.json";
    /** 获取发送手机短信的内容 */
    public static final String GROUP_MESSAGECONTENT = "/message/previewSms.json";
    /**
     * 修改老师教授科目
     */
    public static final String MODIFY_SUBEJCT = "/user/modifySubejct.htm";

    /**---------------------------  消息通知模块---------------------------*/
    //获得通知列表
    public static final String GET_NOTICE_LIST = "/system/notice/getNoticeList.htm";
    /**
     * Not the same endpoint as GET_NOTICE_LIST: that one is under /system/notice/ and this one
     * under /notice/, so the two constants cannot stand in for each other.
     */
    public static final String NOTICE_LIST = "/notice/noticeList.htm";
    /**
     * Uses its own /schoolNotice/ directory, distinct from both notice list paths above.
     */
    public static final String SCHOOL_NOTICE = "/schoolNotice/schoolNoticeList.htm";

    /**
     * Shares the /notice/ directory with NOTICE_LIST, not /system/notice/.
     */
    public static final String LATEST_NOTICE = "/notice/latestNotice.htm";
    //获得通知模板
    public static final String GET_NOTICE_TEMPLETE = "/system/notice/getNoticeTemplete.htm";
    //修改阅读状态、接收状态等
    public static final String MODIFY_NOTICE_READED = "/system/notice/modifyNoticeReaded.htm";
    /**
     * 班级动态
     */
    public static final String GROUP_SHARE_LIST = "/group/getShareContentByGroupId.htm";
    /**
     * The file name getMessage4Me.htm also appears as NEW_LEARNING_MESSAGE_LIST under /usershare/;
     * only the directory tells the two paths apart.
     */
    public static final String NEW_MESSAGE_LIST = "/group/getMessage4Me.htm";
    /**
     * The file name differs from GROUP_SHARE_LIST's only by ending in ById instead of ByGroupId,
     * so check which one a caller needs.
     */
    public static final String GROUP_SHARE_DETAIL = "/group/getShareContentById.htm";
    /**
     * One of three praise paths: /group/praise.htm here, PRAISE under /circle/ with .json, and
     * LEARNING_CIRCLE_ADD_PRAISE under /usershare/; each feature must use its own.
     */
    public static final String GROUP_ADD_PRAISE = "/group/praise.htm";
    /**
     * GROUP_ADD_NOTICE points at sendGroupMessage.htm while GROUP_SEND_NOTICE on the next line
     * points at sendGroupNotice.htm; the constant names do not match the file names, so choose by
     * path.
     */
    public static final String GROUP_ADD_NOTICE = "/group/sendGroupMessage.htm";
    public static final String GROUP_SEND_NOTICE = "/group/sendGroupNotice.htm";
    /**
     * Holds exactly the same string as GET_VOTE_OPTION in the class section; both reach one
     * endpoint, but they are separate constants, so editing one leaves the other on the old path.
     */
    public static final String GROUP_SEND_VOTE_OPTION = "/group/2/addVoteCheckOption.htm";
    /**
     * Vote creation uses the plain /group/ directory, while the option path above uses /group/2/.
     */
    public static final String GROUP_SEND_VOTE_NOTICE = "/group/createGroupVote.htm";
    /**
     * The file name modifyCommentPraiseReaded.htm recurs in NOTICE_MESSAGE_DEAL_SUCCESS under
     * /usershare/; the directory alone separates them.
     */
    public static final String MODIFY_SHARE_NOTICE_READED = "/group/modifyCommentPraiseReaded.htm";
    /**
     * INTO_CLASS and OUT_CLASS form a pair under /group/; they are separate from MY_CLASS_ADD_INTO
     * and MY_CLASS_EXIT, which live under /group/2/.
     */
    public static final String INTO_CLASS = "/group/intoClass.htm";
    public static final String OUT_CLASS = "/group/outClass.htm";

    /**
     * 群签到
     */
    public static final String GROUP_SIGN = "/group/sign.htm";
    /**
     * List counterpart of GROUP_SIGN under /group/; the circle sign list is CIRCLE_SIGN_LIST,
     * under /circle/ and ending in .json.
     */
    public static final String GROUP_GETSIGNLIST = "/group/getSignList.htm";


    /*公众号内获取发到我的消息列表*/
    public static final String GET_PUBLIC_MSG_LIST = "/public/getPublicMsg.htm";
    /**
     * Same file name as MODIFY_SHARE_NOTICE_READED, but this copy lives under /usershare/ instead
     * of /group/.
     */
    public static final String NOTICE_MESSAGE_DEAL_SUCCESS = "/usershare/modifyCommentPraiseReaded.htm";

    /**---------------------------	首页---关注模块---------------------------*/
    //依据名称搜索公众号 新接口
    public static final String GET_PUBLICS_BY_NAME = "/public/getPublicsByName.htm";
    //公众号内获取公众号信息
    public static final String PUBLIC_DETAIL = "/public/getPublicInfoById.htm";
    //公众号内更新保存公众号信息
    public static final String CHANGE_PUBLIC_ATTENTION = "/public/changePublicAttention.htm";
    //公众号内获取公众消息详情
    public static final String PUBLIC_GET_MSG = "/public/getMsgById.htm";
    //关注---查询公众号
    public static final String GET_PUBLIC_INFOS = "/public/getPublicInfos.htm";
    //关注---推荐公众号
    public static final String GET_RECOMMED_PUBLIC_INFOS = "/public/getRecommedPublicInfos.htm";
    //公众号内获取公众号菜单
    public static final String PUBLICS_MENU = "/public/getPublicMenu.htm";
    //更改公众号接收消息状态
    public static final String UPDATE_PUBLIC_SETTING = "/public/notice_setting.json";

    /**---------------------------  个人中心模块---------------------------*/
    //校验验证码
    public static final String VERIFY_CAPTCHA = "/user/validateAuthCode.htm";
    //帮助文档
    public static final String HELP_DOC = "/help.htm";
    //修改皮肤
    public static final String MODIFY_SKIN = "/setting/modifySkin.htm";

    /**---------------------------  通用模块---------------------------*/
    //OAuth2授权
    public static final String SING_SONG_OAUTH2AUTHORIZE = "/business/OAuth2/authorize";
    //OAuth2获取token
    public static final String SING_SONG_OAUTH2TOKEN = "/business/OAuth2/token";
    //账号合并
    public static final String ACCOUNT_MERGE = "/user/2/merge.json";

    //获取图片验证码
    public static final String GET_IMG_AUTH_CODE = "/message/getImgAuthCode.json";
    //校验验证码
    public static final String MERGE_VALIDATE_CODE = "/user/validateAuthCode.json";

    /**
     * 远程教育内部通信
     */
    //语音上传
    public static final String WEIKE_UPLOAD_VOICE = "/uploadSound.htm";
    //获取非阅与待阅公文数量
    public static final String GET_OFFICECOUNT = "/remote/openapi/office/weikeOfficeCount";
    //待阅公文
    public static final String GET_UNREMOTEOFFICEDOCLIST = "/remote/openapi/office/remoteHaveDoOfficedocList";
    //阅件公文
    public static final String GET_REMOTEOFFICEDOCLIST = "/remote/openapi/office/remoteOfficedocList";
    //发文
    public static final String GET_REMOTESENDOFFICEDOCLIST = "/remote/openapi/office/remoteSendOfficedocList";
    //登記
    public static final String GET_REMOTEREGISTEROFFICEDOCLIST = "/remote/openapi/office/remoteRegisterOfficedocList";
    //主送人数
    public static final String GET_REMOTEDOCHAVEDONUMBER = "/remote/openapi/office/remoteOfficedocHaveDoNumber";
    //公文传阅
    public static final String REMOTE_COPY_OFFICE_DOC = "/remote/openapi/office/remoteCopyOfficedoc";
    //公文盖章
    public static final String REMOTE_SIGN_OFFICE_DOC = "/remote/openapi/office/remoteSignOfficedoc";
    //公文批办
    public static final String REMOTE_READ_OFFICE_DOC = "/remote/openapi/office/remoteReadOfficedoc";
    //公文呈批件
    public static final String REMOTE_MAIN_OFFICE_DOC = "/remote/openapi/office/remoteMainOfficedoc";
    //发文稿纸
    public static final String REMOTE_SEND_OFFICE_DOC = "/remote/openapi/office/remoteSendOfficedoc";
    //登记发文稿纸
    public static final String REMOTE_REGISTER_OFFICE_DOC = "/remote/openapi/office/remoteRegisterOfficedoc";
    //公文稿纸
    public static final String REMOTE_OFFICE_DOC = "/remote/openapi/office/remoteOfficedoc";
    //公文会签
    public static final String REMOTE_OFFICE_DOC_SEND = "/remote/openapi/office/remoteOfficedocSend";
    //获取待登记的公文
    public static final String REMOTE_TO_REGISTER_OFFICEDOC = "/remote/openapi/office/remoteToRegisterOfficedoc";
    //给需要登记的公文进行登记
    public static final String REMOTE_DO_REGISTER_OFFICEDOC = "/remote/openapi/office/remoteDoRegisterOfficedoc";
    //保存发文
    public static final String REMOTE_SAVE_SEND_OFFICEDOC = "/remote/openapi/office/remoteSaveSendOfficedoc";
    //回退至上一步
    public static final String BACK_OFFICEDOC = "/remote/openapi/office/remoteBackOfficedoc";
    //获取应用权限
    public static final String GET_WORK_APP = "/remote/openapi/office/officeAuth";
    //保存附件
    public static final String REMOTE_SAVE_ATTACHMENT = "/remote/openapi/office/remoteSaveAttachment";
    //搜索我的公文
    public static final String MYDOC_SEARCH = "/mydoc/searchDoc.htm";
    //我的公文
    public static final String MYDOC_LIST = "/mydoc/docList.htm";
    //删除我的公文
    public static final String MYDOC_DEL = "/mydoc/delDoc.htm";
    //公文归档
    public static final String MYDOC_COLLECT = "/mydoc/collectDoc.htm";
    //取消收藏
    public static final String COLLECT_LIST_REMOVE = "/collect/remove.json";
    //通过
    public static final String PASS_OFFICEDOC = "/remote/openapi/office/remotePassOfficedoc";
    //通过并添加步骤
    public static final String PASS_WITH_ADD_STEP_OFFICEDOC = "/remote/openapi/office/remotePassWithAddStepOfficedoc";
    //文件上传
    public static final String FILE_UPLOAD = "/remote/openapi/office/remoteFileUpload";
    //考勤
    public static final String GET_ATTENDANCEAPPLY = "/remote/openapi/office/tacherAttendance/attendanceApply";
    /**
     * Submission and the three paths below share the tacherAttendance directory with
     * GET_ATTENDANCEAPPLY; when adding a sibling, copy that segment character for character.
     */
    public static final String ATTENDANCE_SUBMIT = "/remote/openapi/office/tacherAttendance/attendanceSubmit";
    /**
     * Like the other /remote/openapi/office/ paths, this one ends with no .htm or .json.
     */
    public static final String ATTENDANCE_CALENDAR = "/remote/openapi/office/tacherAttendance/attendanceMonth";
    /**
     * The count and detail paths differ from the calendar path only in their last segment.
     */
    public static final String ATTENDANCE_COUNT = "/remote/openapi/office/tacherAttendance/attendanceCount";
    public static final String ATTENDANCE_DETAIL = "/remote/openapi/office/tacherAttendance/attendanceDetail";

    /**
     * 班级圈(club)
     */
    public static final String MY_CIRCLE = "/circle/my_circle.json";//我的班级圈
    /**
     * Every path from MY_CIRCLE down to CIRCLE_MEMBER_AUDIT lives under /circle/ and ends in
     * .json; SHARE here is the circle share, separate from GROUP_ADD_SHARE and
     * LEARNING_CIRCLE_ADD_SHARE.
     */
    public static final String SHARE = "/circle/share.json";//分享
    public static final String SHARE_LIST = "/circle/share_list.json";//动态列表
    public static final String SHARE_REMOVE = "/circle/share_remove.json";//删除动态
    /**
     * Undoing a praise has its own path, PRAISE_CANCEL on the next line, instead of a second call
     * to this one.
     */
    public static final String PRAISE = "/circle/praise.json";//点赞
    public static final String PRAISE_CANCEL = "/circle/praise_cancel.json";//取消点赞
    /**
     * Removing a comment goes through COMMENT_REMOE, and replies go through REPLY and REPLY_REMOE,
     * all in the comment group further down.
     */
    public static final String COMMENT = "/circle/comment.json";//评论
    /**
     * Sign shares post to sign.json; the matching list is CIRCLE_SIGN_LIST at sign_list.json.
     */
    public static final String SHARE_SIGN = "/circle/sign.json";//签到分享
    public static final String CIRCLE_DETAIL = "/circle/detail.json";//班级详情
    /**
     * The class counterpart is MODIFY_CLASS_HEAD, which uses the same snake_case file name under
     * /group/2/.
     */
    public static final String MODIFY_CIRCLE_LOGOPATH = "/circle/modify_circle_logopath.json";//改头像
    public static final String MODIFY_NAME = "/circle/name_setting.json";//修改你在班级圈中的姓名
    /**
     * The file name notice_setting.json is also used by UPDATE_PUBLIC_SETTING and the chat setting
     * paths; only the directory differs.
     */
    public static final String NOTICE_SETTING = "/circle/notice_setting.json";//班级圈通知设置
    public static final String CREATE_CIRCLE = "/circle/create.json";//创建班级圈
    public static final String SEARCH_CIRLCE = "/circle/search.json";//搜索班级圈
    /**
     * Joining and leaving use separate paths, and REMOVE_MEMBER below is a third one,
     * member_remove.json.
     */
    public static final String MEMBER_IN = "/circle/member_in.json";//加入班级圈
    public static final String MEMBER_OUT = "/circle/member_out.json";//退出班级圈
    public static final String DISBAND = "/circle/disband.json";//解散班级圈
    /**
     * The class counterpart is CLAZZ_GROUP_MEMBER under /group/2/, which also ends in .json.
     */
    public static final String CIRCLE_MEMBER = "/circle/member.json";//班级圈成员
    public static final String REMOVE_MEMBER = "/circle/member_remove.json";//移除班级圈成员
    /**
     * Unlike its snake_case neighbours, this file name is camelCase, addMember.json; keep it as
     * written.
     */
    public static final String CIRCLE_MEMBER_ADDRESS_ADD = "/circle/addMember.json";//通讯录添加
    public static final String ADMIN_TRANSFER = "/circle/admin_transfer.json";//管理员移交
    public static final String PRAISE_COMMENT_LIST = "/circle/praise_comment_list.json";//点赞评论列表
    public static final String CIRCLE_SIGN_LIST = "/circle/sign_list.json";//签到列表
    public static final String MODIFY_BRIEF = "/circle/brief_setting.json";//更新简介
    public static final String NOTICE_ENABLE = "/circle/check_notice_enable.json";//检查是否有通知的权限
    /**
     * Circle auditing uses this path and CIRCLE_MEMBER_AUDIT; class auditing uses AUDIT_GROUP_USER
     * and MY_CLASS_MODIFY_GROUP_AUDIT under /group/2/.
     */
    public static final String AUDIT_SETTING = "/circle/audit_setting.json";//审核设置
    public static final String CIRCLE_MEMBER_AUDIT = "/circle/member_audit.json";//待审核成员列表
    /**
     * This circle path ends in .htm, while the rest of the circle group ends in .json.
     */
    public static final String CIRCLE_SILENCE = "/circle/slience.htm";//判断圈是否被禁言
    /**
     * This path and the next two are grouped with the circle paths but live under /usershare/ and
     * /group/, not /circle/.
     */
    public static final String DELETE_LEARNING_CIRCLE_ITEM = "/usershare/delShare.htm";  //删除学习圈分享
    public static final String LEARNING_NEW_MESSAGE_COUNT = "/usershare/unReadShareCount.htm";  //学习圈---未读分享数
    /**
     * DEL_CLASS_CIRCLE and DELETE_LEARNING_CIRCLE_ITEM share the file name delShare.htm in
     * different directories.
     */
    public static final String DEL_CLASS_CIRCLE = "/group/delShare.htm";  //删除班级动态

    /**
     * 设置敏感词
     */
    public static final String WORDS_FILTERING = "/forbiddenWords/filtering.htm";  // 设置敏感词
    /**
     * Shares /forbiddenWords/ with WORDS_FILTERING.
     */
    public static final String ANONYMOUS_REPORT = "/forbiddenWords/report.htm";  // 匿名账号举报

    /**
     * 班级
     */
    public static final String AUDIT_GROUP_USER = "/group/2/auditGroupUser.json"; // 审核班级成员
    /**
     * Listed with the class paths, but lives under /user/.
     */
    public static final String CLAZZ_MEMBER_LOGIN_TIME = "/user/last_login.json"; // 班级成员登陆时间
    /**
     * Same string as GROUP_SEND_VOTE_OPTION in the notice section; changing one does not change
     * the other.
     */
    public static final String GET_VOTE_OPTION = "/group/2/addVoteCheckOption.htm"; //获取投票选项

    /**
     * 用户备注
     */
    public static final String USER_ALL_REMARK = "/remark/remarkList.json";  //备注列表
    /**
     * The remark list and the remark update both sit under /remark/ and end in .json.
     */
    public static final String USER_INFO_MODIFY_REMARK = "/remark/updateRemark.json";  //修改备注
    /**
     * 我的孩子
     */
    public static final String MY_CHILD_LIST = "/group/2/getUserChildList.htm";    //我的孩子列表
    /**
     * Every child path from MY_CHILD_LIST to MODIFY_CHILD_PASSWORD shares /group/2/ and ends in
     * .htm; binding here and MY_CHILD_UNBIND are separate endpoints.
     */
    public static final String MY_CHILD_BIND_TWO = "/group/2/bindChildren.htm";      //绑定孩子
    public static final String MY_CHILD_INFO = "/group/2/getChildDetail.htm";      //孩子信息
    public static final String MY_CHILD_MODIFY_RELATION = "/group/2/modifyRelationShip.htm";  //修改孩子关系
    /**
     * Not the same path as UNBIND_CHILD, which is /family/homework/unbindChild.htm.
     */
    public static final String MY_CHILD_UNBIND = "/group/2/unBindChildren.htm";           //解绑孩子关系
    public static final String MY_CHILD_TO_CREATE = "/group/2/createChildAccount.htm";    // 创建孩子信息
    public static final String MY_CHILD_TO_BIND = "/group/2/getChildToBind.htm";          // 获取可绑定的孩子信息
    public static final String MODIFY_CHILD_NAME = "/group/2/modifyChildName.htm";       //修改孩子姓名
    public static final String MODIFY_CHILD_PASSWORD = "/group/2/modifyChildPwd.htm";   //修改孩子密码

    /**
     * 成绩
     */
    public static final String SEND_NEWEXAM_SCORE = "/exam/sendTranscript.htm"; //成绩发布给家长
    /**
     * The teacher and parent exam lists are separate files under /exam/, while GET_EXAM_MAP and
     * RECEIVE_EXAM_SCORE further down live under /message/.
     */
    public static final String GET_TEACHER_EXAM_MAP = "/exam/teaExamList.htm";  //老师获取成绩
    public static final String RECEIVE_STUDENT_EXAM_SCORE = "/exam/stuExamList.htm";  //家长获取成绩

    /**
     * These score paths are under /score/, except MY_GRADUATED_CLASS on the next line, which is
     * under /group/2/.
     */
    public static final String MY_ALL_SCORE = "/score/myScore.htm";  //教师获取所有成绩
    public static final String MY_GRADUATED_CLASS = "/group/2/myGraduatedClass.htm"; //获取毕业的班级
    public static final String MY_SCORE_DETAILS = "/score/myScoreDetails.htm";      //考试明细
    public static final String SCORE_RANK_LIST = "/score/scoreRank.htm";            //成绩排名

    /**
     * 服务管理
     */
    public static final String SCHOOL_COUNT = "/school/schoolCount.htm";  //获取学校门户数据
    /**
     * This is the only service path using /wifi/ and .json; its neighbours use /school/ and .htm.
     */
    public static final String SSID_CONFIGS = "/wifi/ssidConfig.json";  //获取WiFi源
    public static final String SCHOOL_APPLY = "/school/schoolApply.htm";  //学校申请

    /**
     * 通用
     */
    public static final String GET_CIRCLE_SUBSCRIBE = "/group/2/groupSubscribe.htm";  //班级订阅
    /**
     * Lists child units under /group/2/; the openapi unit list is LIST_UNITS, which has no ending.
     */
    public static final String GET_LOWER = "/group/2/childUnitList.htm";  //下级单位列表

    /**
     * 班级
     */
    public static final String MY_CLASS_LIST = "/group/2/getUserGroupList.htm"; //我的班级列表
    /**
     * Most class paths here are under /group/2/ and end in .htm, but MODIFY_CLASS_HEAD and
     * CLAZZ_GROUP_MEMBER end in .json, so check the ending before copying a line.
     */
    public static final String MY_CLASS_SEARCH = "/group/2/searchGroup.htm"; //搜索班级
    /**
     * joinClass.htm here and childJoinClass.htm in MY_CLASS_ADD_INTO_PARENT are distinct
     * endpoints.
     */
    public static final String MY_CLASS_ADD_INTO = "/group/2/joinClass.htm";//加入班级
    public static final String MY_CLASS_CREATE = "/group/2/createGroup.htm";//创建班级
    public static final String MY_CLASS_TRANSFER_HEAD_TEACHER = "/group/2/transferBZR.htm";//转换班主任
    public static final String MY_CLASS_INFO = "/group/2/getGroupInfo.htm";//班级信息
    public static final String MY_CLASS_EXIT = "/group/2/exitClass.htm"; //退出班级
    public static final String MY_CLASS_DISSOLVE_CLASS = "/group/2/disbandClass.htm"; //解散班级
    public static final String MODIFY_CLASS_NAME = "/group/2/modifyGroupName.htm"; //修改班级名
    public static final String MODIFY_CLASS_BRIEF = "/group/2/modifyGroupBrief.htm";  //修改班级简介
    public static final String MODIFY_CLASS_HEAD = "/group/2/modify_group_logopath.json";//修改班级头像
    /**
     * Not the same as MODIFY_SUBEJCT, whose path is /user/modifySubejct.htm; both carry the same
     * descriptive comment but reach different endpoints.
     */
    public static final String MODIFY_CLASS_SUBJECT = "/group/2/modifySubjectCodes.htm";//修改老师教授科目
    public static final String MY_CLASS_REMOVE_MEMBER = "/group/2/removeGroupUser.htm"; //移除班级成员
    public static final String MY_CLASS_ADD_INTO_PARENT = "/group/2/childJoinClass.htm";  //家长加入班级
    public static final String MY_CLASS_MODIFY_GROUP_AUDIT = "/group/2/modifyGroupAuditStatus.htm";   //修改班级审核状态
    /**
     * The class member list under /group/2/; CLAZZ_ADDRESSBOOKBYGROUPID reaches a different file,
     * /group/getUserInGroup.htm.
     */
    public static final String CLAZZ_GROUP_MEMBER = "/group/2/groupMember.json"; //班级成员

    /**
     * 首页msg请求
     */
    public static final String MESSAGE_GETLATESTMSG = "/group/2/getUnReadMsgCount.json";//获取未读消息数
    /**
     * 学习圈消息
     */
    public static final String MODIFY_CHAT_GROUP_BRIEF = "";//学圈群聊修改群简介
    /**
     * Shares the file name getMessage4Me.htm with NEW_MESSAGE_LIST under /group/.
     */
    public static final String NEW_LEARNING_MESSAGE_LIST = "/usershare/getMessage4Me.htm";  //学习圈---消息列表
    /**
     * 评论
     */
    public static final String COMMENT_REMOE = "/circle/comment_remove.json";//评论删除
    /**
     * Replies and reply removal have their own paths under /circle/, separate from COMMENT and
     * COMMENT_REMOE.
     */
    public static final String REPLY = "/circle/reply.json";//回复
    public static final String REPLY_REMOE = "/circle/reply_remove.json";//回复删除
    /**
     * 收藏
     */
    public static final String CLASSCIRCLE_COLLECT = "/collect/add.json";//收藏
    /**
     * Adding to and listing collections both live under /collect/, as does COLLECT_LIST_REMOVE in
     * the remote office group.
     */
    public static final String MY_COLLECT_LIST = "/collect/list.json"; //我的收藏列表

    /**
     * 远程教学(basic)
     */
    public static final String GET_CONFIG = "/config/getConfigValue.json"; //获取配置值
    /**
     * Grouped with the config path, but lives under /usershare/.
     */
    public static final String LIST_RECENT_PICS = "/usershare/listRecentPics.json";  //获取最近的几张图片

    /**
     * 好友
     */
    public static final String CAN_COMMUNICATION = "/friend/canCommunication.htm";
    /**
     * The friend group mixes directories: this path is under /friend/, while
     * USER_GETACCOUNTIDBYMOBILE and GET_ATTEND_RECORD are under /user/.
     */
    public static final String REMOVE_FRIEND = "/friend/removeFriend.htm";
    public static final String USER_GETACCOUNTIDBYMOBILE = "/user/getAccountIdByMobile.htm";  //根据手机号获取账号ID
    public static final String GET_ATTEND_RECORD = "/user/getAttendRecord.htm";
    /**
     * 推送信息模块
     */
    public static final String BIND_PUSH = "/push/bind.htm";
    /**
     * Pairs with BIND_PUSH above; both are .htm files under /push/.
     */
    public static final String UNBIND_PUSH = "/push/unBind.htm";


    /**
     * 聊天设置
     */
    public static final String UPDATE_CHAT_USER_SETTING = "/chat/user/notice_setting.json";
    /**
     * Users (/chat/user/) and groups (/chat/group/) each get one read path,
     * get_notice_setting.json, and one update path, notice_setting.json.
     */
    public static final String GET_CHAT_USER_SETTING = "/chat/user/get_notice_setting.json";
    /**
     * Only the user directory has a msg_status_auth.json path; there is no group counterpart.
     */
    public static final String GET_MSG_STATUS_AUTH = "/chat/user/msg_status_auth.json";
    public static final String GET_GROUP_CHAT_SETTING = "/chat/group/get_notice_setting.json";
    public static final String UPDATE_GROUP_CHAT_SETTING = "/chat/group/notice_setting.json";   //修改学圈群聊设置
    /**
     * 学习圈模块
     */
    public static final String LEARNING_CIRCLE_LIST = "/usershare/userShareList.htm";//学习圈列表
    /**
     * Every learning-circle path from LEARNING_CIRCLE_LIST to
     * LEARNING_USER_CENTER_UPLOAD_BACKGROUND lives under /usershare/ and ends in .htm.
     */
    public static final String LEARNING_CIRCLE_DETAIL = "/usershare/getUserShareContentById.htm";//学习圈详情
    public static final String LEARNING_CIRCLE_ADD_PRAISE = "/usershare/praise.htm";//学习圈点赞
    public static final String LEARNING_CIRCLE_ADD_COMMENT = "/usershare/comment.htm";//学习圈评论
    public static final String LEARNING_CIRCLE_ADD_SHARE = "/usershare/share.htm";//学习圈分享
    /**
     * getUserShareList.htm here and userShareList.htm in LEARNING_CIRCLE_LIST differ only by the
     * leading get and its letter case, so they are easy to mix up.
     */
    public static final String LEARNING_USER_CENTER_LIST = "/usershare/getUserShareList.htm";//学习圈个人中心列表
    public static final String LEARNING_USER_CENTER_BACKGROUND = "/usershare/getCoverPicPath.htm";//学习圈个人中心背景图片
    /**
     * Reading and replacing the cover use unrelated file names, getCoverPicPath.htm and
     * modifyCoverImage.htm.
     */
    public static final String LEARNING_USER_CENTER_UPLOAD_BACKGROUND = "/usershare/modifyCoverImage.htm";//学习圈个人中心上传图片

    /**
     * 学生作业
     */
    public static final String STUDENT_HOMEWORK_ADDERROR = "/student/homework/addError.htm";//添加错题
    /**
     * The first two paths here are under /student/homework/, while the next two are under
     * /family/homework/, though all four are grouped together.
     */
    public static final String STUDENT_HOMEWORK_GETWORDURL = "/student/homework/getWordUrl.htm";//获取单词听写文件地址
    public static final String FAMILY_HOMEWORK_SPOKENDETAIL = "/family/homework/spokenDetail.htm";//口语详情
    public static final String FAMILY_HOMEWORK_EXERCISE = "/family/homework/exercise.htm";//口语/听力练习

    /**
     * 家庭作业
     */
    public static final String FAMILY_HOMEWORK_OVERVIEW = "/family/homework/overview.htm";    //作业概览（家长模式）
    /**
     * Every path from FAMILY_HOMEWORK_OVERVIEW to FAMILY_HOMEWORK_MYHOMEWORK is an .htm file under
     * /family/homework/.
     */
    public static final String FAMILY_HOMEWORK_REPORT = "/family/homework/report.htm";       //作业报告
    public static final String FAMILY_HOMEWORK_REPORTCARD = "/family/homework/reportcard.htm"; //成绩单
    public static final String FAMILY_HOMEWORK_CHILDWORK = "/family/homework/childWork.htm";   //孩子作业
    public static final String FAMILY_HOMEWORK_HASPROBLEM = "/family/homework/hasProblem.htm"; //是否有题目
    public static final String FAMILY_HOMEWORK_DELPROBLEM = "/family/homework/delProblem.htm"; //删除题目
    /**
     * delQuestionInProblem.htm is a separate endpoint from delProblem.htm on the line above.
     */
    public static final String FAMILY_HOMEWORK_DELQUESTIONINPROBLEM = "/family/homework/delQuestionInProblem.htm";
    public static final String FAMILY_HOMEWORK_PROBLEM = "/family/homework/problem.htm";        //题目
    public static final String FAMILY_HOMEWORK_MYHOMEWORK = "/family/homework/myHomework.htm";  //我的作业

    /**
     * 排行榜
     */
    public static final String FAMILY_HOMEWORK_RANKING = "/family/homework/ranking.htm";        //排行榜
    /**
     * Ranking uses three distinct files, ranking.htm, fetchRank.htm and getRank.htm, which are not
     * interchangeable.
     */
    public static final String FAMILY_HOMEWORK_FETCHRANK = "/family/homework/fetchRank.htm";    //获取排名
    public static final String FAMILY_HOMEWORK_GETRANK = "/family/homework/getRank.htm";        //查看排名
    /**
     * Despite its generic name, ADD_STUDENT lives under /family/homework/, as does UNBIND_CHILD.
     */
    public static final String ADD_STUDENT = "/family/homework/addStudent.htm";              //添加学生

    /**
     * Another /family/homework/ path, index.htm, grouped with ranking.
     */
    public static final String FAMILY_HOMEWORK_INDEX = "/family/homework/index.htm"; // 我的（家长模式）

    /**
     * 教师已布置的英语作业
     */
    public static final String TEACHER_HOMEWORK_HASARRANGEENG = "/teacher/homework/hasArrangedEng.htm";
    /**
     * Differs from TEACHER_HOMEWORK_HASARRANGEENG both by the Eng ending and by letter case,
     * hasarranged versus hasArranged; the strings are sent exactly as written.
     */
    public static final String TEACHER_HOMEWORK_HASARRANGE = "/teacher/homework/hasarranged.htm"; //教师已布置的作业
    /**
     * 学情统计
     */
    public static final String TEACHER_HOMEWORK_STUDYREPORT = "/teacher/homework/studyReport.htm";

    /**
     * 学生完成作业
     */
    public static final String STUDENT_HOMEWORK_FINISHED = "/student/homework/finished.htm";
    /**
     * Finishing, saving an answer and saving detail are three separate /student/homework/
     * endpoints.
     */
    public static final String STUDENT_HOMEWORK_SAVEANSWER = "/student/homework/saveAnswer.htm";
    public static final String STUDENT_HOMEWORK_SAVEDETAIL = "/student/homework/saveDetail.htm";
    /**
     * See MY_CHILD_UNBIND, a different unbind path under /group/2/.
     */
    public static final String UNBIND_CHILD = "/family/homework/unbindChild.htm";
    /**
     * Unlike the homework paths around it, this one uses /app/ and ends in .json.
     */
    public static final String ADD_APP_INIT = "/app/log_init.json";


    //APP信息相关
    public static final String APP_GET_INFO = "/app/getAppInfo.htm";
    //WARE信息相关
    public static final String WARE_GET_INFO = "/app/getWareInfo.htm";

    //根据应用ID获取下载地址
    public static final String ADD_APP_DOWNLOAD = "/app/downloadApp.htm";

    //获取用户的孩子列表
    public static final String USER_GETCHILDREN = "/user/getChildListByUserId.htm";

    //获取考试成绩列表
    public static final String GET_EXAM_MAP = "/message/getExamScoreList.htm";

    //获取考试成绩通知详情
    public static final String GET_EXAM_DETAIL = "/message/getExamScoreDetail.htm";
    /**
     * Both score paths here are under /message/, alongside GET_EXAM_MAP and GET_EXAM_DETAIL, and
     * not under /exam/.
     */
    public static final String RECEIVE_EXAM_SCORE = "/message/getScoreReport.htm";
    public static final String SEND_EXAM_SCORE = "/message/updateScoreStatue.htm";

    /**
     * The counterpart URL_GET_PARSTU_CURRENT_WEEK_COURSE_SCHEDULE differs only by ParStu in place
     * of Tea in the file name.
     */
    public static final String URL_GET_TEA_CURRENT_WEEK_COURSE_SCHEDULE = "/courseSchedule/getTeaCurrentWeekCourseSchedule.htm";

    /**
     * 获取用户的家长列表
     */
    public static final String USER_GETPARENT = "/user/2/getParentListByUserId.json";
    /**
     * See MODIFY_PRIVACY, the other /setting/ privacy path.
     */
    public static final String SETTING_PRIVACY = "/setting/privacy.htm";  //隐私设置

    //查询相同学段的其他账号
    public static final String API_QUERYACCOUNTSBYACCOUNTIDS = "/api/queryAccountsByAccountIds.htm";

    //查询同账号的用户名
    public static final String URL_QUERY_SAME_ACCOUNT_USERNAME_BY_ACCOUNTID = "/user/querySameAccountsByAccountId.htm";
    /**
     * Parent and student version of URL_GET_TEA_CURRENT_WEEK_COURSE_SCHEDULE, in the same
     * /courseSchedule/ directory.
     */
    public static final String URL_GET_PARSTU_CURRENT_WEEK_COURSE_SCHEDULE = "/courseSchedule/getParStuCurrentWeekCourseSchedule.htm";


    //开放平台获取用户信息
    public static final String API_QUERYUSERINFO = "/api/queryUserInfo.htm";
}
