/*
 * Shows one mock exam record's report: the record id from the intent becomes an H5 exam-details
 * path, which is loaded in an H5Fragment placed in the report container. The toolbar back button
 * closes the screen.
 */
package com.ixnevel.mockexam.ui.mockexam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixnevel.h5.ui.H5Fragment;
import com.ixnevel.h5.utils.H5PathUtils;
import com.ixnevel.mockexam.R;

/**
 * 测评报告：一条模考记录的考试详情（H5 考试详情页面）
 */
public class SchoolReportActivity extends FragmentActivity {

    private static final String EXTRA_ID = "id";

    /**
     * @param id 模考记录 id
     */
    public static void startActivity(Activity activity, String id) {
        Intent intent = new Intent(activity, SchoolReportActivity.class);
        intent.putExtra(EXTRA_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_report);
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
        // After recreation the fragment manager restores the earlier H5Fragment itself, so adding
        // one only on a fresh start keeps a second copy out of the container.
        if (savedInstanceState == null) {
            String id = getIntent().getStringExtra(EXTRA_ID);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.report_container, H5Fragment.newInstance(H5PathUtils.h5ExamDetails(id)))
                    .commit();
        }
    }
}
