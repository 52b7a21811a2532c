/*
 * A vertical layout with a text view and a toggle link below it. applyState limits the text to 6
 * lines when shrunk, or lifts the limit when spread, and sets the link's label. onMeasure shows
 * the link only when the text has more than 6 lines, and measures again whenever that visibility
 * changes. Tapping the link flips the state and then notifies the optional callback.
 */
package com.selmelia.weike.android.view.textview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可伸缩的文本：超过6行时显示“全文/收起”。状态 1 收起，2 展开
 */
public class CollapsibleTextView extends LinearLayout {

    /** 状态改变的回调 */
    public interface changeState {
        /**
         * Called after the state has already changed, with the toggle view as its argument.
         */
        void changeFlag(View linkView);
    }

    public static final int STATE_SHRINK = 1;
    public static final int STATE_SPREAD = 2;

    private static final int MAX_LINES = 6;

    private final TextView mText;
    private final TextView toggleView;
    /**
     * New views start shrunk, limited to 6 lines.
     */
    private int mState = STATE_SHRINK;
    private changeState changeStateCallBack;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mText = new TextView(context);
        mText.setTextSize(15);
        mText.setTextColor(Color.parseColor("#333333"));
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        toggleView = new TextView(context);
        toggleView.setTextSize(15);
        toggleView.setTextColor(Color.parseColor("#576B95"));
        toggleView.setPadding(0, (int) (4 * getResources().getDisplayMetrics().density), 0, 0);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is applied before the callback runs, so getmState() inside the
                // callback returns the new value.
                setmState(mState == STATE_SHRINK ? STATE_SPREAD : STATE_SHRINK);
                if (changeStateCallBack != null) {
                    changeStateCallBack.changeFlag(v);
                }
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        applyState();
    }

    /**
     * Callers set the text through this view; the toggle appears after the next measure if the
     * text needs more than 6 lines.
     */
    public TextView getmText() {
        return mText;
    }

    public int getmState() {
        return mState;
    }

    /**
     * applyState treats any value other than STATE_SPREAD as shrunk, but getmState returns the
     * value exactly as stored.
     */
    public void setmState(int state) {
        this.mState = state;
        applyState();
    }

    public void setChangeStateCallBack(changeState callBack) {
        this.changeStateCallBack = callBack;
    }

    private void applyState() {
        if (mState == STATE_SPREAD) {
            // Integer.MAX_VALUE removes the line limit.
            mText.setMaxLines(Integer.MAX_VALUE);
            toggleView.setText("收起");
        } else {
            mText.setMaxLines(MAX_LINES);
            toggleView.setText("全文");
        }
        // A new layout pass makes onMeasure check the toggle's visibility again.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, text of 8 lines shows the link and text of 6 lines hides it.
        int visibility = mText.getLineCount() > MAX_LINES ? VISIBLE : GONE;
        // A second measure runs only when the link's visibility changes, since that changes the
        // total height; otherwise one pass is enough.
        if (toggleView.getVisibility() != visibility) {
            toggleView.setVisibility(visibility);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
