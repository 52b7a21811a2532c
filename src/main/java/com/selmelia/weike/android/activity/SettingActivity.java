/*
 * Shows settings with a logout button that finishes with RESULT_OK. Leaving by back keeps
 * Android's default RESULT_CANCELED, so the screen that opened it can tell a logout from a plain
 * exit and act on it.
 */
package com.selmelia.weike.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;

/**
 * 设置。由主界面以请求码110打开：退出登录时返回RESULT_OK，由主界面执行退出
 */
public class SettingActivity extends BaseActivity {
    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.logoutBtn)
    private Button logoutBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        title.setText(getTitle());

        logoutBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
