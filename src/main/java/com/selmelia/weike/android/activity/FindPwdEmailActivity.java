/*
 * Informational screen for password recovery by email: a fixed title, a back button that closes
 * the screen, and the email address passed in by the caller.
 */
package com.selmelia.weike.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;

/**
 * @Title：邮箱找回密码（验证码已发送到邮箱）
 */
public class FindPwdEmailActivity extends BaseActivity2 {

    @InjectView(R.id.title)
    private TextView title;

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;

    @InjectView(R.id.textView_email)
    private TextView emailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findpwd_email);
        title.setText("忘记密码");
        // The back button is made visible here, whatever its default visibility in the layout.
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // If the caller supplied no "EmailNum" extra, getStringExtra returns null and the view
        // shows no text.
        emailView.setText(getIntent().getStringExtra("EmailNum"));
    }
}
