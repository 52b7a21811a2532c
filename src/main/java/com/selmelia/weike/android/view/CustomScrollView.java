/*
 * A ScrollView subclass that only forwards the three standard constructors and adds no behaviour
 * of its own.
 */
package com.selmelia.weike.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可嵌套显示完整网格、列表（MyGridView、MyListView）的滚动视图
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
