/*
 * Shows a five-page swipeable welcome pager with a row of dot indicators and login and register
 * buttons, after resolving a site base URL either from the launching intent or from the stored
 * region's website config. onCreate must resolve website before initView and initListener run,
 * because the register flow builds its request URL and the extras for PersonalRegisterActivity
 * from it. Page changes flow from the ViewPager into onPageSelected, which repaints the dots and
 * calls startAnimation. The register button either reuses a register notice cached in preferences
 * on the same day, or fetches it through BaseHttpTask, whose success callback refreshes that cache
 * before opening the registration screen.
 */
package com.selmelia.weike.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.andframe.bigapple.utils.sharepreference.helper.Types;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.adapter.WelcomPageAdapter;
import com.selmelia.weike.android.asynctask.BaseHttpTask;
import com.selmelia.weike.android.db.DBManager;
import com.selmelia.weike.android.db.WebsiteConfigDaoAdapter;
import com.selmelia.weike.android.entity.Params;
import com.selmelia.weike.android.entity.Results;
import com.selmelia.weike.android.entity.WebsiteConfig;
import com.selmelia.weike.android.interfaces.AsyncTaskDataCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskFailCallback;
import com.selmelia.weike.android.interfaces.AsyncTaskSuccessCallback;
import com.selmelia.weike.android.model.ActivityManager;
import com.selmelia.weike.android.util.AreaPackageConfig;
import com.selmelia.weike.android.util.DateUtils;
import com.selmelia.weike.android.util.DisplayUtils;
import com.selmelia.weike.android.util.JsonEntityUtils;
import com.selmelia.weike.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GatewayActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener {
	private static final String TAG = GatewayActivity.class.getSimpleName();
	@InjectView(R.id.gateway_viewpage)
	private ViewPager viewPager;
	private PagerAdapter pagerAdapter;
	/**
	 * Inflated page roots in page order; the adapter is built over this list, so a pager position
	 * equals the index into indicators.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	@InjectView(R.id.gateway_indicator)
	private LinearLayout indicatorLayout;
	/**
	 * One dot per page, created in initView; onPageSelected indexes it by pager position, so it
	 * must not be touched before initView has run.
	 */
	private ImageView[] indicators = null;
	@InjectView(R.id.gateway_LoginBtn)
	private Button loginButton;
	@InjectView(R.id.gateway_RegisterBtn)
	private Button registerButton;
	private String website;

	private int[] pageViewIds;
	/**
	 * Last selected page, written by onPageSelected and read by onPageScrolled; starts at 0,
	 * matching the pager's first page.
	 */
	private int index;
	private ImageView pic1, pic2, pic3, pic4, pic5;
	@InjectView(R.id.gateway_btnarea)
	private LinearLayout btnArea;
	private int screenWidth;
	
	/**
	 * Obtained when the instance is constructed, before onCreate runs.
	 */
	private WebsiteConfigDaoAdapter websiteConfigDaoAdapter = DBManager.getWebsiteConfigDaoAdapter();
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.the_gateway_page);

		pageViewIds = new int[] { R.layout.gateway_page1, R.layout.gateway_page2, R.layout.gateway_page3,
				R.layout.gateway_page4, R.layout.gateway_page5 };

		// An explicit website extra wins; the preference lookup below runs only when
		// Validators.isEmpty reports the extra empty.
		website = getIntent().getStringExtra("website");
		if (Validators.isEmpty(website)) {
			String defaultRegion = (String) getPreferenceModel().getSystemProperties("weike.selectedRegion", AreaPackageConfig.getDefaultRegion(), Types.STRING);

			Map<String, WebsiteConfig> websiteConfigMap = websiteConfigDaoAdapter.getAllWebsiteConifgsMap();		

			// Precondition: the config map holds an entry for the selected region, otherwise get
			// returns null and the getEtohUrl call throws NullPointerException.
			website = websiteConfigMap.get(defaultRegion).getEtohUrl();
		}
		// initView must come first, since it reads pageViewIds and the injected views, and the
		// listeners depend on the website resolved above.
		initView();
		initListener();

	}

	@Override
	protected void onBackPress() {
		// 退出所有activity
		ActivityManager.finishAllActivity();
	}

	private void initView() {
		indicators = new ImageView[pageViewIds.length];

		// Each dot gets 10dp on both sides, so neighbouring dots sit 20dp apart besides their own
		// width.
		int padding = (int) DisplayUtils.getPxByDp(this, 10f);
		screenWidth = DisplayUtils.getDisplayMetrics(this).widthPixels;
		
		btnArea.getLayoutParams().height = DisplayUtils.getRealPx(this, 90);
		
		// A single params object is shared by every dot, so changing its margins later would move
		// all of them together.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = padding;
		params.rightMargin = padding;
		for (int i = 0; i < pageViewIds.length; i++) {
			View findViewForLayout = getLayoutInflater().inflate(pageViewIds[i], null);
			findViews(i, findViewForLayout);
			views.add(findViewForLayout);

			indicators[i] = new ImageView(this);
			indicators[i].setLayoutParams(params);
			indicators[i].setBackgroundResource(R.drawable.gateway_indicators_default);
			// The starting page is highlighted here rather than through onPageSelected, so dot 0
			// shows as current from the start.
			if (i == 0) {
				indicators[i].setBackgroundResource(R.drawable.gateway_indicators_now);
			}
			indicatorLayout.addView(indicators[i]);
		}
		
		LinearLayout.LayoutParams unifiedParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtils.getRealPx(this, 576));

		pagerAdapter = new WelcomPageAdapter(views);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// Runs the page 0 case to match the pager's initial position.
		startAnimation(0);

	}

	private void initListener() {
		// When registerControl is true the register button is hidden and the login button is
		// relabelled, but it still opens LoginActivity.
		if(AreaPackageConfig.registerControl()) {
			registerButton.setVisibility(View.GONE);
			loginButton.setText("立即使用");
		}
		
		loginButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramView) {
				Intent localIntent = new Intent(GatewayActivity.this, LoginActivity.class);
				GatewayActivity.this.startActivity(localIntent);
				// Finishing here means back navigation from the login screen does not return to
				// this pager.
				finish();
			}
		});

		registerButton.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
            @Override
			public void onClick(View v) {
			    // "000" is the default returned when no notice time has been stored.
			    String registerNoticeTimeStr = (String) getPreferenceModel().getSystemProperties("register_notice_time", "000", Types.STRING);
		        // The sentinel check short-circuits first, so registerNoticeIfToday is never asked
		        // to parse "000".
		        if(!registerNoticeTimeStr.equals("000") && registerNoticeIfToday(registerNoticeTimeStr)){
		            LogUtils.debug(TAG, "个人申请  本地获取注册提醒");
		            String register_notice_text = (String) getPreferenceModel().getSystemProperties("register_notice_text", "000", Types.STRING);
		            Intent intent = new Intent();
		            intent.putExtra("website", website);
		            intent.putExtra("register_notice", register_notice_text);
		            intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		            intent.setClass(GatewayActivity.this, PersonalRegisterActivity.class);
		            startActivity(intent);
		        }else{
		            LogUtils.debug(TAG, "个人申请  服务器获取注册提醒");
		            registerNotice();
		        }
			}
		});
	}

	/**
	 * 注册提醒的记录时间是否与当前时间在同一天
	 * 
	 * @param dateTime
	 * @return true 同一天
	 */
	private boolean registerNoticeIfToday(String dateTime) {
        // The string was written by DateUtils.date2StringByDay in the success callback of
        // registerNotice, and is parsed back here with DateUtils.string2Date.
        Date rTime = DateUtils.string2Date(dateTime);
        if(DateUtils.isInOneDay(rTime, new Date())){
            return true;
        }
        return false;
    }
	
	/**
	 * 注册提醒
	 */
	private void registerNotice(){
	       //注册提醒
        BaseHttpTask registerNoticeTask = new BaseHttpTask(this, true);
        registerNoticeTask.setAsyncTaskSuccessCallback(new AsyncTaskSuccessCallback() {
            @Override
            public void successCallback(Results results) {
                LogUtils.info(TAG, "个人注册提醒：" + results.getObject());
                // The date and text are saved before opening the next screen, so a second tap on
                // the same day takes the cached branch in initListener without a request.
                getPreferenceModel().saveSystemProperties("register_notice_time", DateUtils.date2StringByDay(new Date()), Types.STRING);
                getPreferenceModel().saveSystemProperties("register_notice_text", results.getObject().toString(), Types.STRING);
                Intent intent = new Intent();
                intent.putExtra("website", website);
                intent.putExtra("register_notice", results.getObject().toString());
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.setClass(GatewayActivity.this, PersonalRegisterActivity.class);
                startActivity(intent);
            }
        });

        registerNoticeTask.setAsyncTaskFailCallback(new AsyncTaskFailCallback() {
            @Override
            public void failCallback(Results results) {
                LogUtils.info(TAG, "个人注册提醒获取失败");
                Intent intent = new Intent();
                intent.putExtra("website", website);
                // On failure the extra carries "000", the same value the cache uses as its
                // default, so the receiving screen sees a single marker for no notice.
                intent.putExtra("register_notice", "000");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.setClass(GatewayActivity.this, PersonalRegisterActivity.class);
                startActivity(intent);
            }
        });

        registerNoticeTask.setAsyncTaskDataCallback(new AsyncTaskDataCallback() {
            @Override
            public Object dataCallback(JSONObject jsonObject) throws JSONException {
                return JsonEntityUtils.getRegisterNotice(jsonObject);
            }
        });

        Params registerNoticeParams = new Params("");
        
        String registerNoticeUrl = website + "/registerExplain.htm";
        Params registerNoticetUrl = new Params(registerNoticeUrl);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        Params param = new Params(paramsMap);
        // The three Params are passed positionally: an empty string, the URL, and an empty
        // parameter map; for a website value W the request goes to W + "/registerExplain.htm".
        registerNoticeTask.execute(registerNoticeParams, registerNoticetUrl, param);
	}

	public void onPageScrollStateChanged(int arg0) {
	}

	@SuppressLint("NewApi")
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Offsets are computed only while page 2 is the last selected page; e.g. with screenWidth
		// 1080, dragging back (position 1, positionOffsetPixels 300) gives offset 780, while
		// dragging forward from page 2 gives -positionOffsetPixels.
		if (index == 2) {
			int offset = 0;
			if (position == 2) {
				offset = -positionOffsetPixels;
			} else if (position == 1) {
				offset = screenWidth - positionOffsetPixels;
			}

			// The Matrix branch runs only on API level 10 or lower.
			if (Build.VERSION.SDK_INT <= 10) {
				Matrix matrix = new Matrix();
				matrix.postTranslate(offset / 2, 0);
				matrix.postTranslate(offset, 0);

			}
		}
	}

	/**
	 * Exactly one dot, the one whose index equals position, gets the current drawable, and all
	 * others are reset, so the stale highlight from the previous page is cleared.
	 */
	public void onPageSelected(int position) {
		index = position;
		for (int i = 0; i < indicators.length; i++) {
			if (position != i) {
				indicators[i].setBackgroundResource(R.drawable.gateway_indicators_default);
			} else {
				indicators[i].setBackgroundResource(R.drawable.gateway_indicators_now);
			}
		}
		startAnimation(position);
	}

	/**
	 * Positions 0 and 1 pick pic1 and pic2, positions 3 and 4 pick pic3 and pic4, and position 2
	 * or any other value leaves the local list empty.
	 */
	private void startAnimation(int position) {
		List<ImageView> images = new ArrayList<ImageView>();
		switch (position) {
		case 0:
			images.clear();

			images.add(pic1);
			break;
		case 1:
			images.clear();
			images.add(pic2);
			break;
		case 2:
			break;
		case 3:
			images.clear();
			images.add(pic3);
			break;
		case 4:
			images.clear();
			images.add(pic4);
			break;

		default:
			break;
		}
	}

	/**
	 * Page i sets pic(i + 1) from its own layout; initView calls this for every page during
	 * inflation, before the first startAnimation reads those fields.
	 */
	private void findViews(int page, View view) {
		switch (page) {
		case 0:
			pic1 = (ImageView) view.findViewById(R.id.pic1);
			break;

		case 1:
			pic2 = (ImageView) view.findViewById(R.id.pic2);
			break;
		case 2:
			pic3 = (ImageView) view.findViewById(R.id.pic3);
			break;

		case 3:
			pic4 = (ImageView) view.findViewById(R.id.pic4);
			break;

		case 4:
			pic5 = (ImageView) view.findViewById(R.id.pic5);
			break;
		}
	}
}
