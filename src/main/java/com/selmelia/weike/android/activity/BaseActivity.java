package com.selmelia.weike.android.activity;

import com.selmelia.andframe.bigapple.ioc.app.AnActivity;

public class BaseActivity extends AnActivity {
}
