package com.selmelia.weike.android.tabfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.meizu.cloud.pushsdk.PushManager;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.ioc.ViewUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;
import com.selmelia.weike.android.activity.ClassGraduatedBookActivity;
import com.selmelia.weike.android.activity.LoginActivity;
import com.selmelia.weike.android.activity.MyCollectionActivity;
import com.selmelia.weike.android.activity.MyDocumentActivity;
import com.selmelia.weike.android.activity.ProfileActivity;
import com.selmelia.weike.android.activity.ScheduleActivity;
import com.selmelia.weike.android.activity.SettingActivity;
import com.selmelia.weike.android.activity.account.AccountMergeActivity;
import com.selmelia.weike.android.activity.account.AccountMergeInfoActivity;
import com.selmelia.weike.android.activity.classSubscription.CityListActivity;
import com.selmelia.weike.android.activity.classSubscription.ClassCircleListActivity;
import com.selmelia.weike.android.activity.classSubscription.SectionsList1Activity;
import com.selmelia.weike.android.activity.clazzcircle.GraduateGuideActivity;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.activity.integral.SignInActivity;
import com.selmelia.weike.android.activity.learning.LearningCircleActivity;
import com.selmelia.weike.android.activity.mychild.MyChildListActivity;
import com.selmelia.weike.android.activity.mycircle.MyCircleListActivity;
import com.selmelia.weike.android.activity.myclass.MyClassActivity;
import com.selmelia.weike.android.adapter.LoginDialogListAdapter;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.LoginUserDaoAdapter;
import com.selmelia.weike.android.entity.LoginUser;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.SelectUserDto;
import com.selmelia.weike.android.enums.CommandEnum;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.enums.PushModuleEnum;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.LoginModel;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.BadgeUtils;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.OSUtils;
import com.selmelia.weike.android.util.OSUtils.ROM_TYPE;
import com.selmelia.weike.android.util.ReceiverUtils;
import com.selmelia.weike.android.util.SkinChooseUtil;
import com.selmelia.weike.android.util.ToastUtils;
import com.selmelia.weike.android.view.LoginDialog;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class Fragment4 extends BaseFragment {

    private BroadcastReceiver studyBaoReceiver;

    private static final String TAG = Fragment4.class.getSimpleName();

    protected WeakReference<View> mRootView;

    @InjectView(R.id.comm_title)
    private RelativeLayout frameHead;

    @InjectView(R.id.szUserInfo)
    private RelativeLayout szUserInfo;

    @InjectView(R.id.szUserIcon)
    private ImageView szUserIcon;

    @InjectView(R.id.szUserName)
    private TextView szUserName;
    
    @InjectView(R.id.qr_img)
    private ImageView qrImg;

    @InjectView(R.id.szUserWeikehao)
    private TextView szUserWeikehao;

    @InjectView(R.id.rightIcon)
    private ImageView rightIcon;

    @InjectView(R.id.collectArea)
    private RelativeLayout collectArea;

    @InjectView(R.id.timetableArea)
    private RelativeLayout timetableArea;

    @InjectView(R.id.graduateArea)
    private RelativeLayout graduateArea;

    @InjectView(R.id.layout_circles)
    private RelativeLayout circleArea;

    @InjectView(R.id.classCircle_layout)
    private RelativeLayout classCircle;

    @InjectView(R.id.layout_class)
    private RelativeLayout classChildArea;

    @InjectView(R.id.help_layout)
    private RelativeLayout help;

    @InjectView(R.id.shezhiArea)
    private RelativeLayout shezhiArea;

    @InjectView(R.id.learningCircleArea)
    private RelativeLayout learningCircleArea;

    @InjectView(R.id.docArea)
    private RelativeLayout docArea;

    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.tvCirclesPoint)
    private ImageView circlesPoint;

    @InjectView(R.id.tvCirclesNum)
    private TextView circlesNum;

    @InjectView(R.id.ivCirclesAvatar)
    private ImageView circlesAvatar;
    
    @InjectView(R.id.layout_hebin)
    private RelativeLayout margeAccount;
    
    @InjectView(R.id.new_hebin)
    private ImageView newMarge;
    @InjectView(R.id.scrollView)
    private ScrollView scrollView;

    @InjectView(R.id.topLayout)
    private LinearLayout topLayout;

    private BroadcastReceiver showNewReceiver;

    @InjectView(R.id.signFlag1)
    private ImageView signFlag;

    @InjectView(R.id.centerLayout)
    private LinearLayout centerLayout;

    @InjectView(R.id.tv_class)
    private TextView classChildTv;

    @InjectView(R.id.img_class)
    private ImageView classChildImg;

    @InjectView(R.id.seprator_view2)
    private View sepratorView2;

    @InjectView(R.id.seprator_line1)
    private View line1;

    @InjectView(R.id.integraArea)
    private RelativeLayout integraArea;

    @InjectView(R.id.integralLv)
    private TextView integralLv;

    @InjectView(R.id.signFlag3)
    private ImageView signGraduate;
    @InjectView(R.id.changeArea)
    private RelativeLayout changeArea;

    private List<SelectUserDto> newList;
    private AccountMergeInfoActivity mergeUser;
    private SelectUserDto userDto;
    private ArrayList<SelectUserDto> userDtoList;

    private float dp1 = 0;

    private int screenWidth;

    private LoginUserDaoAdapter loginUserDaoAdapter = DBManager.getLoginUserDaoAdapter();

    private boolean isFirst = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        initData();
        LogUtils.debug(TAG, "onCreate end");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isFirstInit = false;
        if (mRootView == null || mRootView.get() == null) {
            isFirstInit = true;
            View view = inflater.inflate(R.layout.frame_sz, container, false);
            mRootView = new WeakReference<View>(view);

        } else {
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());
            }
        }

        if (isFirstInit) {
            LogUtils.debug(TAG, "onCreateView");
        }

        View view = mRootView.get();
        ViewUtils.inject(this, view);
        initView(false);

        initReceiver();

        if (isFirstInit) {
            LogUtils.debug(TAG, "onCreateView end");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ReceiverUtils.unregisterReceiver(getContext(), showNewReceiver);
        ReceiverUtils.unregisterReceiver(getContext(), studyBaoReceiver);
    }

    private void initData() {
        dp1 = DisplayUtils.getPxByDp(getContext(), 1);
        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(this.getActivity());
        screenWidth = dm.widthPixels;
    }

    private void initView(boolean hbFlag) {
        initHeader();
        
        if (!AreaPackageConfig.isShowLearningCircle() && !AreaPackageConfig.isShowClass() && !AreaPackageConfig.isShowChild()
                && !AreaPackageConfig.isShowCircle()) {
            line1.setVisibility(View.GONE);
            topLayout.setVisibility(View.GONE);
        } else {
            if (!AreaPackageConfig.isShowLearningCircle()) {
                learningCircleArea.setVisibility(View.GONE);
            }

            if (!AreaPackageConfig.isShowClass() && !AreaPackageConfig.isShowChild()) {
                classChildArea.setVisibility(View.GONE);
            }

            if (!AreaPackageConfig.isShowCircle()) {
                circleArea.setVisibility(View.GONE);
            }
        }

        if (!AreaPackageConfig.isShowCollection()) {
            collectArea.setVisibility(View.GONE);
        }

        if (!AreaPackageConfig.isShowTimetable()) {
            timetableArea.setVisibility(View.GONE);
        }

        if (!AreaPackageConfig.isShowIntegral() && !AreaPackageConfig.isShowGraduateBook() && getLoginedUser().getDataOption() == 0) {
            centerLayout.setVisibility(View.GONE);
            sepratorView2.setVisibility(View.GONE);
        } else {
            if (!AreaPackageConfig.isShowIntegral()) {
                integraArea.setVisibility(View.GONE);
            }

            if (!AreaPackageConfig.isShowGraduateBook()) {
                graduateArea.setVisibility(View.GONE);
            }

            if (getLoginedUser().getDataOption() == 0) {
                classCircle.setVisibility(View.GONE);
            } else {
                classCircle.setVisibility(View.VISIBLE);
            }
        }

        initEvent(hbFlag);
        setPageData();
        getHandler().post(new Runnable() {

            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    private void initReceiver() {
        studyBaoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.debug(TAG, "Receiver:学习宝页面--快捷应用通知");
                boolean isLearningCirleChanged = intent.getBooleanExtra("learningCirleChanged", false);
                if (isLearningCirleChanged) {
                    xxqInfo();
                    LogUtils.debug(TAG, "学习圈消息变更");
                    callActivity(CommandEnum.STUDY_NEW.getValue());
                }

            }
        };

        showNewReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context arg0, Intent arg1) {
                setSignGraduateFlag();
            }
        };

        ReceiverUtils.registerReceiver(getContext(), studyBaoReceiver, "action.study.bao.changed");
        ReceiverUtils.registerReceiver(getContext(), showNewReceiver, "action.classgraduate.changed");
    }

    private void initHeader() {
        SkinChooseUtil.setHeadBackground(getContext(), LoginedUser.SKIN_DEFAULT, frameHead);
        title.setText("我");
    }

    private void initEvent(boolean hbFlag) {
        if (!hbFlag) {
            xxqInfo();
        }
        // 用户信息
        szUserInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ProfileActivity.class);
                getContext().startActivityForResult(intent, 41);
            }
        });

        // 学习圈
        learningCircleArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String userId = getLoginedUser().getUserId();
                String realName = getLoginedUser().getNickName();
                Intent intent = new Intent();
                intent.setClass(getContext(), LearningCircleActivity.class);
                intent.putExtra("userId", userId);
                intent.putExtra("realName", realName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

                getContext().startActivity(intent);
            }
        });

        // 我的班级
        if (getLoginedUser().getUserType() == UserType.PARENT) {
            classChildImg.setImageResource(R.drawable.my_child_logo);
            classChildTv.setText("孩子");
            classChildArea.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MyChildListActivity.class);
                    getContext().startActivity(intent);
                }
            });
        } else if (getLoginedUser().getUserType() == UserType.TEACHER || getLoginedUser().getUserType() == UserType.STUDENT) {
            classChildImg.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.me_clazz));
            classChildTv.setText("班级");
            classChildArea.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), MyClassActivity.class);
                    getContext().startActivity(intent);
                }
            });
        }

        // 群组
        circleArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getContext(), MyCircleListActivity.class);
                getContext().startActivity(intent);
            }
        });
        
        // 我的文件
        docArea.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyDocumentActivity.class);
                getContext().startActivity(intent);
            }
        });

        // 我的收藏
        collectArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
            Intent intent = new Intent();
            intent.setClass(getContext(), MyCollectionActivity.class);
            getContext().startActivity(intent);

            }
        });

        // 我的课表
        timetableArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(getContext(), ScheduleActivity.class);
                getContext().startActivity(intent);
            }
        });

        // 我的积分
        integraArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SignInActivity.class);
                getContext().startActivityForResult(intent, 42);
            }
        });

        // 班级圈
        if (getLoginedUser().getDataOption() != 0) {
            classCircle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (getLoginedUser().getDataOption() == 1) {
                        Intent intent = new Intent(getContext(), CityListActivity.class);
                        getContext().startActivity(intent);
                    } else if (getLoginedUser().getDataOption() == 2) {
                        Intent intent = new Intent(getContext(), ClassCircleListActivity.class);
                        intent.putExtra("mainValue", true);
                        getContext().startActivity(intent);
                    } else if (getLoginedUser().getDataOption() == 3) {
                        Intent intent = new Intent(getContext(), SectionsList1Activity.class);
                        getContext().startActivity(intent);
                    }
                }
            });

        }

        // 我的毕业簿
        graduateArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isFirst) {
                    Intent intent = new Intent(getContext(), GraduateGuideActivity.class);
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), ClassGraduatedBookActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });

        // 使用帮助
        help.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int mapType = getLoginedUser().getMapType();
                String url = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/help.htm?mapType=" + mapType + "&device=1&ownerType="
                        + getLoginedUser().getUserType().getValue();
                CommonWebViewActivity.showWebViewPageByUrl(getContext(), url);
            }
        });

        // 设置
        shezhiArea.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                getContext().startActivityForResult(intent, 110);
            }
        });

        changeUser();
    }

    private void xxqInfo() {
        Object object = CacheUtils.getObjectFromCache("unread_num" + getLoginedUser().getUserId());
        setLearningCircleMessage(object);
    }

    private void setLearningCircleMessage(Object object) {
        if (object != null) {

            Map<String, Object> map = (Map<String, Object>) object;
            Object newMessageCountObj = map.get("newMessageCount");
            // 正常新消息数
            int newMessageCount = newMessageCountObj == null ? 0 : (Integer) newMessageCountObj;

            Object shareCountObj = map.get("shareCount");
            // 共享文件数
            int shareCount = shareCountObj == null ? 0 : (Integer) shareCountObj;

            Object latestAvatarUrlObj = map.get("latestAvatarUrl");
            // 头像
            String latestAvatarUrl = latestAvatarUrlObj == null ? "" : (String) latestAvatarUrlObj;

            if (newMessageCount > 0) {
                circlesNum.setVisibility(View.VISIBLE);
                if (newMessageCount > 99) {
                    circlesNum.setText("99+");
                } else {
                    circlesNum.setText(newMessageCount + "");
                }
            } else {
                circlesNum.setVisibility(View.GONE);
            }

            if (newMessageCount <= 0 && shareCount > 0) {
                circlesPoint.setVisibility(View.VISIBLE);
                circlesAvatar.setVisibility(View.VISIBLE);
                if (!Validators.isEmpty(latestAvatarUrl)) {
                    BitmapUtils.loadImg4Url(getContext(), circlesAvatar, latestAvatarUrl, ImageEnums.AVATAR_SMALL);
                } else {
                    circlesAvatar.setImageResource(R.drawable.avatar_default_80);
                }
            } else {
                circlesPoint.setVisibility(View.GONE);
                circlesAvatar.setVisibility(View.GONE);
            }

        } else {
            circlesNum.setVisibility(View.GONE);
            circlesPoint.setVisibility(View.GONE);
            circlesAvatar.setVisibility(View.GONE);
        }
    }

    private void getServerStudyNewMsg() {
        BaseHttpTask getLearningNewMsgHttpTask = new BaseHttpTask(getContext(), false);
        getLearningNewMsgHttpTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {

            @Override
            public void successCallback(Results result) {
                Object object = result.getObject();
                CacheUtils.setObjectToCache("unread_num" + getLoginedUser().getUserId(), object);
                setLearningCircleMessage(object);
            }
        });

        getLearningNewMsgHttpTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {

            @Override
            public void failCallback(Results result) {
                LogUtils.debug(TAG, "获取学习圈新消息数失败：" + result.getMessage());
            }
        });

        getLearningNewMsgHttpTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.getLearningNewMessageCount(jsonObject);
            }
        });
        Params params1 = new Params(getLoginedUser().getTicket());
        String httpUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/usershare/unReadShareCount.htm";
        Params params2 = new Params(httpUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("userId", getLoginedUser().getUserId());
        Params params3 = new Params(paramsMap);
        getLearningNewMsgHttpTask.execute(params1, params2, params3);
    }

    /**
     * 解除推送绑定
     * 
     * @param loginedUser
     */
    protected void unBindGetuiPush(final LoginedUser loginedUser) {
        BaseHttpTask unBindTask = new BaseHttpTask(getContext(), false);

        final Params params1 = new Params(loginedUser.getTicket());
        String url = loginedUser.getWebsiteConfig().getEtohUrl() + "/push/unBind.htm";
        final Params params2 = new Params(url);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("deviceType", "1");
        paramsMap.put("pversion", AreaPackageConfig.getAppGetuiPversion());
        paramsMap.put("userId", loginedUser.getUserId());
        boolean supportOtherPush = AreaPackageConfig.isSupportOtherPush();
        if (supportOtherPush) {
            if (OSUtils.getRomType() == ROM_TYPE.MIUI) {
                paramsMap.put("puserId", MiPushClient.getRegId(getContext().getApplicationContext()));
                paramsMap.put("channelId", MiPushClient.getRegId(getContext().getApplicationContext()));
                paramsMap.put("pushType", String.valueOf(PushModuleEnum.XIAOMI.getValue()));
                MiPushClient.unsetAlias(getContext().getApplicationContext(), loginedUser.getUserId(), null);
            } else if (OSUtils.getRomType() == ROM_TYPE.EMUI) {
                paramsMap.put("puserId", getPreferenceModel().getString("huawei_token", ""));
                paramsMap.put("channelId", getPreferenceModel().getString("huawei_token", ""));
                paramsMap.put("pushType", String.valueOf(PushModuleEnum.HUAWEI.getValue()));
            } else if (OSUtils.getRomType() == ROM_TYPE.FLYME) {
                paramsMap.put("puserId", PushManager.getPushId(getContext().getApplicationContext()));
                paramsMap.put("channelId", PushManager.getPushId(getContext().getApplicationContext()));
                paramsMap.put("pushType", String.valueOf(PushModuleEnum.MEIZU.getValue()));
            } else {
                paramsMap.put("puserId", com.igexin.sdk.PushManager.getInstance().getClientid(getContext().getApplicationContext()));
                paramsMap.put("channelId", com.igexin.sdk.PushManager.getInstance().getClientid(getContext().getApplicationContext()));
                paramsMap.put("pushType", String.valueOf(PushModuleEnum.GETUI.getValue()));
            }
        } else {
            paramsMap.put("puserId", com.igexin.sdk.PushManager.getInstance().getClientid(getContext().getApplicationContext()));
            paramsMap.put("channelId", com.igexin.sdk.PushManager.getInstance().getClientid(getContext().getApplicationContext()));
            paramsMap.put("pushType", String.valueOf(PushModuleEnum.GETUI.getValue()));
        }

        Params params3 = new Params(paramsMap);

        unBindTask.execute(params1, params2, params3);
    }

    private void changeUser() {
        String identity = (String) getPreferenceModel().getSystemProperties("weike.selectedIdentity", "", Types.STRING);
        if (!Validators.isEmpty(identity)) {
            userDtoList = JSON.parseObject(identity, new TypeReference<ArrayList<SelectUserDto>>() {
            });
            if (userDtoList.size() > 1) {
                final LoginDialog dialog = new LoginDialog(getContext(), R.style.LoginDialog, userDtoList, new LoginDialogListAdapter.MyClickListener() {
                    @Override
                    public void click(final SelectUserDto s, final LoginDialog dialog) {
                        final LoginUser loginUser = new LoginUser();
                        int sequence = s.getSequence();
                        if (Integer.toString(sequence).equals(getLoginedUser().getSequence())) {
                            dialog.dismiss();
                        } else {
                            loginUser.setUsername(Integer.toString(sequence));
                            loginUser.setPassword(getLoginedUser().getPassword());
                            final LoginModel loginModel = new LoginModel(getContext(), getLoginedUser().getWebsiteConfig(), loginUser, true, getHandler());
                            Thread t = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    getNotificationManager().cancelAll();
                                    BadgeUtils.resetBadgeCount(getContext());
                                    unBindGetuiPush(getLoginedUser());
                                    CacheUtils.clearAll();
                                    if (loginModel.login().isSuccess()) {
                                        LogUtils.debug(TAG, "登录成功");
                                        dialog.dismiss();
                                        getHandler().post(new Runnable() {

                                            @Override
                                            public void run() {
                                                updateNoticeDB();
                                                BaseActivity.updateNoticeDB();
                                                getServerStudyNewMsg();
                                                initView(true);

                                                boolean supportOtherPush = AreaPackageConfig.isSupportOtherPush();
                                                if (supportOtherPush && OSUtils.getRomType() == ROM_TYPE.EMUI) {
                                                    BaseHttpTask bundTask = new BaseHttpTask(getContext(), false);
                                                    final Params params1 = new Params(getLoginedUser().getTicket());
                                                    String url = getLoginedUser().getWebsiteConfig().getEtohUrl() + "/push/bind.htm";
                                                    final Params params2 = new Params(url);
                                                    HashMap<String, String> paramsMap = new HashMap<String, String>();
                                                    paramsMap.put("deviceType", "1");
                                                    paramsMap.put("puserId", getPreferenceModel().getString("huawei_token", ""));
                                                    paramsMap.put("channelId", getPreferenceModel().getString("huawei_token", ""));
                                                    paramsMap.put("pversion", AreaPackageConfig.getAppGetuiPversion());
                                                    paramsMap.put("pushType", String.valueOf(PushModuleEnum.HUAWEI.getValue()));
                                                    paramsMap.put("userId", getLoginedUser().getUserId());
                                                    Params params3 = new Params(paramsMap);
                                                    bundTask.execute(params1, params2, params3);
                                                }
                                                callActivity(CommandEnum.ALL_NEW.getValue());
                                                callActivity(CommandEnum.REFRESH_SKIN.getValue());
                                                callActivity(CommandEnum.REFRESH_NOTICE2.getValue());
                                                dialog.notiftData(getLoginedUser());
                                                ToastUtils.displayTextShort(getContext(), "切换身份成功！");
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent(getContext(), LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("system.auto.login", "false");
                                        intent.putExtra("logout.user", getLoginedUser());
                                        intent.putExtras(bundle);
                                        getContext().startActivity(intent);
                                        List<LoginUser> loginUsers = loginUserDaoAdapter.getLoginUsers(getLoginedUser().getWebsiteConfig().getRegionId());
                                        LoginUser loginUsers1 = loginUsers.get(0);
                                        loginUsers1.setAutoLogin(false);
                                        loginUsers1.setPassword("");
                                        loginUserDaoAdapter.modifyLoginUser(loginUsers1);
                                        getContext().finish();
                                    }
                                }
                            });
                            t.setName("frame4Logout");
                            t.start();
                        }
                    }
                }, getLoginedUser());

                changeArea.setVisibility(View.VISIBLE);
                changeArea.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.show();
                        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                        lp.width = DisplayUtils.getRealPx(getContext(), 600);
                        dialog.getWindow().setAttributes(lp);

                    }
                });

                newList = new ArrayList<SelectUserDto>();
                for (int i = 0; i < userDtoList.size(); i++) {
                    userDto = userDtoList.get(i);
                    if (userDto.getUserType() == UserType.PARENT && userDto.getIsSync() == 1) {
                        if (userDto.getUserId().equals(getLoginedUser().getUserId())) {
                            newList.add(0, userDtoList.get(i));
                        } else {
                            newList.add(userDtoList.get(i));
                        }
                    }
                }

                LogUtils.info("Fragment4", "家长账号长度====" + newList.size());
                if (getLoginedUser().getUserType() == UserType.PARENT  && getLoginedUser().getMapType()!= 100&& newList.size()>1) {
                    margeAccount.setVisibility(View.VISIBLE);
                    margeAccount.setOnClickListener(new OnClickListener() {
                        
                        @Override
                        public void onClick(View arg0) {
                            getNoticeDB().setBooleanValue("accountMerge", true);
                            newMarge.setVisibility(View.GONE);
                            Intent intent = new Intent(getContext(), AccountMergeActivity.class);
                            getContext().startActivity(intent);
                        }
                    });
                } else {
                    margeAccount.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setPageData() {
        setUserData();
        setSignFlag();
        setSignGraduateFlag();
    }

    private void setUserData() {
        szUserIcon.setImageResource(R.drawable.avatar_default_round);
        if (!Validators.isEmpty(getLoginedUser().getHeadIcon())) {
            BitmapUtils.loadImg4Url(getContext(), szUserIcon, getLoginedUser().getHeadIcon(), ImageEnums.AVATAR_SMALL_5R);
        }

        integralLv.setText("Lv." + getLoginedUser().getLevel());
        integralLv.setIncludeFontPadding(false);
        int dp5 = (int) (5 * dp1);
        integralLv.setPadding(dp5, 0, dp5, 0);

        ViewTreeObserver vto = rightIcon.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int integralWidth = integralLv.getWidth();
                int maxWidth = screenWidth - integralWidth - (int) DisplayUtils.getPxByDp(getContext(), 64 + 10 * 2 + 43) - rightIcon.getWidth() - qrImg.getWidth();
                szUserName.setMaxWidth(maxWidth);
                szUserName.setText(getLoginedUser().getNickName());
                szUserName.setIncludeFontPadding(false);

                rightIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        szUserWeikehao.setText(AreaPackageConfig.getAppShortNumber() + "：" + getLoginedUser().getSequence());
    }

    private void setSignFlag() {
        boolean isSign = isSignFlag();
        if (isSign) {
            signFlag.setVisibility(View.GONE);
        } else {
            signFlag.setVisibility(View.VISIBLE);
        }
    }

    private void setSignGraduateFlag() {
        isFirst = getContext().getSharedPreferences("graduate" + getLoginedUser().getUserId(), 0).getBoolean("isFirst", true);
        if (isFirst) {
            signGraduate.setVisibility(View.VISIBLE);
        } else {
            signGraduate.setVisibility(View.GONE);
        }
    }

    private void setNewMergeFlag() {
        boolean isClickable = getNoticeDB().getBooleanValue("accountMerge");
        if (!isClickable) {
            newMarge.setVisibility(View.VISIBLE);
        } else {
            newMarge.setVisibility(View.GONE);
        }
    } 

    @Override
    public boolean callByActivity(int command, Object... data) {
        LogUtils.debug(TAG, "command = " + command);
        if (frameHead != null) {
            if (CommandEnum.MY_INFO.getValue() == command) {
                // 个人信息 用户ID等
                setUserData();
                changeUser();
            } else if (CommandEnum.MY_INTEGRA.getValue() == command) {
                integralLv.setText("Lv." + getLoginedUser().getLevel());
                setSignFlag();
            } else if (CommandEnum.REFRESH_SKIN.getValue() == command) {
                initHeader();
            } else if (CommandEnum.ALL_NEW.getValue() == command) {
                xxqInfo();
            }
            return super.callByActivity(command, data);
        } else {
            return super.callByActivity(command, data);
        }
    }
}
