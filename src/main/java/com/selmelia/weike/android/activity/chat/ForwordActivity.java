/*
 * Shows a plain title-bar screen labelled "转发" whose back button closes it; the shown onCreate
 * sets up only the title bar and does not read PARAM_MSGID.
 */
package com.selmelia.weike.android.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;

/**
 * 转发给好友（由PARAM_MSGID指定要转发的消息）
 */
public class ForwordActivity extends BaseActivity {

    /**
     * 要转发的消息id
     */
    public static final String PARAM_MSGID = "param.msgid";

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_title);

        title.setText("转发");
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing pops this screen and returns to whichever screen started it.
                finish();
            }
        });
    }
}
