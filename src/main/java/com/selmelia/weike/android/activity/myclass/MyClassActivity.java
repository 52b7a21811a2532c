package com.selmelia.weike.android.activity.myclass;

import com.selmelia.weike.android.activity.classSubscription.ClassCircleListActivity;

/**
 * 我的班级：与班级圈列表相同，当前用户的班级，点击进入该班的班级圈
 */
public class MyClassActivity extends ClassCircleListActivity {
}
