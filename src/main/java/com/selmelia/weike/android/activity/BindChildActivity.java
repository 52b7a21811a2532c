/*
 * Shows a bind-child screen that reuses the notice area to show a no-homework image and text. Its
 * return button finishes the activity, and its other button hands off to AddChildActivity2.
 */
package com.selmelia.weike.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;

import java.util.ArrayList;

/**
 * 绑定子女
 */
public class BindChildActivity extends BaseActivity {
    @InjectView(R.id.returnBtn)
    private RelativeLayout returnBtn;
    @InjectView(R.id.title)
    private TextView title;
    @InjectView(R.id.reportNoticeLayout)
    private RelativeLayout reportNoticeLayout;
    @InjectView(R.id.noticeImage)
    private ImageView noticeImage;
    @InjectView(R.id.noticeContent)
    private TextView noticeContent;
    @InjectView(R.id.buttonLogin)
    private Button buttonLogin;

    /**
     * The injected views are used straight after setContentView, so they must already be bound
     * when it returns. The title is hidden here and only the notice area carries content.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_child);
        returnBtn.setVisibility(View.VISIBLE);
        title.setVisibility(View.GONE);
        reportNoticeLayout.setVisibility(View.VISIBLE);
        noticeImage.setBackgroundResource(R.drawable.not_available_homework);
        noticeContent.setText("暂无作业");

        returnBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BindChildActivity.this.finish();
            }
        });

        // The click opens AddChildActivity2, the bind-a-child-account screen, with an empty "child_list".
        buttonLogin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // A new list is built on every click, so the extra is always present under its key
                // rather than missing.
                ArrayList<String> childList = new ArrayList<>();
                Intent intent = new Intent();
                intent.setClass(BindChildActivity.this, AddChildActivity2.class);
                Bundle b = new Bundle();
                b.putStringArrayList("child_list", childList);
                intent.putExtras(b);
                startActivity(intent);
            }
        });
    }
}
