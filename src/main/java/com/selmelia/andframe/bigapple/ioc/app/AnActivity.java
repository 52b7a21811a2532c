/*
 * Activity base class that binds @InjectView fields right after each setContentView variant. It
 * searches the window's decor view, so ids anywhere in the window are found.
 */
package com.selmelia.andframe.bigapple.ioc.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selmelia.andframe.bigapple.ioc.ViewUtils;

/**
 * Activity基类：setContentView后绑定@InjectView字段
 */
public class AnActivity extends Activity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection has to follow super.setContentView, because before that call the ids are not
        // yet in the view tree.
        ViewUtils.inject(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        ViewUtils.inject(this, getWindow().getDecorView());
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        ViewUtils.inject(this, getWindow().getDecorView());
    }
}
