/*
 * Main screen with a study tab and a me tab, each a fragment kept in the support FragmentManager
 * under its TABS tag. onCreate starts and binds the message service, wires both tab buttons to
 * showTab and opens the study tab. Commands move both ways. Fragments call callByFragment, which
 * may update the red dot on the me tab and then forwards the command through callFragments to
 * every tab fragment. Results of pages opened from the me tab are turned into commands the same
 * way in onActivityResult.
 */
package com.selmelia.weike.android.tabfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.andframe.bigapple.ioc.ViewUtils;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.enums.CommandEnum;
import com.selmelia.weike.android.service.MsgClientService;
import com.selmelia.weike.android.util.CacheUtils;
import com.selmelia.weike.android.util.LogUtils;

import java.util.Map;

/**
 * 主界面：“学习”（Fragment2）和“我”（Fragment4）两个标签页
 */
public class MainActivity extends BaseFragmentActivity {

    private static final String TAG = MainActivity.class.getSimpleName();

    private static final String TAB_STUDY = "tab.study";// 学习
    private static final String TAB_ME = "tab.me";// 我
    /**
     * The order here is the order in which showTab and callFragments visit the tabs.
     */
    private static final String[] TABS = { TAB_STUDY, TAB_ME };

    // Fragment4打开各页时的请求码
    private static final int REQUEST_PROFILE = 41;// 个人资料
    private static final int REQUEST_SIGN_IN = 42;// 签到积分
    private static final int REQUEST_SETTING = 110;// 设置

    @InjectView(R.id.tab_study)
    private RelativeLayout tabStudy;

    @InjectView(R.id.tab_study_text)
    private TextView tabStudyText;

    @InjectView(R.id.tab_me)
    private RelativeLayout tabMe;

    @InjectView(R.id.tab_me_text)
    private TextView tabMeText;

    @InjectView(R.id.tab_me_new)
    private ImageView tabMeNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_tab);
        ViewUtils.inject(this, getWindow().getDecorView());

        // 启动并绑定消息服务，退出登录时停止
        Intent msgService = new Intent(this, MsgClientService.class);
        startService(msgService);
        // bindService returns whether the binding was made, and that result is kept in the
        // base-class flag isNeedUnBind.
        isNeedUnBind = bindService(msgService, serviceConnection, Context.BIND_AUTO_CREATE);

        tabStudy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showTab(TAB_STUDY);
            }
        });
        tabMe.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showTab(TAB_ME);
            }
        });

        // After a recreation the FragmentManager has already restored the tab fragments with their
        // tags by this point, so showTab finds and reattaches them instead of adding second
        // copies.
        showTab(TAB_STUDY);
    }

    /**
     * 显示一个标签页，其他标签页detach（保留fragment，再显示时重建界面）
     */
    private void showTab(String tab) {
        // For each tag, the wanted tab is added on first show or reattached if detached, and any
        // other attached tab is detached; a wanted tab that is already attached is left alone.
        // Example: the first switch from study to me detaches Fragment2 and adds a new Fragment4,
        // and switching back reattaches Fragment2 and detaches Fragment4.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (String t : TABS) {
            Fragment fragment = fm.findFragmentByTag(t);
            if (t.equals(tab)) {
                if (fragment == null) {
                    // Only the study tag maps to Fragment2; every other tag gets a Fragment4.
                    ft.add(R.id.main_content, TAB_STUDY.equals(t) ? new Fragment2() : new Fragment4(), t);
                } else if (fragment.isDetached()) {
                    ft.attach(fragment);
                }
            } else if (fragment != null && !fragment.isDetached()) {
                ft.detach(fragment);
            }
        }
        // commit() applies the changes asynchronously, after the text colors below have already
        // been set.
        ft.commit();

        boolean isStudy = TAB_STUDY.equals(tab);
        // The selected tab's text uses color_head_bg and the other tab's text uses
        // color_gray_content.
        tabStudyText.setTextColor(getResources().getColor(isStudy ? R.color.color_head_bg : R.color.color_gray_content));
        tabMeText.setTextColor(getResources().getColor(isStudy ? R.color.color_gray_content : R.color.color_head_bg));
    }

    /**
     * 把命令发给各标签页（当前未显示的也发）
     */
    private boolean callFragments(int command, Object... data) {
        // Every tab fragment is called, even after one has returned true, and handled is true when
        // at least one did. A tag with no fragment yet gives null, which fails the instanceof test
        // and is skipped.
        boolean handled = false;
        FragmentManager fm = getSupportFragmentManager();
        for (String t : TABS) {
            Fragment fragment = fm.findFragmentByTag(t);
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).callByActivity(command, data)) {
                handled = true;
            }
        }
        return handled;
    }

    /**
     * 接收标签页发来的命令：学习圈新消息在“我”标签上提示，其余转给各标签页
     */
    @Override
    public boolean callByFragment(int command, Object... data) {
        LogUtils.debug(TAG, "command = " + command);
        // STUDY_NEW is consumed here and never reaches the fragments, while ALL_NEW updates the
        // red dot and is still forwarded.
        if (CommandEnum.STUDY_NEW.getValue() == command) {
            setStudyNewFlag();
            return true;
        }
        if (CommandEnum.ALL_NEW.getValue() == command) {
            setStudyNewFlag();
        }
        return callFragments(command, data);
    }

    /**
     * 学习圈有新消息或新分享时“我”标签显示红点（数据同Fragment4的学习圈未读数缓存）
     */
    @SuppressWarnings("unchecked")
    private void setStudyNewFlag() {
        boolean isNew = false;
        // The cache entry is keyed by the logged-in user id and is expected to be a map with
        // Integer counts. A missing entry or absent counts leave the dot hidden. Example:
        // newMessageCount 0 and shareCount 3 make the dot visible.
        Object object = CacheUtils.getObjectFromCache("unread_num" + getLoginedUser().getUserId());
        if (object != null) {
            Map<String, Object> map = (Map<String, Object>) object;
            Object newMessageCount = map.get("newMessageCount");
            Object shareCount = map.get("shareCount");
            isNew = (newMessageCount != null && (Integer) newMessageCount > 0)
                    || (shareCount != null && (Integer) shareCount > 0);
        }
        tabMeNew.setVisibility(isNew ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than the three below are ignored here.
        if (requestCode == REQUEST_PROFILE) {
            // 个人资料可能已修改
            callFragments(CommandEnum.MY_INFO.getValue());
        } else if (requestCode == REQUEST_SIGN_IN) {
            // 签到后积分、签到标记变化
            callFragments(CommandEnum.MY_INTEGRA.getValue());
        } else if (requestCode == REQUEST_SETTING) {
            // RESULT_OK from the setting page means logout, so the session is ended and the main
            // screen closed; any other result only asks the tabs to refresh their skin.
            if (resultCode == Activity.RESULT_OK) {
                // 设置页选择了退出登录
                doLogout();
                finish();
            } else {
                callFragments(CommandEnum.REFRESH_SKIN.getValue());
            }
        }
    }
}
