/*
 * Shows an empty screen whose title bar shows the activity's own title, read with getTitle() once
 * the plain_screen layout is set.
 */
package com.selmelia.weike.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;

/**
 * 我的课表
 */
public class ScheduleActivity extends BaseActivity {
    @InjectView(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        title.setText(getTitle());
    }
}
