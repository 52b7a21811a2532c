/*
 * Shows mock exam records in two tabs that share one container: completed papers in a
 * RecordsCompletedFragment and unfinished ones in an H5Fragment. Each fragment is created the
 * first time its tab is shown and is tagged so it can be found again after recreation. Switching
 * tabs hides both fragments, shows the chosen one and recolours the tab labels. The first tab
 * comes from the intent extra, and an empty-list callback of type 2 closes the screen.
 */
package com.ixnevel.mockexam.ui.mockexam.records;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ixnevel.corelib.callback.ExceptionViewCallBack;
import com.ixnevel.h5.ui.H5Fragment;
import com.ixnevel.h5.utils.H5PathUtils;
import com.ixnevel.mockexam.R;

/**
 * 模考记录：已完成的试卷（RecordsCompletedFragment）和未完成的试卷（H5 未完成页面）
 */
public class MockExamRecordsActivity extends FragmentActivity implements ExceptionViewCallBack {

    private static final String EXTRA_TYPE = "type";
    /**
     * 已完成
     */
    private static final int TYPE_COMPLETED = 0;
    /**
     * 未完成
     */
    private static final int TYPE_UNFINISHED = 1;

    private TextView mCompletedTabView;
    private TextView mUnfinishedTabView;
    /**
     * Stays null until its tab is first shown, or until it is found by tag after recreation; once
     * set, showTab only hides and shows it.
     */
    private Fragment mCompletedFragment;
    private Fragment mUnfinishedFragment;

    public static void startActivity(Activity activity) {
        startActivity(activity, TYPE_COMPLETED);
    }

    /**
     * @param type 0 已完成，1 未完成
     */
    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, MockExamRecordsActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_exam_records);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        mCompletedTabView = (TextView) findViewById(R.id.tab_completed);
        mUnfinishedTabView = (TextView) findViewById(R.id.tab_unfinished);
        mCompletedTabView.setOnClickListener(v -> showTab(TYPE_COMPLETED));
        mUnfinishedTabView.setOnClickListener(v -> showTab(TYPE_UNFINISHED));
        // Restored fragments keep their tags, so reading them back first stops showTab from adding
        // a duplicate on top of them.
        mCompletedFragment = getSupportFragmentManager().findFragmentByTag("records_completed");
        mUnfinishedFragment = getSupportFragmentManager().findFragmentByTag("records_unfinished");
        showTab(getIntent().getIntExtra(EXTRA_TYPE, TYPE_COMPLETED));
    }

    private void showTab(int type) {
        // Only 1 selects the unfinished tab; 0, a missing extra or any other value such as 2 shows
        // the completed tab.
        boolean isCompleted = type != TYPE_UNFINISHED;
        int selectedColor = ContextCompat.getColor(this, R.color.color_mock_exam_tab_selected);
        int normalColor = ContextCompat.getColor(this, R.color.color_000000_60);
        mCompletedTabView.setTextColor(isCompleted ? selectedColor : normalColor);
        mUnfinishedTabView.setTextColor(isCompleted ? normalColor : selectedColor);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both existing fragments are hidden first, so after the commit only the selected one is
        // visible.
        if (mCompletedFragment != null) {
            transaction.hide(mCompletedFragment);
        }
        if (mUnfinishedFragment != null) {
            transaction.hide(mUnfinishedFragment);
        }
        if (isCompleted) {
            // Created once per activity instance; later switches reuse it, so its state survives
            // moving between tabs.
            if (mCompletedFragment == null) {
                mCompletedFragment = new RecordsCompletedFragment();
                transaction.add(R.id.records_container, mCompletedFragment, "records_completed");
            }
            transaction.show(mCompletedFragment);
        } else {
            if (mUnfinishedFragment == null) {
                mUnfinishedFragment = H5Fragment.newInstance(H5PathUtils.h5Unfinished());
                transaction.add(R.id.records_container, mUnfinishedFragment, "records_unfinished");
            }
            transaction.show(mUnfinishedFragment);
        }
        transaction.commit();
    }

    /**
     * 已完成列表为空时点“去模考”（type 2）：回到模考列表
     */
    @Override
    public void exceptionViewCallBack(View view, int type) {
        // Other types are ignored.
        if (type == 2) {
            finish();
        }
    }
}
