/*
 * A TextView that reports double taps through a GestureDetector. While a double-tap listener is
 * set, every touch goes only to the detector and is consumed, so the usual TextView touch handling
 * does not run. With no listener it behaves as a normal TextView.
 */
package com.selmelia.weike.android.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 可以双击的TextView（如双击标题回到列表顶部）
 */
public class CanDoubleClickTextView extends TextView {

    public interface OnDoubleClickListener {
        void onDoubleClick(View view);
    }

    private OnDoubleClickListener onDoubleClickListener;
    /**
     * Created in init by every constructor, so it is never null when onTouchEvent runs.
     */
    private GestureDetector gestureDetector;

    public CanDoubleClickTextView(Context context) {
        super(context);
        init(context);
    }

    public CanDoubleClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CanDoubleClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event keeps the detector tracking, which it needs to
                // recognise the second tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The listener is checked again here because it can be set to null after the
                // detector was created.
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick(CanDoubleClickTextView.this);
                }
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a listener set, every event is consumed here and TextView's own touch handling,
        // such as click listeners, is skipped.
        if (onDoubleClickListener != null) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
