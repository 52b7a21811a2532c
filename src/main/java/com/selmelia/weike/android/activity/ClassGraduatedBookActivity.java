/*
 * Placeholder screen that shows the activity's own title in the title view of a plain layout.
 */
package com.selmelia.weike.android.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.selmelia.andframe.bigapple.ioc.InjectView;
import com.selmelia.weike.android.R;

/**
 * 我的毕业簿
 */
public class ClassGraduatedBookActivity extends BaseActivity {
    @InjectView(R.id.title)
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        // getTitle gives the activity's label, normally the one declared in the manifest.
        title.setText(getTitle());
    }
}
