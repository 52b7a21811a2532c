/*
 * A vertical LinearLayout that stacks a header tip, the scrolling content (created by the
 * subclass, given weight 1) and a footer tip; both tips start 0px tall. onInterceptTouchEvent
 * records where a touch starts and takes over the gesture once a move passes the touch slop in a
 * direction that the mode allows and the subclass says is ready. onTouchEvent then grows the
 * matching tip to half the finger distance. On release past 60dp it sets refreshing, shows the tip
 * at 48dp and calls the listener. While refreshing, no new pull starts until onRefreshComplete
 * clears the flag and collapses both tips.
 */
package com.selmelia.weike.android.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：顶部、底部各有一个提示条，拉过一定距离松开即回调刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** 不能拉动 */
        DISABLED,
        /** 只能下拉（刷新） */
        PULL_FROM_START,
        /** 只能上拉（加载更多） */
        PULL_FROM_END,
        /** 两者都可 */
        BOTH;

        /**
         * True for the modes that allow pulling down from the top.
         */
        boolean canPullStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        /**
         * True for the modes that allow pulling up from the bottom.
         */
        boolean canPullEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * One listener receives both directions; setRefreshing also calls the pull-down method.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 拉动超过该距离（dp）松开即刷新 */
    private static final int REFRESH_DISTANCE_DP = 60;
    /** 手指移动距离与提示条高度之比 */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    /**
     * The system's minimum move before a touch counts as a drag; smaller moves stay with the
     * content.
     */
    private final int touchSlop;
    /**
     * The pull distance in pixels, after friction, that triggers a refresh on release; for
     * example, 120px at density 2.
     */
    private final int refreshDistance;
    /**
     * Fixed tip height while refreshing or loading, 48dp.
     */
    private final int tipHeight;

    /**
     * By default only pulling down is allowed; setMode changes this.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    /**
     * While true, onInterceptTouchEvent returns false, so no new pull starts until
     * onRefreshComplete.
     */
    private boolean refreshing;

    /** 0 没有拉动，1 下拉，2 上拉 */
    private int pulling;
    /**
     * Set on ACTION_DOWN in onInterceptTouchEvent and read again in onTouchEvent to measure the
     * drag.
     */
    private float initialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (REFRESH_DISTANCE_DP * density);
        tipHeight = (int) (48 * density);

        headerView = createTipView(context);
        // A height of 0 hides the header until a pull or refresh sets its height.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // createRefreshableView runs inside this constructor, before the body of any subclass
        // constructor.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the content all the height the two tips leave.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        footerView = createTipView(context);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView createTipView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor("#999999"));
        return textView;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 内容已在顶部，可以下拉 */
    protected abstract boolean isReadyForPullStart();

    /** 内容已在底部，可以上拉 */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 显示“正在刷新”并回调下拉刷新
     */
    public void setRefreshing() {
        // A repeat call while already refreshing does nothing and does not call the listener
        // again.
        if (refreshing) {
            return;
        }
        refreshing = true;
        headerView.setText("正在刷新...");
        setTipHeight(headerView, tipHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    /**
     * 刷新（或加载）结束，收起提示条
     */
    public void onRefreshComplete() {
        // Collapses both tips whichever direction started the refresh, and clears pulling so the
        // next touch starts fresh.
        refreshing = false;
        pulling = 0;
        setTipHeight(headerView, 0);
        setTipHeight(footerView, 0);
    }

    private void setTipHeight(TextView tipView, int height) {
        // The cast holds because the constructor added both tips with LinearLayout.LayoutParams.
        LayoutParams params = (LayoutParams) tipView.getLayoutParams();
        params.height = height;
        tipView.setLayoutParams(params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing or DISABLED, every event goes on to the content, so it scrolls
        // normally.
        if (refreshing || mode == Mode.DISABLED) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch resets the pull state and records its start point.
                initialY = event.getY();
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                // A positive dy means the finger moved down. It must pass the slop and the content
                // must be at its top; for example, with a 24px slop, a 30px drag down on a list at
                // the top sets pulling to 1.
                if (dy > touchSlop && mode.canPullStart() && isReadyForPullStart()) {
                    pulling = 1;
                } else if (dy < -touchSlop && mode.canPullEnd() && isReadyForPullEnd()) {
                    pulling = 2;
                }
                break;
            default:
                break;
        }
        // Once pulling is set, this returns true, and the rest of the gesture goes to onTouchEvent
        // instead of the content.
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an active pull, the layout falls back to LinearLayout's own handling.
        if (pulling == 0) {
            return super.onTouchEvent(event);
        }
        // Half the finger travel since the start, slop included; for example, a 300px drag gives
        // 150, which is past a 120px refreshDistance, so the tip reads "release".
        int distance = (int) (Math.abs(event.getY() - initialY) / FRICTION);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pulling == 1) {
                    headerView.setText(distance > refreshDistance ? "松开刷新" : "下拉刷新");
                    // The tip height follows the drag directly, so the tip grows as the finger
                    // moves.
                    setTipHeight(headerView, distance);
                } else {
                    footerView.setText(distance > refreshDistance ? "松开加载更多" : "上拉加载更多");
                    setTipHeight(footerView, distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The direction is saved before pulling is cleared, because the branch below still
                // needs it.
                int direction = pulling;
                pulling = 0;
                // Only a real release past the threshold triggers a refresh; ACTION_CANCEL or a
                // short pull just collapses both tips.
                if (event.getAction() == MotionEvent.ACTION_UP && distance > refreshDistance) {
                    refreshing = true;
                    if (direction == 1) {
                        headerView.setText("正在刷新...");
                        setTipHeight(headerView, tipHeight);
                        if (onRefreshListener != null) {
                            onRefreshListener.onPullDownToRefresh(this);
                        }
                    } else {
                        footerView.setText("正在加载...");
                        setTipHeight(footerView, tipHeight);
                        if (onRefreshListener != null) {
                            onRefreshListener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    setTipHeight(headerView, 0);
                    setTipHeight(footerView, 0);
                }
                return true;
            default:
                // Other actions, such as extra pointers, are consumed during a pull so the content
                // does not receive them.
                return true;
        }
    }
}
