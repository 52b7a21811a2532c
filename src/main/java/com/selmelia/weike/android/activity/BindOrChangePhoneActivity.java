/*
 * Entry screen for phone binding. It reads the Account passed under ACCOUNTSTR, checks whether the
 * logged-in user already has a phone, and sets up the same views either as a change-phone page or
 * as a bind-phone page. Both variants forward the Account to BindOrChangePhoneOneActivity under
 * the same key. Only the change variant adds HAS_PHONE as true, so the receiver's false default
 * stands for the bind case.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.entity.Account;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 绑定或更换手机号
 */
public class BindOrChangePhoneActivity extends BaseActivity {
    /**
     * BindOrChangePhoneOneActivity and BindOrChangePhoneVerifyActivity each declare the same
     * value, so all of them must change together.
     */
    public static final String ACCOUNTSTR = "account_str";
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.imageView)
    private ImageView imageView;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.topTv)
    private TextView topTv;
    @InjectView(R.id.bottomTv)
    private TextView bottomTv;
    @InjectView(R.id.button)
    private TextView button;

    private Account account;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bind_change_phone);

        // This is null when the caller passed no extra; it is forwarded as it is and not checked
        // here.
        account = (Account) getIntent().getSerializableExtra(ACCOUNTSTR);

        initView();
    }

    private void initView() {
        returnBtn.setVisibility(View.VISIBLE);
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null phone and an empty phone both count as no phone, so a user whose phone is "" gets
        // the bind variant.
        final String phoneStr = getLoginedUser().getPhone();
        boolean hasPhone = false;
        if (phoneStr != null && !"".equals(phoneStr)) {
            hasPhone = true;
        }
        // The intent and bundle are built once and captured by the click listeners, so every click
        // puts the same bundle into the same intent again.
        final Intent intent = new Intent();
        intent.setClass(this, BindOrChangePhoneOneActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable(ACCOUNTSTR, account);
        if (hasPhone) {
            title.setText("更换手机号");
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bind_phone_simle));
            topTv.setText("已绑定手机号:" + phoneStr);
            bottomTv.setVisibility(View.GONE);
            button.setText("更换手机号");
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is set at click time, and only in this branch; the bind branch
                    // leaves it unset so the receiver falls back to false.
                    bundle.putBoolean(BindOrChangePhoneOneActivity.HAS_PHONE, true);
                    intent.putExtras(bundle);
                    BindOrChangePhoneActivity.this.startActivity(intent);
                }
            });
        } else {
            title.setText("绑定手机号");
            imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.bind_phone_unsimle));
            topTv.setText("你还没有绑定手机号");
            bottomTv.setVisibility(View.VISIBLE);
            bottomTv.setText("绑定后可用于登录和找回密码");
            button.setText("现在绑定");
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    intent.putExtras(bundle);
                    BindOrChangePhoneActivity.this.startActivity(intent);
                }
            });
        }
    }
}
