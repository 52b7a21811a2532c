/*
 * Logs a user in against the server given by a WebsiteConfig and turns the JSON reply into a
 * Results value. login() posts the user name with two auth strings derived from the password. A
 * reply listing several accounts is returned for the user to choose from. A single account becomes
 * a LoginedUser, which is saved to preferences and the class database and set as the current user
 * in BaseActivity and BaseFragmentActivity. Then three background HTTP tasks start for push
 * binding, module fetch and remark sync, each given the ticket, URL and parameter map in that
 * order.
 */
package com.selmelia.weike.android.model;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.meizu.cloud.pushsdk.PushManager;
import com.selmelia.andframe.bigapple.utils.AlertDialogUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.PreferenceModel;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.AppApplication;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.NoticeDB;
import com.selmelia.weike.android.entity.Clazz;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.NameRemark;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.SchoolContactElement;
import com.selmelia.weike.android.entity.SelectUserDto;
import com.selmelia.weike.android.entity.Student;
import com.selmelia.weike.android.entity.WebsiteConfig;
import com.selmelia.weike.android.enums.PushModuleEnum;
import com.selmelia.weike.android.enums.SubjectEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.tabfragment.BaseFragmentActivity;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.FileUtils;
import com.selmelia.weike.android.util.HttpUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.JsonUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.NetWorkUtils;
import com.selmelia.weike.android.util.OSUtils;
import com.selmelia.weike.android.util.SecurityUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆模版,用来统一应用接口返回的信息
 */
public class LoginModel {
    private static final String TAG = LoginModel.class.getName();

    /**
     * Message put into a failed Results when the server answered but refused the login or sent
     * JSON that could not be read; a connection failure leaves the message null instead, so
     * callers can tell the two cases apart.
     */
    public static final String FAILURE = "failure";

    private final Context context;
    private final Handler handler;
    private final WebsiteConfig websiteConfig;
    private final LoginUser loginUser;
    /**
     * When true, each failure in login() is also shown as an alert dialog posted through handler;
     * when false, it is reported only through the returned Results.
     */
    private final boolean needAlert;
    /**
     * Classes read from groupInfos during the last single-account login; stays null until a reply
     * carries that key.
     */
    private ArrayList<Clazz> clazzList;
    private NoticeDB noticeDB;

    /**
     * Only stores the inputs; no request is sent until login() is called, which runs the HTTP post
     * on the calling thread.
     */
    public LoginModel(Context context, WebsiteConfig websiteConfig, LoginUser loginUser, boolean needAlert, Handler handler) {
        this.context = context;
        this.websiteConfig = websiteConfig;
        this.loginUser = loginUser;
        this.needAlert = needAlert;
        this.handler = handler;
    }

    public WebsiteConfig getWebsiteConfig() {
        return websiteConfig;
    }

    /**
     * With true, returns the MD5 of user name, password and a fixed suffix joined together; with
     * false, returns the password encrypted with a fixed key, or an empty string if encryption
     * throws. login() sends both forms, as auth and enpwd.
     */
    private String getEtohAuth(boolean isLoginModelNull) {
        String s = null;
        if (isLoginModelNull) {
            StringBuffer bf = new StringBuffer();
            bf.append(loginUser.getUsername()).append(loginUser.getPassword()).append("HHOO");
            s = SecurityUtils.encodeByMD5(bf.toString());
        } else {
            try {
                s = SecurityUtils.encrypt(loginUser.getPassword(), "ENCRYPT_KEY_PLACEHOLDER");
            } catch (Exception e) {
                s = "";
                e.printStackTrace();
            }
        }

        return s;
    }

    /**
     * Runs the blocking login post and builds the Results: success with a SelectUserDto list when
     * several accounts match, success with a null object after a single account is set up, or
     * failure with FAILURE or a null message.
     */
    public Results login() {
        String retStr = null;
        String netType = NetWorkUtils.getNetType(context);
        String url = websiteConfig.getEtohUrl() + "/user/login.htm";

        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", loginUser.getUsername());

        map.put("auth", getEtohAuth(true));
        map.put("enpwd", getEtohAuth(false));
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("netType", netType);
        try {
            // Any exception leaves retStr null, so control falls to the connection-failure branch
            // at the end; the exception is also written to the error log file.
            retStr = HttpUtils.requestURLPost(url, map, "");
        } catch (Exception e) {
            FileUtils.saveErrorLog("LOGIN", e, context);
            LogUtils.error(TAG, "登录失败", e);
        }

        Results result;
        if (!Validators.isEmpty(retStr)) {
            try {
                JSONObject obj = new JSONObject(retStr);
                // getString throws JSONException when success is absent, which leads to the
                // parse-error branch; only the exact string "1" counts as success.
                String retCode = obj.getString("success");
                if ("1".equals(retCode)) {
                    JSONObject accountObj = obj;
                    int userNum = JsonUtils.getInt(obj, "userNum");
                    // Several accounts share these credentials: each entry of moreUserList becomes
                    // a SelectUserDto and is returned as is, with nothing saved and no current
                    // user set, so the caller must pick one and log in again.
                    if (userNum > 1) {
                        ArrayList<SelectUserDto> sUserList = new ArrayList<SelectUserDto>();
                        JSONArray moreUser = JsonUtils.getJSONArray(obj, "moreUserList");
                        for (int i = 0; i < moreUser.length(); i++) {
                            final SelectUserDto sUser = new SelectUserDto();
                            final JSONObject user = (JSONObject) moreUser.get(i);
                            sUser.setSequence(JsonUtils.getInt(user, "sequence"));
                            sUser.setUserType(UserType.valueOf(JsonUtils.getInt(user, "ownerType")));
                            sUser.setRealName(JsonUtils.getString(user, "realName"));
                            sUser.setUserId(JsonUtils.getString(user, "userId"));
                            sUser.setIconUrl(JsonUtils.getString(user, "avatarUrl"));
                            sUser.setIsSync(JsonUtils.getInt(user, "isSync"));
                            sUserList.add(sUser);
                        }
                        result = new Results(true, null, sUserList);
                    } else {
                        // Single account: every field of the reply is copied into a new
                        // LoginedUser that becomes the current user.
                        String userId = JsonUtils.getString(accountObj, "userId");

                        String username = JsonUtils.getString(accountObj, "userName");
                        boolean signed = JsonUtils.getBoolean(accountObj, "signInToday");
                        // ownerType arrives as text and is parsed with Integer.valueOf, so a
                        // non-numeric value throws NumberFormatException rather than
                        // JSONException.
                        int userType = Integer.valueOf(JsonUtils.getString(accountObj, "ownerType"));
                        String ticket = JsonUtils.getString(accountObj, "ticket");
                        String phone = JsonUtils.getString(accountObj, "phone");
                        String szxyUserName = JsonUtils.getString(accountObj, "szxyUsername");
                        String oaApiDomain = JsonUtils.getString(accountObj, "oaApiDomain");
                        String syncUserId = JsonUtils.getString(accountObj, "syncUserId");
                        PreferenceModel preferenceModel = PreferenceModel.instance(AppApplication.getApplication());
                        // 存储最后一次登录用户id, 以便获取其相关信息
                        preferenceModel.saveSystemProperties("weike.last.login.user.id", userId, Types.STRING);
                        // Records today's date under a key suffixed with the user id, so the
                        // signed-in-today flag is kept for each user separately.
                        if (signed) {
                            preferenceModel.saveSystemProperties("last_sign_date" + userId, DateUtils.date2StringByDay(new Date()), Types.STRING);
                        }
                        LoginedUser loginedUser = new LoginedUser();
                        loginedUser.setUsername(username);
                        loginedUser.setTicket(ticket);
                        loginedUser.setUserId(userId);
                        loginedUser.setPhone(phone);
                        loginedUser.setSzxyUserName(szxyUserName);
                        loginedUser.setHeadIcon(JsonUtils.getString(accountObj, "userIcon"));
                        // The password is taken from the request's LoginUser, since the reply does
                        // not carry it.
                        loginedUser.setPassword(loginUser.getPassword());
                        loginedUser.setLevel(JsonUtils.getInt(accountObj, "level"));
                        loginedUser.setNickName(JsonUtils.getString(accountObj, "nickName"));
                        loginedUser.setSexName(JsonUtils.getString(accountObj, "sexName"));
                        loginedUser.setUserType(UserType.valueOf(userType));
                        loginedUser.setWebsiteConfig(websiteConfig);
                        loginedUser.setSequence(JsonUtils.getString(accountObj, "sequence"));
                        loginedUser.setSchoolId(JsonUtils.getString(accountObj, "schoolId"));
                        loginedUser.setSchoolName(JsonUtils.getString(accountObj, "schoolName"));
                        loginedUser.setCoverImageUrl(JsonUtils.getString(accountObj, "coverPicPath"));
                        loginedUser.setDataOption(JsonUtils.getInt(accountObj, "dataOption"));
                        loginedUser.setScoreRankEnable(JsonUtils.getInt(accountObj, "scoreRankEnable")); // 开启家长成绩排名
                        loginedUser.setUnitType(JsonUtils.getInt(accountObj, "unitType")); // 单位类型
                        loginedUser.setUnderOption(JsonUtils.getInt(accountObj, "underOption"));
                        loginedUser.setLogoPath(JsonUtils.getString(accountObj, "logoPath")); // 单位logo

                        // 是否开启考勤
                        loginedUser.setOpenAttendance(JsonUtils.getInt(accountObj, "openAttendance"));
                        // 短信发送权限
                        loginedUser.setSmsEnable(JsonUtils.getInt(accountObj, "smsEnable"));
                        // 默认为0
                        loginedUser.setSetType(0);

                        loginedUser.setShortName(JsonUtils.getString(accountObj, "shortName")); // 学校简称
                        // jxhdEnable defaults to true when the key is missing.
                        loginedUser.setJxhdEnable(JsonUtils.getBoolean(accountObj, "jxhdEnable", true)); // 家校业务开关

                        LogUtils.info("info.out", "家校业务是否开启：" + loginedUser.isJxhdEnable());

                        // Classes are kept on the user, in the clazzList field, and in the class
                        // table keyed by userId.
                        if (accountObj.has("groupInfos")) {
                            JSONArray groupInfos = accountObj.getJSONArray("groupInfos");
                            clazzList = getClazzListForJson(groupInfos, userId);
                            loginedUser.setClassList(clazzList);
                            DBManager.getClazzDaoAdapter().addOrModifyClazz(userId, clazzList.toArray(new Clazz[clazzList.size()]));

                        }

                        // Each dept entry becomes a SchoolContactElement whose display name is the
                        // school name.
                        if (accountObj.has("deptList")) {
                            JSONArray deptList = accountObj.getJSONArray("deptList");
                            ArrayList<SchoolContactElement> schoolContactList = new ArrayList<SchoolContactElement>();
                            for (int i = 0; i < deptList.length(); i++) {
                                JSONObject dept = deptList.getJSONObject(i);
                                SchoolContactElement sce = new SchoolContactElement();
                                sce.setDeptId(JsonUtils.getString(dept, "deptId"));
                                sce.setSchoolId(JsonUtils.getString(dept, "schoolId"));
                                sce.setViewName(JsonUtils.getString(dept, "schoolName"));
                                schoolContactList.add(sce);
                            }
                            loginedUser.setSchoolContactList(schoolContactList);
                        }
                        // Each child entry becomes a Student with name, id and card number.
                        if (accountObj.has("chilList")) {
                            JSONArray deptList = accountObj.getJSONArray("chilList");
                            ArrayList<Student> studentList = new ArrayList<Student>();
                            for (int i = 0; i < deptList.length(); i++) {
                                JSONObject dept = deptList.getJSONObject(i);
                                Student stu = new Student();
                                stu.setName(JsonUtils.getString(dept, "realName"));
                                stu.setId(JsonUtils.getString(dept, "userId"));
                                stu.setCardNumber(JsonUtils.getString(dept, "cardNumber"));
                                studentList.add(stu);
                            }
                            loginedUser.setChildList(studentList);
                        }

                        loginedUser.setMapType(JsonUtils.getInt(accountObj, "mapType"));

                        loginedUser.setLogin(true);
                        loginedUser.setOaApiDomain(oaApiDomain);
                        // An empty or null syncUserId is stored as an empty string, so the later
                        // skin check and readers see one form.
                        if (Validators.isEmpty(syncUserId)) {
                            syncUserId = "";
                        }
                        loginedUser.setSyncUserId(syncUserId);

                        // The blue skin is used only for a teacher who has both a sync user id and
                        // an OA API domain; every other user gets the default skin.
                        if ((loginedUser.getUserType() == UserType.TEACHER) && !Validators.isEmpty(loginedUser.getSyncUserId())
                                && !Validators.isEmpty(loginedUser.getOaApiDomain())) {
                            loginedUser.setSkinType(LoginedUser.SKIN_BLUE);
                        } else {
                            loginedUser.setSkinType(LoginedUser.SKIN_DEFAULT);
                        }

                        // The user is saved as the last login first, then set on both base
                        // classes; updateNoticeDB runs after BaseActivity already holds the new
                        // user.
                        ApplicationConfigHelper.setLastLoginUserInfo(loginedUser);

                        BaseActivity.setLoginedUser(loginedUser);
                        BaseActivity.updateNoticeDB();
                        BaseFragmentActivity.setLoginedUser(loginedUser);

                        // 绑定userId
                        initWithApiKey(loginedUser);

                        // 获取模块信息
                        requestAppModule(loginedUser);

                        // Success is decided here; the three background tasks started around it
                        // run later, and their outcome never changes the returned value.
                        result = new Results(true, null, null);

                        requestAllRemark(loginedUser);
                    }
                } else {
                    String error = obj.getString("message");
                    // Keeps only the text after the first colon, so "E1:密码错误" becomes "密码错误"; with
                    // no colon, indexOf gives -1 and the whole message is kept.
                    error = error.substring(error.indexOf(":") + 1, error.length());
                    if (needAlert) {
                        AlertDialogUtils.displayAlert2Handler(context, "登录失败", error, "确定", handler);
                    }
                    result = new Results(false, FAILURE, null);
                }
            } catch (JSONException e) {
                LogUtils.error("error.out", e);
                FileUtils.saveErrorLog("LOGIN", e, context);
                if (needAlert) {
                    AlertDialogUtils.displayAlert2Handler(context, "登录失败", "登录失败，服务器返回信息错误", "确定", handler);
                }
                result = new Results(false, FAILURE, null);
            }
        } else {
            if (needAlert) {
                AlertDialogUtils.displayAlert2Handler(context, "登录失败", "连接登录服务器失败", "确定", handler);
            }
            // No reply at all: failure with a null message, unlike the FAILURE used when the
            // server did answer.
            result = new Results(false, null, null);
        }
        return result;
    }

    /**
     * Fetches name remarks changed since the time stored in the user's NoticeDB, in the
     * background, and adds them to the remark table for that user.
     */
    private void requestAllRemark(final LoginedUser loginedUser) {
        NoticeDB noticeDB = new NoticeDB(context, loginedUser.getUserId());
        BaseHttpTask task = new BaseHttpTask(context, false);
        task.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            @Override
            public void successCallback(Results result) {
                // The object here is whatever the data callback below returned, read as a list of
                // NameRemark.
                List<NameRemark> list = (List<NameRemark>) result.getObject();
                DBManager.getNameRemarkDao().batchAddRemarkList(loginedUser.getUserId(), list);
            }
        });

        // A failed fetch is ignored, so remarks simply stay as they were until the next login.
        task.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

            @Override
            public void failCallback(Results result) {
            }
        });

        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

            @Override
            public Object dataCallback(final com.alibaba.fastjson.JSONObject jSONObject) throws com.alibaba.fastjson.JSONException {
                return JsonEntityUtils.getRemarkList(jSONObject, noticeDB);
            }
        });

        Params param1 = new Params(loginedUser.getTicket());
        String httpUrl = loginedUser.getWebsiteConfig().getEtohUrl() + "/remark/remarkList.json";
        Params param2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", loginedUser.getUserId());
        // The last remark modify time saved in NoticeDB is sent as decimal text, so the server can
        // return only newer remarks.
        paramsMap.put("latestModifyTime", Long.valueOf(noticeDB.getLongValue("remark_modify_time")).toString());
        Params param3 = new Params(paramsMap);
        task.execute(param1, param2, param3);
    }

    /**
     * Static login used to obtain credentials: on success it returns a LoginUser built from the
     * reply, without touching preferences, the database or the current user. Unlike login(), it
     * passes two extra 5000 arguments to requestURLPost and never shows a dialog.
     */
    public static Results cpLogin(String url, Map<String, String> params) {
        String retStr = null;
        try {
            retStr = HttpUtils.requestURLPost(url, params, "", 5000, 5000);
        } catch (Exception e) {
            LogUtils.error(TAG, "登录失败", e);
        }

        Results result;

        if (!Validators.isEmpty(retStr)) {
            try {
                JSONObject obj = new JSONObject(retStr);
                String retCode = obj.getString("success");
                if ("1".equals(retCode)) {// 登录成功
                    LoginUser user = new LoginUser();
                    // The reply's sequence field, not a user name field, becomes the LoginUser
                    // user name.
                    user.setUsername(JsonUtils.getString(obj, "sequence"));
                    user.setPassword(JsonUtils.getString(obj, "password"));
                    result = new Results(true, null, user);
                } else {
                    // 登录失败
                    String errorMsg = "获取账户信息失败，errorCode：" + JsonUtils.getString(obj, "code");
                    result = new Results(false, errorMsg, null);
                }
            } catch (JSONException e) {
                // ERROR 获取数据错误
                result = new Results(false, FAILURE, null);
            }
        } else {
            // ERROR 连接服务器失败
            result = new Results(false, null, null);
        }
        return result;
    }

    /**
     * Builds one Clazz per groupInfos entry, each tagged with userId, with id, logo, name and
     * school name copied from the entry.
     */
    private ArrayList<Clazz> getClazzListForJson(JSONArray json, String userId) throws JSONException {
        ArrayList<Clazz> clazzList = new ArrayList<Clazz>();
        if ((json.length() != 0) || (json != null)) {
            for (int i = 0; i < json.length(); i++) {
                Clazz clazz = new Clazz();
                JSONObject o = json.getJSONObject(i);
                clazz.setUserId(userId);
                clazz.setId(JsonUtils.getString(o, "id"));
                clazz.setClazzIconUrl(JsonUtils.getString(o, "logoPath"));
                clazz.setName(JsonUtils.getString(o, "name"));
                clazz.setSchoolName(JsonUtils.getString(o, "schoolName"));
                if (o.has("subjectCodes")) {
                    JSONArray subjects = o.getJSONArray("subjectCodes");
                    StringBuilder sb = new StringBuilder();
                    for (int j = 0; j < subjects.length(); j++) {
                        // Subject codes that SubjectEnum.get does not recognise return null and
                        // are skipped.
                        SubjectEnum s = SubjectEnum.get(subjects.getString(j));
                        if (s != null) {
                            sb.append(s.getNameValue()).append(",");
                        }
                    }
                    // Drops the trailing comma: two known codes give "A," then "A,B," and finally
                    // "A,B". If no code is known the subject name is an empty string, and an entry
                    // without subjectCodes leaves it unset.
                    if (sb.length() > 0) {
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    clazz.setSubjectName(sb.toString());
                }
                clazzList.add(clazz);
            }
        }
        return clazzList;
    }

    /**
     * Registers this device for push with the server in the background, posting deviceType 1, the
     * user id, pversion and, except on EMUI, the push client id and push type of the SDK in use.
     * It also sets an alias for the user in that push SDK.
     */
    private void initWithApiKey(final LoginedUser loginedUser) {
        BaseHttpTask bundTask = new BaseHttpTask(context, false);

        Params param1 = new Params(loginedUser.getTicket());
        String httpUrl = loginedUser.getWebsiteConfig().getEtohUrl() + "/push/bind.htm";
        Params param2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("deviceType", "1");
        paramsMap.put("userId", loginedUser.getUserId());
        paramsMap.put("pversion", AreaPackageConfig.getAppGetuiPversion());
        // When other push services are supported, the ROM type chooses the SDK: MIUI uses
        // MiPushClient, FLYME uses the Meizu PushManager, EMUI sends no push fields, and any other
        // ROM falls back to the igexin PushManager.
        boolean isSupportOtherPush = AreaPackageConfig.isSupportOtherPush();
        if (isSupportOtherPush) {
            if (OSUtils.getRomType() == OSUtils.ROM_TYPE.MIUI) {
                // puserId and channelId both carry the same registration id.
                paramsMap.put("puserId", MiPushClient.getRegId(context));
                paramsMap.put("channelId", MiPushClient.getRegId(context));
                paramsMap.put("pushType", String.valueOf(PushModuleEnum.XIAOMI.getValue()));
                MiPushClient.setAlias(context.getApplicationContext(), loginedUser.getUserId(), null);
            } else if (OSUtils.getRomType() == OSUtils.ROM_TYPE.EMUI) {
                /* EMUI 不设置推送参数 */
            } else if (OSUtils.getRomType() == OSUtils.ROM_TYPE.FLYME) {
                // 调起魅族注册id的接口
                paramsMap.put("puserId", PushManager.getPushId(context));
                paramsMap.put("channelId", PushManager.getPushId(context));
                paramsMap.put("pushType", String.valueOf(PushModuleEnum.MEIZU.getValue()));
                String meiZuAppId = context.getResources().getString(R.string.meiZuAppId);
                String meiZuAppKey = context.getResources().getString(R.string.meiZuAppKey);
                // On this SDK the alias is the user's sequence, whereas the other two SDKs use the
                // user id.
                PushManager.subScribeAlias(context, meiZuAppId, meiZuAppKey, PushManager.getPushId(context), loginedUser.getSequence());
            } else {
                paramsMap.put("puserId", com.igexin.sdk.PushManager.getInstance().getClientid(context));
                paramsMap.put("channelId", com.igexin.sdk.PushManager.getInstance().getClientid(context));
                paramsMap.put("pushType", String.valueOf(PushModuleEnum.GETUI.getValue()));
                com.igexin.sdk.PushManager.getInstance().bindAlias(context, loginedUser.getUserId());
            }
        } else {
            paramsMap.put("puserId", com.igexin.sdk.PushManager.getInstance().getClientid(context));
            paramsMap.put("channelId", com.igexin.sdk.PushManager.getInstance().getClientid(context));
            paramsMap.put("pushType", String.valueOf(PushModuleEnum.GETUI.getValue()));
            com.igexin.sdk.PushManager.getInstance().bindAlias(context, loginedUser.getUserId());
        }

        Params param3 = new Params(paramsMap);
        bundTask.execute(param1, param2, param3);
    }

    /**
     * Fetches the app modules for the user in the background; the data callback hands the reply to
     * getAppGetModules along with the user id and the module DAO. No success or failure callback
     * is set, so the task's outcome is not reported back here.
     */
    private void requestAppModule(final LoginedUser loginedUser) {
        BaseHttpTask task = new BaseHttpTask(context, false);
        task.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

            @Override
            public Object dataCallback(com.alibaba.fastjson.JSONObject jSONObject) throws com.alibaba.fastjson.JSONException {
                return JsonEntityUtils.getAppGetModules(jSONObject, loginedUser.getUserId(), DBManager.getStudyBaoSystemModuleDao());
            }
        });

        Params param1 = new Params(loginedUser.getTicket());
        String httpUrl = loginedUser.getWebsiteConfig().getEtohUrl() + "/app/getModule.htm";
        Params param2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", loginedUser.getUserId());
        Params param3 = new Params(paramsMap);
        task.execute(param1, param2, param3);
    }
}
