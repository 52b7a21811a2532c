/*
 * Builds a study tab page with a top grid of built-in modules and server apps, a middle banner
 * image and a bottom grid of server apps. Shared state lives in dataMap: loadLocalSystemList first
 * stores the built-in module list there. loadServerStudyRecommendData then merges either a cached
 * server map or a freshly requested one into it, calls clearStudyData(true) to drop the adapters,
 * and calls showStudyRecommendData to rebuild both grids and the banner. Tapping a tile opens a
 * built-in module, opens a web app, launches an installed app, or sends the user to the app's
 * download URL.
 */
package com.selmelia.weike.android.tabfragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.ioc.ViewUtils;
import com.selmelia.andframe.bigapple.utils.ToastUtils;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.common.CommonWebViewActivity;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.StudyBaoSystemModuleDao;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.StudyBaoFast;
import com.selmelia.weike.android.entity.StudyBaoSystemModule;
import com.selmelia.weike.android.entity.WebSettingConfig;
import com.selmelia.weike.android.enums.AppTypeEnum;
import com.selmelia.weike.android.enums.CommandEnum;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.enums.InitTypeEnum;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.interfaces.NoDoubleClickListener;
import com.selmelia.weike.android.model.UserLogModel;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.ContextUtils;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;
import com.selmelia.weike.android.util.SkinChooseUtil;
import com.selmelia.weike.android.view.CustomScrollView;
import com.selmelia.weike.android.view.MyGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab fragment whose root view is kept in a weak reference and reused, so onCreateView can run
 * again on the same views and reloads all data each time.
 */
public class Fragment2 extends BaseFragment {

    private static final String TAG = Fragment2.class.getSimpleName();

    /**
     * The injected views are filled by ViewUtils.inject in onCreateView; before that they are
     * null, which callByActivity detects through frameHead.
     */
    @InjectView(R.id.grid_module_layout)
    private MyGridView gridModuleLayout;
    @InjectView(R.id.grid_bottom_layout)
    private MyGridView gridBottomLayout;
    @InjectView(R.id.frame_head_xxb)
    private RelativeLayout frameHead;// 头部
    @InjectView(R.id.frame_head_text)
    private TextView frameHeadText;// 头部title

    @InjectView(R.id.image_banner)
    private ImageView imageBanner;// 中间广告图
    /**
     * Shown and hidden together with imageBanner in showPic.
     */
    @InjectView(R.id.image)
    private View viewImage;

    @InjectView(R.id.scrollView)
    private CustomScrollView scrollView;// 滚动视图

    /**
     * Made visible by the bottom adapter as soon as it binds a real item.
     */
    @InjectView(R.id.gray_line)
    private ImageView gray_line;
    /**
     * Whole bottom section; hidden by showBottomApp when belowAppList is missing or empty.
     */
    @InjectView(R.id.xxb_bottom)
    private LinearLayout xxbBottom;

    /**
     * Replaced on every tile tap with the tapped app's loginParam and appFixedValue, then handed
     * to startApp.
     */
    private Map<String, Object> map = new HashMap<String, Object>();
    /**
     * Written by both click handlers just before they choose between opening, launching and
     * downloading.
     */
    private boolean isSetup = false;

    /**
     * A null adapter tells showApp and showBottomApp to rebuild from dataMap; clearStudyData nulls
     * both.
     */
    private AppGridAdapter appGridAdapter = null;
    private AppGridBottomAdapter appGridBottomAdapter = null;
    /**
     * Merged state for the page, read by key: systemFastList, aboveAppList, belowAppList,
     * recommendPic, recommendPicUrl and the module flag codes looked up by getModuleValue.
     */
    private Map<String, Object> dataMap = new HashMap<String, Object>();

    /**
     * Weak, so the cached root is reused only while something else still holds it; otherwise
     * onCreateView inflates a new one.
     */
    protected WeakReference<View> mRootView;
    /**
     * Overwritten per server app in the top adapter from the notice DB and set to true by
     * clearStudyData(false).
     */
    private boolean isFirst = false;

    /**
     * Built in onCreateView, before initView, because the tile click handlers and logDownload call
     * it.
     */
    private UserLogModel log = null;
    private StudyBaoSystemModuleDao studyBaoSystemModuleDao = DBManager.getStudyBaoSystemModuleDao();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        LogUtils.debug(TAG, "onCreate end");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False when an existing root is reused, so the start and end debug lines are only logged
        // on a fresh inflate.
        boolean logFlag = true;
        if (mRootView == null || mRootView.get() == null) {
            View root = inflater.inflate(R.layout.frame_xxb, container, false);
            mRootView = new WeakReference<View>(root);
        } else {
            logFlag = false;
            // A reused root may still be attached to the container from the previous call; Android
            // refuses to add a view that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) mRootView.get().getParent();
            if (parent != null) {
                parent.removeView(mRootView.get());// 这句不删除会抛出异常
            }
        }

        if (logFlag) {
            LogUtils.debug(TAG, "onCreateView");
        }

        View root = mRootView.get();
        // Injection runs on both paths so the fields always point at the views of the root that is
        // returned.
        ViewUtils.inject(this, root);

        log = new UserLogModel(getLoginedUser().getWebsiteConfig());

        initView();

        if (logFlag) {
            LogUtils.debug(TAG, "onCreateView end");
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Header first, then data loading, which fills the grids; the scroll request comes last.
     */
    private void initView() {
        initHeader();
        loadServerData();
        // 滚动到顶部
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    private void initHeader() {
        // Header title comes from AreaPackageConfig, with the given text passed as its fallback
        // argument.
        frameHeadText.setText(AreaPackageConfig.getTopName("学习"));
        SkinChooseUtil.setHeadBackground(getContext(), LoginedUser.SKIN_DEFAULT, frameHead);// 设置头部皮肤背景
    }

    /**
     * All loading goes through loadLocalStudyBaoData, which does the local part before the server
     * part.
     */
    private void loadServerData() {
        loadLocalStudyBaoData();
    }

    /**
     * Uses the cached server map when the last update time and now pass DateUtils.isInOneDay and
     * the cache still holds an object; otherwise it asks the server, and the callbacks do the
     * merge and redraw.
     */
    private void loadServerStudyRecommendData() {
        LogUtils.debug(TAG, "学习宝页面--请求服务器推荐数据");

        long last_update_time = getNoticeDB().getLongValue("study.bao.last.update.time");
        boolean inOneDay = DateUtils.isInOneDay(new Date(last_update_time), new Date());
        Object dataFromCache = CacheUtils.getObjectFromCache("study.bao.data");
        if (inOneDay && dataFromCache != null) {
            Map<String, Object> studyBaoData = (Map<String, Object>) dataFromCache;
            dataMap.putAll(studyBaoData);
            studyBaoSystemModuleDao.modifyStudyBaoSystemModuleTime(getLoginedUser().getUserId());
            // Without this, showApp would find its old adapter and only redraw the old list, and
            // showBottomApp would do nothing, so the merged data would never appear.
            clearStudyData(true);// 清空原来数据
            showStudyRecommendData();
        } else {
            // 先请求服务器数据
            BaseHttpTask wareHttpTask = new BaseHttpTask(getContext(), false);
            // 成功回调，更新数据
            wareHttpTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
                @Override
                public void successCallback(Results results) {
                    // The object here is the map returned by dataCallback below.
                    Map<String, Object> studyBaoData = (Map<String, Object>) results.getObject();
                    // 保存时间，保存数据到缓存
                    getNoticeDB().setLongValue("study.bao.last.update.time", System.currentTimeMillis());
                    CacheUtils.setObjectToCache("study.bao.data", studyBaoData);

                    dataMap.putAll(studyBaoData);
                    studyBaoSystemModuleDao.modifyStudyBaoSystemModuleTime(getLoginedUser().getUserId());
                    clearStudyData(true);// 清空原来数据

                    showStudyRecommendData();
                }
            });

            // 失败回调，显示本地数据
            wareHttpTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
                // On failure dataMap still holds systemFastList and anything merged earlier, so
                // the top grid shows at least the built-in modules.
                @Override
                public void failCallback(Results results) {
                    clearStudyData(true);// 清空原来数据
                    showStudyRecommendData();
                }
            });
            // 参数回调，根据服务器返回值，解析成map
            wareHttpTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {

                // Turns the server JSON into the map that successCallback merges into dataMap.
                @Override
                public Object dataCallback(JSONObject jsonData) throws JSONException {
                    return JsonEntityUtils.getStudyBaoRecommendList(jsonData, getLoginedUser().getUserId());
                }
            });

            // Ticket, full URL and query map are passed to execute in this order as three Params
            // objects.
            Params p = new Params(getLoginedUser().getTicket());
            String actionName = "/app/getMyAppList.json";

            // The website config base URL is joined with the action path.
            String webUrl = getLoginedUser().getWebsiteConfig().getEtohUrl() + actionName;

            Params p1 = new Params(webUrl);

            // get请求
            HashMap<String, String> params = new HashMap<String, String>();
            // Non-string values become strings by concatenating them with an empty string.
            params.put("mapType", getLoginedUser().getMapType() + "");
            params.put("userId", getLoginedUser().getUserId());
            params.put("ownerType", getLoginedUser().getUserType().getValue() + "");
            params.put("schoolId", getLoginedUser().getSchoolId());

            Params p3 = new Params(params);

            wareHttpTask.execute(p, p1, p3);
        }
    }

    /**
     * Local first, so systemFastList is already in dataMap when either server path reaches
     * showApp.
     */
    private void loadLocalStudyBaoData() {
        loadLocalSystemList();
        loadServerStudyRecommendData();
    }

    /**
     * 从服务器取值(关于模块是否显示)，没有取到时使用默认值
     */
    private String getModuleValue(String preKey, String defaultValue) {
        // The stored value is turned into text with toString, so an Integer 1 and the String "1"
        // both give "1"; missing keys fall back to defaultValue.
        String value = defaultValue;
        if (dataMap.containsKey(preKey)) {
            value = dataMap.get(preKey).toString();
        }
        return value;
    }

    /**
     * Only the exact text "1" counts as shown; "0", "true" or a default of "0" all hide the
     * module.
     */
    private boolean isShowModule(String preKey, String defaultValue) {
        LogUtils.debug(TAG, "学习宝页面--是否显示模块" + preKey);

        String show = getModuleValue(preKey, defaultValue);
        if ("1".equals(show)) {
            return true;
        }
        return false;
    }

    /**
     * 学习模块暂先判断是否要显示
     */
    private List<StudyBaoFast> getSystemFastList() {
        // Stored module flags are merged into dataMap first, so they override the defaults passed
        // to isShowModule below and stay in dataMap for later lookups.
        StudyBaoSystemModule systemModule = studyBaoSystemModuleDao.findStudyBaoSystemModule(getLoginedUser()
                .getUserId());
        if (null != systemModule) {
            dataMap.putAll(systemModule.getAppModuleMap());
        }

        // Order of the checks fixes the grid order. With no stored module, only ZXZY and KYZY
        // default to "1", giving a two-item list, while XSLX, XSMK and XSPY need a stored "1".
        List<StudyBaoFast> fast = new ArrayList<StudyBaoFast>();

        if (isShowModule(AppTypeEnum.ZXZY.getCode(), "1")) {
            StudyBaoFast f1 = new StudyBaoFast();
            f1.setAppTypeEnum(AppTypeEnum.ZXZY);
            fast.add(f1);
        }
        if (isShowModule(AppTypeEnum.KYZY.getCode(), "1")) {
            StudyBaoFast f3 = new StudyBaoFast();
            f3.setAppTypeEnum(AppTypeEnum.KYZY);
            fast.add(f3);
        }
        if (isShowModule(AppTypeEnum.XSLX.getCode(), "0")) {
            StudyBaoFast f2 = new StudyBaoFast();
            f2.setAppTypeEnum(AppTypeEnum.XSLX);
            fast.add(f2);
        }
        if (isShowModule(AppTypeEnum.XSMK.getCode(), "0")) {
            StudyBaoFast f4 = new StudyBaoFast();
            f4.setAppTypeEnum(AppTypeEnum.XSMK);
            fast.add(f4);
        }
        if (isShowModule(AppTypeEnum.XSPY.getCode(), "0")) {
            StudyBaoFast f5 = new StudyBaoFast();
            f5.setAppTypeEnum(AppTypeEnum.XSPY);
            fast.add(f5);
        }
        return fast;
    }

    private void loadLocalSystemList() {
        LogUtils.debug(TAG, "学习宝页面--加载本地系统数据");

        dataMap.put("systemFastList", getSystemFastList());
    }

    private void showStudyRecommendData() {
        LogUtils.debug(TAG, "学习宝页面--显示本地数据");
        // Top grid, banner, then bottom grid; each reads its own keys from dataMap.
        showApp();
        showPic();
        showBottomApp();
    }

    /**
     * Three cases: no adapter means build one from dataMap; an adapter already on the grid is only
     * redrawn with the list it was built with; an adapter not on the grid is attached again.
     */
    private void showApp() {
        if (appGridAdapter == null) {
            LogUtils.debug(TAG, "学习宝页面--显示上部app展示");

            // Built-in modules come first, then the server's aboveAppList. systemFastList must
            // already be in dataMap, since its value goes straight into addAll.
            List<StudyBaoFast> aboveAppList = new ArrayList<StudyBaoFast>();

            aboveAppList.addAll((List<StudyBaoFast>) dataMap.get("systemFastList"));

            Object object = dataMap.get("aboveAppList");
            if (object != null) {
                aboveAppList.addAll((List<StudyBaoFast>) object);
            }
            appGridAdapter = new AppGridAdapter(this.getContext(), aboveAppList);
            gridModuleLayout.setAdapter(appGridAdapter);
        } else if (gridModuleLayout.getAdapter() != null) {
            appGridAdapter.notifyDataSetChanged();
        } else {
            gridModuleLayout.setAdapter(appGridAdapter);
        }
    }

    private void showPic() {
        LogUtils.debug(TAG, "学习宝页面--显示中间广告pic展示");

        Object picObject = dataMap.get("recommendPic");

        // A missing picture becomes an empty string, so the Validators check skips both loading
        // and the click listener.
        String picUrl = picObject == null ? "" : (String) picObject;
        if (!Validators.isEmpty(picUrl)) {
            BitmapUtils.loadImg4Url(getContext(), imageBanner, picUrl, ImageEnums.IMAGE_L_R);
            imageBanner.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The link is read when the banner is tapped, not when it is bound, so it
                    // follows whatever dataMap holds at that moment.
                    Object urlObject = dataMap.get("recommendPicUrl");

                    if (null != urlObject) {
                        String url = (String) urlObject;
                        if (!Validators.isEmpty(url)) {
                            CommonWebViewActivity.showWebViewPageByUrl(getContext(), url, true);
                            LogUtils.info(TAG, "图片的链接地址是========" + url);
                        }
                    }
                }
            });
        }
        LogUtils.info(TAG, "picture数据========" + picObject);
        // Visibility is decided from the raw object, so both null and "" hide the banner and its
        // companion view.
        if (picObject != null && !picObject.equals("")) {
            viewImage.setVisibility(View.VISIBLE);
            imageBanner.setVisibility(View.VISIBLE);
        } else {
            viewImage.setVisibility(View.GONE);
            imageBanner.setVisibility(View.GONE);
        }

    }

    private void showBottomApp() {
        // Does nothing once an adapter exists; when the list is empty the adapter stays null, so
        // the next call checks again.
        if (appGridBottomAdapter == null) {
            LogUtils.debug(TAG, "学习宝页面--显示下部app展示");
            List<StudyBaoFast> bottomAppList = new ArrayList<StudyBaoFast>();
            Object object = dataMap.get("belowAppList");
            if (object != null) {
                bottomAppList.addAll((List<StudyBaoFast>) object);
            }
            if (Validators.isEmpty(bottomAppList)) {
                xxbBottom.setVisibility(View.GONE);
            } else {
                xxbBottom.setVisibility(View.VISIBLE);
                appGridBottomAdapter = new AppGridBottomAdapter(this.getContext(), bottomAppList);
                gridBottomLayout.setAdapter(appGridBottomAdapter);
            }
        }
    }

    // 上面的
    private class AppGridAdapter extends BaseAdapter {
        private final Context context;

        private List<StudyBaoFast> fastList;

        public AppGridAdapter(Context context, List<StudyBaoFast> fastList) {
            this.context = context;
            this.fastList = fastList;
        }

        @Override
        public int getCount() {
            // Pads the count up to a multiple of 2 so the last row is full. With 3 items, 2 - 3 %
            // 2 = 1, which is > 0 and < 2, so the count is 4. With 4 items the gap is 2, which is
            // not < 2, so the count stays 4. With 0 items it stays 0.
            int y = 2;
            return ((y - (fastList.size() % y) > 0) && (y - (fastList.size() % y)) < y) ? fastList.size()
                    + (y - (fastList.size() % y)) : fastList.size();
        }

        @Override
        public Object getItem(int position) {

            // Only positions below the list size map to an item; the padding positions from
            // getCount have none.
            return fastList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtils.debug(TAG, "学习宝页面--上部APP" + position + ":" + getCount());
            long startTime = System.currentTimeMillis();

            final GridViewHolder viewHolder;
            // Standard holder reuse: a new cell caches its child views in a tag, and a recycled
            // cell reads them back.
            if (convertView == null) {
                viewHolder = new GridViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_studybao_item, null);
                viewHolder.appLayout = (RelativeLayout) convertView.findViewById(R.id.appLayout);
                viewHolder.appIcon = (ImageView) convertView.findViewById(R.id.appIcon);
                viewHolder.appName = (TextView) convertView.findViewById(R.id.appName);
                viewHolder.appRemark = (TextView) convertView.findViewById(R.id.appRemark);
                viewHolder.studyNew = (ImageView) convertView.findViewById(R.id.study_new);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }

            // Padding positions return the cell with no data bound and no click listener set.
            if (position < fastList.size()) {
                final StudyBaoFast fast = fastList.get(position);
                final AppTypeEnum appTypeEnum = fast.getAppTypeEnum();
                // A non-null enum marks a built-in module, which is bound from the enum's icon,
                // name and remark; a null enum marks a server app, which is bound from its own
                // fields.
                if (appTypeEnum != null) {
                    viewHolder.appIcon.setImageResource(appTypeEnum.getIcon());
                    viewHolder.appName.setText(appTypeEnum.getNameValue());
                    viewHolder.appRemark.setText(appTypeEnum.getRemarkValue());

                    viewHolder.appLayout.setOnClickListener(new NoDoubleClickListener() {

                        @Override
                        public void onNoDoubleClick(View v) {
                            // Each built-in enum maps to exactly one goto method; any other value
                            // does nothing on tap.
                            if (appTypeEnum == AppTypeEnum.ZXZY) {
                                gotoZXZY();
                            } else if (appTypeEnum == AppTypeEnum.KYZY) {
                                gotoKYZY();
                            } else if (appTypeEnum == AppTypeEnum.XSLX) {
                                gotoPractice(true);
                            } else if (appTypeEnum == AppTypeEnum.XSMK) {
                                gotoExam(true);
                            } else if (appTypeEnum == AppTypeEnum.XSPY) {
                                gotoDubbing(true);
                            }
                        }
                    });
                } else {

                    // An empty logo falls back to a bundled drawable instead of loading from a
                    // URL.
                    if (Validators.isEmpty(fast.getAppLogo())) {
                        viewHolder.appIcon.setImageResource(R.drawable.app_hdcp);
                    } else {
                        BitmapUtils.loadImg4Url(getContext(), viewHolder.appIcon, fast.getAppLogo(),
                                ImageEnums.AVATAR_SMALL);
                    }
                    viewHolder.appName.setText(fast.getAppName());
                    viewHolder.appRemark.setText(fast.getRemark());

                    // The notice DB flag keyed by app id turns true once the tile has been tapped,
                    // so the new badge shows until the first tap.
                    isFirst = getNoticeDB().getBooleanValue(fast.getAppId());
                    if (isFirst) {
                        viewHolder.studyNew.setVisibility(View.GONE);

                    } else {
                        viewHolder.studyNew.setVisibility(View.VISIBLE);
                    }
                    final ImageView imageView = viewHolder.studyNew;
                    viewHolder.appLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marked as seen before the support check, so the badge goes away even
                            // when the app cannot run on this device.
                            getNoticeDB().setBooleanValue(fast.getAppId(), true);// 写入数据库状态已点击过
                            imageView.setVisibility(View.GONE);

                            String unSupportSystemVersion = fast.getUnSupportSystemVersion();
                            boolean isSupport = isSupport(unSupportSystemVersion);
                            if (!isSupport) {
                                ToastUtils.displayTextShort(AppGridAdapter.this.context, "由于系统版本较低，无法使用此服务，请升级系统或换一台设备");
                            } else {
                                // The installed package list is read again on every tap, so an app
                                // installed while the page is open is detected.
                                List<String> packageNames = ContextUtils.getAllAvilibles(getContext());
                                // Web apps need no local install, so they always count as
                                // installed.
                                if (fast.getInitType() == InitTypeEnum.WEBVIEW.getValue()) {// webview默认已安装，实际没意义
                                    isSetup = true;
                                } else {
                                    // isSetup其实是手机有无安装此app（本地是否有装）
                                    isSetup = packageNames.contains(fast.getAppPackage());
                                }

                                fast.setIsSetup(isSetup);// 本地设置手机有无安装
                                if (fast != null) {
                                    map = new HashMap<String, Object>();
                                    map.put("loginParam", fast.getLoginParam());
                                    map.put("appFixedValue", fast.getAppFixedValue());

                                    // Web apps open with a navigation config bundle and a t
                                    // parameter set to the current milliseconds, so every open
                                    // uses a distinct URL.
                                    if (fast.getInitType() == InitTypeEnum.WEBVIEW.getValue()) {
                                        WebSettingConfig config = new WebSettingConfig(fast.isBarHidden(), fast.getBarColor());
                                        config.setCustomBack(fast.isCustomBack());

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("param.navigation.settings", config);
                                        String updateUrl = getContext().appendParam(fast.getAppUrl(), "t", System.currentTimeMillis() + "");
                                        startAppNewVer(getContext(), fast.getAppPackage(), updateUrl, null, bundle, true);
                                        log.logAppInit(getLoginedUser().getTicket(), getLoginedUser().getUserId(), fast.getAppId());
                                    } else if (fast.isSetup()) {// 已安装

                                        // IsOAuth 0 launches with the login map, and 1 launches
                                        // through startAppNewVer without it; any other value
                                        // launches nothing, but the init is still logged.
                                        if (fast.getIsOAuth() == 0) {
                                            startApp(getContext(), fast.getAppPackage(), fast.getAppUrl(), null, map, null);
                                        } else if (fast.getIsOAuth() == 1) {
                                            startAppNewVer(getContext(), fast.getAppPackage(), fast.getAppUrl(), null, null, false);
                                        }
                                        log.logAppInit(getLoginedUser().getTicket(), getLoginedUser().getUserId(), fast.getAppId());
                                    } else {// 未安装？
                                        // Apps that are not installed record a download and open
                                        // their download URL instead.
                                        logDownload(fast);
                                    }
                                } else {
                                    ToastUtils.displayTextShort(getContext(), "加载中请稍后...");
                                }
                            }
                        }
                    });
                }
                LogUtils.debug(TAG, "学习宝页面--显示APP用时：" + (System.currentTimeMillis() - startTime));
            }

            return convertView;
        }
    }

    // 下部的
    private class AppGridBottomAdapter extends BaseAdapter {
        private final Context context;

        private List<StudyBaoFast> appList;

        public AppGridBottomAdapter(Context context, List<StudyBaoFast> appList) {
            this.context = context;
            this.appList = appList;
        }

        @Override
        public int getCount() {
            // Same padding as the top grid with 3 columns: 4 items give 3 - 1 = 2, so 6; 5 items
            // give 1, so 6; 6 items stay at 6.
            int x = 3;
            return ((x - (appList.size() % x) > 0) && (x - (appList.size() % x)) < x) ? appList.size()
                    + (x - (appList.size() % x)) : appList.size();
        }

        @Override
        public Object getItem(int position) {

            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LogUtils.debug(TAG, "学习宝页面--显示APP" + position + ":" + getCount());
            long startTime = System.currentTimeMillis();

            final GridViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new GridViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.gridview_studybao_item, null);
                viewHolder.appLayout = (RelativeLayout) convertView.findViewById(R.id.appLayout);
                viewHolder.appIcon = (ImageView) convertView.findViewById(R.id.appIcon);
                viewHolder.appName = (TextView) convertView.findViewById(R.id.appName);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GridViewHolder) convertView.getTag();
            }
            if (position < appList.size()) {
                // Shows the separator line as soon as any real item is bound.
                if (appList.size() > 0) {
                    // 线条
                    gray_line.setVisibility(View.VISIBLE);
                }

                final StudyBaoFast fast = appList.get(position);
                // The logo is loaded from its URL with no bundled fallback, unlike the top grid.
                BitmapUtils.loadImg4Url(getContext(), viewHolder.appIcon, fast.getAppLogo(), ImageEnums.AVATAR_SMALL);
                viewHolder.appName.setText(fast.getAppName());

                viewHolder.appLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String unSupportSystemVersion = fast.getUnSupportSystemVersion();
                        boolean isSupport = isSupport(unSupportSystemVersion);
                        if (!isSupport) {
                            ToastUtils.displayTextShort(context, "由于系统版本较低，无法使用此服务，请升级系统或换一台设备");
                        } else {

                            List<String> packageNames = ContextUtils.getAllAvilibles(getContext());
                            // Same launch rules as the top grid, except that no new badge is
                            // tracked here.
                            if (fast.getInitType() == InitTypeEnum.WEBVIEW.getValue()) {// webview默认都安装，实际没意义
                                isSetup = true;
                            } else {
                                // isSetup其实是手机有无安装此app
                                isSetup = packageNames.contains(fast.getAppPackage());
                            }

                            fast.setIsSetup(isSetup);
                            if (fast != null) {
                                map = new HashMap<String, Object>();
                                map.put("loginParam", fast.getLoginParam());
                                map.put("appFixedValue", fast.getAppFixedValue());

                                if (fast.getInitType() == InitTypeEnum.WEBVIEW.getValue()) {
                                    WebSettingConfig config = new WebSettingConfig(fast.isBarHidden(), fast.getBarColor());
                                    config.setCustomBack(fast.isCustomBack());

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("param.navigation.settings", config);

                                    String updateUrl = getContext().appendParam(fast.getAppUrl(), "t", System.currentTimeMillis() + "");

                                    startAppNewVer(getContext(), fast.getAppPackage(), updateUrl, null, bundle, true);

                                    log.logAppInit(getLoginedUser().getTicket(), getLoginedUser().getUserId(), fast.getAppId());
                                } else if (isSetup) {// 安装了

                                    if (fast.getIsOAuth() == 0) {
                                        startApp(getContext(), fast.getAppPackage(), fast.getAppUrl(), null, map, null);
                                    } else if (fast.getIsOAuth() == 1) {
                                        startAppNewVer(getContext(), fast.getAppPackage(), fast.getAppUrl(), null, null, false);
                                    }
                                    log.logAppInit(getLoginedUser().getTicket(), getLoginedUser().getUserId(), fast.getAppId());
                                } else {// 未安装
                                    logDownload(fast);
                                }
                            } else {
                                ToastUtils.displayTextShort(getContext(), "加载中请稍后...");
                            }
                        }
                    }
                });

                LogUtils.debug(TAG, "学习宝页面--显示APP用时：" + (System.currentTimeMillis() - startTime));

                // Only the third cell logs its download URL.
                if (position == 2) {
                    LogUtils.debug(TAG, "学习宝页面--显示APP用时：" + fast.getDownloadUrl());
                }
                LogUtils.debug(TAG, "学习宝页面--显示APP用时：" + (System.currentTimeMillis() - startTime));
            }

            return convertView;
        }
    }

    /**
     * Records the download event first, then opens downloadUrl with ACTION_VIEW; if starting the
     * activity throws, for example when no app can handle the URI, a toast is shown instead.
     */
    private void logDownload(StudyBaoFast fast) {
        log.logDownload(getLoginedUser().getTicket(), getLoginedUser().getUserId(), fast.getAppId());

        Uri uri = Uri.parse(fast.getDownloadUrl());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        Bundle bundle = new Bundle();
        bundle.putString("appId", fast.getAppId());
        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.displayTextShort(getContext(), "下载地址跳转失败！");
        }
    }

    /**
     * Both load paths and the cache path call this with true after merging, so the merged dataMap
     * is kept.
     */
    private void clearStudyData(boolean isGetData) {

        // Only a call with false, the path taken by the ALL_NEW command (another identity), sets
        // isFirst and drops the loaded data. Both paths drop the adapters so they are rebuilt on
        // the next show.
        if (!isGetData) {
            isFirst = true;
            dataMap.clear();
        }
        appGridAdapter = null;
        appGridBottomAdapter = null;
    }

    /**
     * 控制平台应用的某个版本是否支持此服务
     * 
     * @param unSupportSystemVersion 不支持的系统版本，逗号分隔
     * @return 当前系统版本是否支持
     */
    private boolean isSupport(String unSupportSystemVersion) {
        boolean isSupport = true;// 默认都支持
        if (!Validators.isEmpty(unSupportSystemVersion)) {
            String[] system = unSupportSystemVersion.split(",");
            List unSupport = Arrays.asList(system);
            String version = Build.VERSION.RELEASE;
            if (unSupport.contains(version)) {// 包含，就不可用
                isSupport = false;
            }
        }
        return isSupport;
    }

    /**
     * 接收activity发送过来的command
     * 
     * @param command
     * @param objects
     */
    @Override
    public boolean callByActivity(int command, Object... objects) {
        // A null frameHead means the views were never injected, so the command skips local
        // handling and goes to the base class.
        LogUtils.debug(TAG, "command = " + command);
        if (frameHead == null) {
            return super.callByActivity(command, objects);
        }

        // ALL_NEW only clears the state and does not reload; data is fetched again the next time
        // initView runs.
        if (CommandEnum.ALL_NEW.getValue() == command) {
            clearStudyData(false);
        }
        return super.callByActivity(command, objects);
    }

    /**
     * The top adapter fills icon, name, remark, layout and the new badge; the bottom adapter fills
     * icon, name and layout.
     */
    private class GridViewHolder {
        ImageView appIcon;
        TextView appName;
        ImageView appDel;
        RelativeLayout appLayout;
        TextView appRemark;
        TextView xueXiBaoNum;
        ImageView xueXiBaoAvatar, xueXiBaoPoint, studyNew;
    }

}
