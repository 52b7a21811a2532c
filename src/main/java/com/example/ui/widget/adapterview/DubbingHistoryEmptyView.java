/*
 * Empty-list page built in code as a vertical, centered stack of icon, title and button. Callers
 * set the public fields after construction, and onAttachedToWindow copies them into the child
 * views. Values changed after the view is attached therefore show only on the next attach.
 */
package com.example.ui.widget.adapterview;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.utils.DisplayUtil;

/**
 * 列表空数据页面：图标、提示文字和一个按钮。
 * 字段在显示前设置，添加到窗口时生效。
 */
public class DubbingHistoryEmptyView extends LinearLayout {

    /**
     * 0 means no icon, and the icon view is then hidden.
     */
    public int mIconResId;
    public String mTitle;
    /**
     * Button text: null or empty hides the button, and the click listener is set only when the
     * button is shown.
     */
    public String mEmptyButton;
    public OnClickListener mEmptyButtonClickListener;

    private final ImageView mIconView;
    private final TextView mTitleView;
    private final Button mButtonView;

    /**
     * @param emptyView 原来的空页面，新页面沿用它的布局参数
     */
    public DubbingHistoryEmptyView(Context context, View emptyView) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(context, 48);
        setPadding(0, padding, 0, padding);
        // Taking the old view's layout params lets this view drop into the same slot; without them
        // the parent's default params apply when it is added.
        if (emptyView != null && emptyView.getLayoutParams() != null) {
            setLayoutParams(emptyView.getLayoutParams());
        }

        mIconView = new ImageView(context);
        addView(mIconView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = DisplayUtil.dip2px(context, 16);
        addView(mTitleView, titleLp);

        mButtonView = new Button(context);
        LayoutParams buttonLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLp.topMargin = DisplayUtil.dip2px(context, 16);
        addView(mButtonView, buttonLp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIconResId != 0) {
            mIconView.setImageResource(mIconResId);
            mIconView.setVisibility(VISIBLE);
        } else {
            mIconView.setVisibility(GONE);
        }
        mTitleView.setText(mTitle);
        if (TextUtils.isEmpty(mEmptyButton)) {
            mButtonView.setVisibility(GONE);
        } else {
            mButtonView.setVisibility(VISIBLE);
            mButtonView.setText(mEmptyButton);
            mButtonView.setOnClickListener(mEmptyButtonClickListener);
        }
    }
}
