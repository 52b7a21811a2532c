/*
 * Shows an empty titled screen for adding a child: it inflates plain_title, sets a fixed title and
 * lets the return button close the activity, with no other content.
 */
package com.selmelia.weike.android.activity.mychild;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;
import com.selmelia.weike.android.activity.BaseActivity;

/**
 * 添加孩子
 */
public class MyChildToAddActivity extends BaseActivity {

    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_title);

        title.setText("添加孩子");
        // Tapping the return button only finishes this activity.
        returnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
