/*
 * Measures a view with no size limits to get the width its content wants, which works even before
 * the view has been laid out.
 */
package com.selmelia.weike.android.util;

import android.view.View;

/**
 * 控件尺寸
 */
public abstract class WidgetController {

    /**
     * 控件按内容测量的宽度（未布局时也可用）
     */
    public static int getWidth(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
