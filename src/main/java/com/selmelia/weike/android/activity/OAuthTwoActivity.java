/*
 * Shows a titled page with a return button, and offers a static helper that points any WebView at
 * the site's OAuth2 authorize address. The helper builds that address from the logged-in user's
 * site base URL and ticket, so callers must pass a LoginedUser whose website config is set.
 */
package com.selmelia.weike.android.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.entity.LoginedUser;

/**
 * 第三方应用OAuth2授权登录
 */
public class OAuthTwoActivity extends BaseActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_title);

        title.setText("授权登录");
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 在网页中打开第三方应用的OAuth2授权地址（/business/OAuth2/authorize）
     *
     * @param appId 第三方应用id
     * @param state 第三方应用的状态参数，授权后原样带回
     */
    public static void loadAuthUrl(WebView webView, LoginedUser loginedUser, String appId, String state) {
        // Uri.Builder encodes each value and keeps the order of appending. For example appId "a1"
        // and state "x y" give .../business/OAuth2/authorize?appId=a1&state=x%20y&ticket=..., with
        // the ticket taken from the current login.
        String url = Uri.parse(loginedUser.getWebsiteConfig().getEtohUrl() + "/business/OAuth2/authorize").buildUpon()
                .appendQueryParameter("appId", appId)
                .appendQueryParameter("state", state)
                .appendQueryParameter("ticket", loginedUser.getTicket())
                .build().toString();
        webView.loadUrl(url);
    }
}
