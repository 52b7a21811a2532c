/*
 * Shows a paged list of mock exam papers for the city stored in preferences, with pull-to-refresh
 * and load-more. Tapping a paper opens the answer screen or a payment page, depending on VIP
 * status, the app id and the paper's free flag. Before the list is first loaded, a refresh runs an
 * init chain. The chain can fetch base system info to set the app id and URLs, then fetches user
 * info into UserInfoConfigs, and only then loads page 1. The refresh, load-more and request
 * callbacks all share the mPager and mIsInit fields. A city-change event starts a refresh and
 * updates the city label.
 */
package com.ixnevel.mockexam.ui.mockexam;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.google.gson.Gson;
import com.ixnevel.corelib.core.AppConfigs;
import com.ixnevel.corelib.core.EventBusManager;
import com.ixnevel.corelib.core.base.BaseFragment;
import com.ixnevel.corelib.core.network.RetrofitRequestManager;
import com.ixnevel.corelib.core.network.observer.ObserverCallback;
import com.ixnevel.corelib.entity.UserInfoSettingEntity;
import com.ixnevel.corelib.entity.baseinfo.SystemInfoEntity;
import com.ixnevel.corelib.entity.baseinfo.SystemUrlEntity;
import com.ixnevel.corelib.utils.MobileUtil;
import com.ixnevel.corelib.utils.ToastUtils;
import com.ixnevel.mockexam.R;
import com.ixnevel.mockexam.adapter.MockExamHomeAdapter;
import com.ixnevel.mockexam.core.MoldTestSPUtilsManager;
import com.ixnevel.mockexam.core.network.MoldTestRSManager;
import com.ixnevel.mockexam.entity.MockExamItemEntity;
import com.ixnevel.mockexam.entity.MockExamItemPagerEntity;
import com.ixnevel.mockexam.ui.mockexam.records.MockExamRecordsActivity;
import com.galnerex.mrouter.CoreRouter;
import com.galnerex.mrouter.callback.RouterNavCallback;
import com.galnerex.mrouter.core.BuildConfigs;
import com.galnerex.mrouter.core.PreferencesManager;
import com.galnerex.mrouter.core.UserInfoConfigs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MockExamFragment extends BaseFragment {

    private static final String TAG = "MockExamHomeFragment";
    /**
     * 是否显示main()父类左上角的回退键(false不显示,true显示)
     */
    protected static final String BUNDLE_DISPLAY_HOME = "isDisplayHomeAsUpEnabled";
    private RecyclerView mRecyclerView;
    private MockExamHomeAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View mLeftBtn;
    private ImageView mLeftBtnPointView;
    private TextView mLeftTitle;
    private TextView mStudentSetting;
    private TextView mTitleName;
    /**
     * Last page asked for. It starts at 1 and is reset to 1 on each list refresh. It goes up by
     * one before each load-more request and steps back when that later page fails.
     */
    private int mPager = 1;
    /**
     * Stays false until user info has loaded once. While false, a refresh runs the init chain
     * instead of the list request. A failure anywhere in the chain leaves it false, so the next
     * pull-to-refresh tries the chain again.
     */
    private boolean mIsInit = false;
    //未完成试卷
    private ViewGroup mUnfinishedPagerView;
    private View mToolbarBack;

    public static MockExamFragment newInstance() {
        return newInstance(false);
    }

    /**
     * The flag is stored in the arguments because setupViews reads it from there rather than from
     * a field.
     */
    public static MockExamFragment newInstance(boolean isDisplayHomeAsUpEnabled) {
        MockExamFragment mmHomeFragment = new MockExamFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_DISPLAY_HOME, isDisplayHomeAsUpEnabled);
        mmHomeFragment.setArguments(bundle);
        return mmHomeFragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_mock_exam;
    }

    @Override
    protected void setupViews() {
        // Without arguments, for example a fragment built with new, the toolbar back view stays
        // hidden.
        boolean isDisplayHomeAsUpEnabled = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            isDisplayHomeAsUpEnabled = bundle.getBoolean(BUNDLE_DISPLAY_HOME);
        }

        mLeftBtn = findViewById(R.id.left_btn);
        mLeftBtnPointView = (ImageView) findViewById(R.id.left_btn_point);
        mLeftTitle = (TextView) findViewById(R.id.left_title);
        mTitleName = (TextView) findViewById(R.id.title_name);
        mStudentSetting = (TextView) findViewById(R.id.student_setting);
        mUnfinishedPagerView = (ViewGroup)findViewById(R.id.unfinished_pager);
        mToolbarBack = findViewById(R.id.toolbar_back);
        mToolbarBack.setVisibility(isDisplayHomeAsUpEnabled ? View.VISIBLE : View.GONE);

        mTitleName.setText("模考");
        mStudentSetting.setText("模考记录");

        mLeftBtnPointView.setImageResource(R.drawable.ic_city_point);
        //设置是否可以下拉刷新
        mSwipeRefreshLayout = getSwipeRefreshLayout(true, false);
        mRecyclerView = getLinearLayoutRecyclerView(RecyclerView.VERTICAL, false);
        //设置适配器
        mAdapter = new MockExamHomeAdapter(getActivity(), null);
        // The fragment is its own load-more listener, so reaching the list end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);
        // Fills the city label from preferences before any request is made.
        updateCity();
        setListener();
    }

    private void setListener() {
        mLeftBtn.setOnClickListener(v -> MockExamAddressActivity.startActivity(getActivity()));
        mStudentSetting.setOnClickListener(v -> MockExamRecordsActivity.startActivity(getActivity()));
        mToolbarBack.setOnClickListener(v -> getActivity().finish());
        mAdapter.setOnRecyclerViewItemClickListener((view, i) -> {
            List<MockExamItemEntity> mockExamItemEntities = mAdapter.getData();
            MockExamItemEntity mockExamItemEntity = mockExamItemEntities.get(i);
            // Only when the app id equals this literal can a non-VIP user open papers whose free
            // flag is 1. For example, isVip 0 with free 1 opens the answer screen here, but leads
            // to the VIP center in the else branch.
            if("YOUR_APP_ID".equals(BuildConfigs.getInstance().getAppId())){
                if (UserInfoConfigs.getInstance().getIsVip() == 1) {
                    AnswerHomeActivity.startActivity(getActivity(), mAdapter.getData().get(i).id);
                } else if (mockExamItemEntity.free == 1) {
                    AnswerHomeActivity.startActivity(getActivity(), mAdapter.getData().get(i).id);
                } else {
                    CoreRouter.getInstance().payActivityVipInfo(getActivity(), new RouterNavCallback(){
                        @Override
                        public void onLost(Postcard postcard) {
                            // If the router reports the pay route as lost, the pay callback
                            // registered in BuildConfigs is used instead. A toast appears only
                            // when no callback is registered.
                            super.onLost(postcard);
                            if(BuildConfigs.getInstance().getPayActivityCallback() != null){
                                BuildConfigs.getInstance().getPayActivityCallback().payActivityCallback();
                            }else{
                                ToastUtils.showShort(getActivity(), "未添加支付页面");
                            }
                        }
                    });
                }
            }else {
                // In this branch the free flag is ignored: every non-VIP tap goes to the VIP
                // center page.
                if (UserInfoConfigs.getInstance().getIsVip() == 1) {
                    AnswerHomeActivity.startActivity(getActivity(), mAdapter.getData().get(i).id);
                } else {
                    CoreRouter.getInstance().payActivityVipCenter(getActivity(), new RouterNavCallback(){
                        @Override
                        public void onLost(Postcard postcard) {
                            super.onLost(postcard);
                            if(BuildConfigs.getInstance().getPayActivityCallback() != null){
                                BuildConfigs.getInstance().getPayActivityCallback().payActivityCallback();
                            }else{
                                ToastUtils.showShort(getActivity(), "未添加支付页面");
                            }
                        }
                    });
                }
            }
        });
        // Opens the records screen with the extra argument 1, unlike the title-bar records button,
        // which passes none.
        mUnfinishedPagerView.setOnClickListener(view -> MockExamRecordsActivity.startActivity(getActivity(), 1));

    }

    private void updateCity() {
        // Does nothing until setupViews has bound the views, because mLeftBtn is null before then.
        if (mLeftBtn != null) {
            mLeftTitle.setText(MoldTestSPUtilsManager.getInstance(getActivity()).readCurrentCityName());
        }

    }

    /**
     * Sends the token, the city id read from preferences at call time and the page number. A
     * changed city therefore takes effect on the next request without any other step.
     */
    private void getFilterList(int pager) {
        Map<String, String> map = new HashMap<>();
        map.put("access-token", BuildConfigs.getInstance().getAccessToken());
        map.put("area", MoldTestSPUtilsManager.getInstance(getContext()).readCurrentCityId());
        map.put("page", String.valueOf(pager));

        RetrofitRequestManager<MockExamItemPagerEntity> request = new RetrofitRequestManager<>(getActivity());
        request.setSourceObservable(MoldTestRSManager.getInstance().getFilterList(map));
        request.setObserverCallback(new ObserverCallback<MockExamItemPagerEntity>() {
            @Override
            public void onSuccess(MockExamItemPagerEntity data) {
                // A null paper list is swapped for an empty one, so the adapter always gets a
                // list, even for a page with no papers.
                if (data.paper == null) {
                    data.paper = new ArrayList<>();
                }
                // The inherited mRefreshState is passed along so the adapter can apply this page
                // according to whether a refresh or a load-more produced it.
                mAdapter.refreshUIAccordingToTheCorrectState(mRefreshState, data.paper, mRecyclerView);
                closeSwipeRefreshLayoutRefresh();
                // The unfinished-paper banner shows only when has_unfinished is exactly 1; any
                // other value hides it.
                mUnfinishedPagerView.setVisibility(data.has_unfinished == 1?View.VISIBLE:View.GONE);
            }

            @Override
            public void onFailure(String code, String message, boolean isHttpError) {
                // On failure of a later page mPager steps back, so the next load-more asks for the
                // page that failed again.
                if (pager > 1 && mPager == pager) {
                    mPager = pager - 1;
                }
                mAdapter.refreshUIAccordingToTheErrorState(mRefreshState);
                closeSwipeRefreshLayoutRefresh();

            }

        });
        request.subscribe();

    }

    //当前的刷新状态
    @Override
    protected void onRefresh(int refreshState) {
        super.onRefresh(refreshState);
        if (mIsInit) {
            // Every refresh after init starts over at page 1.
            mPager = 1;
            getFilterList(mPager);
        } else {
            // Runs on the first refresh, and on any refresh while the init chain has not yet
            // succeeded.
            isInitModule();
        }

    }

    //当前的加载更多来源
    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The page is advanced before the request and stepped back if that request fails.
        mPager++;
        getFilterList(mPager);
    }

    @Override
    public void onEventHandler(EventBusManager.MessageEvent event) {
        // Event 50100 shows the spinner, refreshes with state 2 and updates the label. The list
        // request reads the city id from preferences, so it uses the new city.
        switch (event.eventType) {
            // 切换城市后刷新列表
            case 50100:
                openSwipeRefreshLayoutRefresh();
                onRefresh(2);
                updateCity();
                break;

        }
    }


    /**
     * 是否初始了模块
     */
    private void isInitModule() {
        // When the module flag is set, base info is fetched first and user info after it.
        // Otherwise the chain starts at user info.
        if (BuildConfigs.getInstance().isIsInitModule()) {
            requestBaseInfo();
        } else {
            getUserInfo();//获取用户信息
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        // Only the access token is sent; the server response fills every UserInfoConfigs field set
        // below.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("access-token", BuildConfigs.getInstance().getAccessToken());

        RetrofitRequestManager<UserInfoSettingEntity> request = new RetrofitRequestManager<>(getActivity());
        request.setSourceObservable(MoldTestRSManager.getInstance().requestUserInfo(requestMap));
        request.setObserverCallback(new ObserverCallback<UserInfoSettingEntity>() {

            @Override
            public void onSuccess(UserInfoSettingEntity data) {
                // 设置用户信息
                UserInfoConfigs userInfoConfigs = UserInfoConfigs.getInstance();
                userInfoConfigs.setId(data.id);
                userInfoConfigs.setMobile(data.mobile);
                userInfoConfigs.setUserName(data.username);
                userInfoConfigs.setTrueName(data.truename);
                userInfoConfigs.setSex(data.sex);
                userInfoConfigs.setAvatar(data.avatar);
                userInfoConfigs.setRole(data.role);
                // The VIP value stored here is the one the item-click handler reads to choose
                // between the answer screen and a pay page.
                userInfoConfigs.setIsVip(data.isVip);
                userInfoConfigs.setVipEndtime(data.vipEndtime);
                userInfoConfigs.setStudentId(data.studentId);
                userInfoConfigs.setStudentState(data.studentState);
                userInfoConfigs.setSchoolId(data.schoolId);
                userInfoConfigs.setSchoolName(data.schoolName);
                userInfoConfigs.setClassId(data.classId);
                userInfoConfigs.setClassName(data.className);
                userInfoConfigs.setGradeId(data.gradeId);
                userInfoConfigs.setGradeName(data.gradeName);
                userInfoConfigs.setVersionId(data.versionId);
                userInfoConfigs.setPeriod(data.period);
                userInfoConfigs.setPeriodName(data.periodName);
                // The flag is set before onRefresh(1), so that refresh loads the list and does
                // not run the init chain again.
                mIsInit = true;
                onRefresh(1);
            }


            @Override
            public void onFailure(String code, String message, boolean isHttpError) {
                // On a failure the adapter is told to show its error state, using the same refresh
                // state as the list request.
                if (mAdapter != null) {
                    mAdapter.refreshUIAccordingToTheErrorState(mRefreshState);
                }
                closeSwipeRefreshLayoutRefresh();
                Log.w(TAG, "getUserInfo onFailure code: " + code);
            }
        });

        request.subscribe();

    }

    /**
     * 请求基础请求
     */
    private void requestBaseInfo() {
        // The screen size entry is sent only when MobileUtil returns a non-empty string.
        String size = MobileUtil.getScreenDpiInfo(getActivity());
        // 获取appId
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("app_id", BuildConfigs.getInstance().getAppId());
        requestMap.put("mobile_sys", "android");
        if (!TextUtils.isEmpty(size)) {
            requestMap.put("size", size);
        }
        requestMap.put("app_version", "1.3.3");

        RetrofitRequestManager<List<SystemInfoEntity>> request = new RetrofitRequestManager<>(getActivity());
        request.setSourceObservable(MoldTestRSManager.getInstance().requestBaseInfo(requestMap));
        request.setObserverCallback(new ObserverCallback<List<SystemInfoEntity>>() {
            @Override
            public void onSuccess(List<SystemInfoEntity> data) {
                // The whole list is saved as JSON, but only its first entry is used to configure
                // the app.
                PreferencesManager.getInstance(getActivity()).writeSystemInfoArrayJson(new Gson().toJson(data));
                // The app id set here from the server changes which branch the item-click handler
                // takes.
                setSystemInfo(data.get(0));
                // The H5 URL gets the "/#" suffix, matching the value setSystemInfo writes into
                // BuildConfigs.
                AppConfigs.H5_URL = data.get(0).url.m + "/#";
                AppConfigs.NATIVE_URL = data.get(0).url.api;
                AppConfigs.NATIVE_URL2 = data.get(0).url.api2;
                // The chain moves on to user info only after base info succeeds. A failure stops
                // the chain and leaves mIsInit false.
                getUserInfo();
            }

            @Override
            public void onFailure(String code, String message, boolean isHttpError) {

                if (mAdapter != null) {
                    mAdapter.refreshUIAccordingToTheErrorState(mRefreshState);
                }

                closeSwipeRefreshLayoutRefresh();
                Log.w(TAG, "getBaseInfo onFailure code: " + code);
            }
        });

        request.subscribe();
    }

    /**
     * 设置系统配置
     */
    private void setSystemInfo(SystemInfoEntity systemInfo) {
        // A null entry leaves the app id and URLs in BuildConfigs unchanged.
        if (systemInfo != null) {
            SystemUrlEntity systemUrl = systemInfo.url;
            BuildConfigs.getInstance().setAppId(systemInfo.appId);
            BuildConfigs.getInstance().setH5Url(systemUrl.m + "/#");
            BuildConfigs.getInstance().setNativeUrl(systemUrl.api);
            BuildConfigs.getInstance().setNativeUrl2(systemUrl.api2);
        }
    }
}
