package com.selmelia.weike.android.activity;

import com.selmelia.weike.android.activity.mychild.MyChildToBindActivity;

/**
 * 添加孩子：即绑定孩子账号
 */
public class AddChildActivity2 extends MyChildToBindActivity {
}
