/*
 * Shows an empty screen whose title bar shows the activity's own title, read with getTitle() once
 * the plain_screen layout is set; nothing else is loaded.
 */
package com.selmelia.weike.android.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;

/**
 * 合并账号信息
 */
public class AccountMergeInfoActivity extends BaseActivity {
    @InjectView(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        title.setText(getTitle());
    }
}
