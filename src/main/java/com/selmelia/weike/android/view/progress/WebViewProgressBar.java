/*
 * A plain View that draws a horizontal bar in a fixed color across a share of its width.
 * updateProgress clamps the value to 0–100 and asks for a redraw, and onDraw fills that share from
 * the left over the full height.
 */
package com.selmelia.weike.android.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 网页加载进度条（细条）
 */
public class WebViewProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Always within 0–100 because of the clamp in updateProgress.
     */
    private int progress;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setColor(Color.parseColor("#2B8CE8"));
    }

    /**
     * @param progress 0-100
     */
    public void updateProgress(int progress) {
        // Out-of-range input is clamped; for example, 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dividing by the float 100f keeps fractional pixels; for example, width 1080 and progress
        // 40 give a 432px bar.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
