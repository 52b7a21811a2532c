/*
 * A RelativeLayout that reads keyboard show and hide from its own height changes. When the window
 * resizes for the soft keyboard, onSizeChanged compares the old and new heights against a 100dp
 * threshold and reports the direction to the single registered listener. Smaller changes, the
 * first layout and a missing listener report nothing.
 */
package com.selmelia.weike.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 能感知软键盘弹出、收起的RelativeLayout（窗口为adjustResize时高度随键盘变化）
 */
public class RelativeLayout2 extends RelativeLayout {

    public interface OnKeyBoardStateChangListener {
        void onKeyBoardStateChanged(boolean isShow);
    }

    /** 高度变化超过该值（dp）才认为是键盘弹出或收起 */
    private static final int KEYBOARD_MIN_HEIGHT_DP = 100;

    /**
     * There is a single listener; each call to the setter replaces the previous one, and null
     * turns off reporting.
     */
    private OnKeyBoardStateChangListener onKeyBoardStateChangListener;

    public RelativeLayout2(Context context) {
        super(context);
    }

    public RelativeLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnKeyBoardStateChangListener(OnKeyBoardStateChangListener onKeyBoardStateChangListener) {
        this.onKeyBoardStateChangListener = onKeyBoardStateChangListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh is 0 on the first layout, when there is no earlier height to compare with, so no
        // keyboard event is reported then.
        if (onKeyBoardStateChangListener == null || oldh == 0) {
            return;
        }
        // The threshold in pixels; for example, at density 2.75 this is 275px.
        int min = (int) (KEYBOARD_MIN_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // A shrink of more than the threshold means the keyboard appeared and an equal growth
        // means it closed; for example, 1800 to 1100 at density 2.75 is a 700px drop, so it
        // reports true.
        if (oldh - h > min) {
            onKeyBoardStateChangListener.onKeyBoardStateChanged(true);
        } else if (h - oldh > min) {
            onKeyBoardStateChangListener.onKeyBoardStateChanged(false);
        }
    }
}
