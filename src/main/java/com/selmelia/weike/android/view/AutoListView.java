/*
 * A ListView with pull-to-refresh through a text header and load-more through a text footer.
 * onTouchEvent tracks a downward pull that starts at the top of the list and calls the refresh
 * listener when the pull is released past a threshold. Reaching the last row when scrolling stops,
 * or tapping the footer, calls the load listener through startLoad(). Caller and list share state
 * through a fixed order of calls: finish a refresh with onRefreshComplete(), finish a load with
 * onLoadComplete(), then report the page size with setResultSize() or report a failure with
 * setLoadError().
 */
package com.selmelia.weike.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、滑到底部自动加载更多的列表。
 * 每次加载后调用setResultSize告知本次条数：不足一页表示已全部加载。
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /** 下拉超过该距离（dp）松开即刷新 */
    private static final int PULL_DISTANCE_DP = 60;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * The pull threshold in pixels; for example 60dp at density 2 is 120px.
     */
    private final int pullDistance;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;

    private int pageSize = 10;
    private String loadFullText = "已全部加载";
    private String noDataText = "暂无数据";

    private boolean refreshing;
    private boolean loading;
    private boolean loadEnable = true;
    /**
     * -1 means no pull is being tracked; any other value is the touch Y where tracking began.
     */
    private float downY = -1;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public AutoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        pullDistance = (int) (PULL_DISTANCE_DP * density);
        int padding = (int) (12 * density);

        headerView = createTipView(context, padding);
        headerView.setVisibility(View.GONE);
        // Added as a non-selectable header, so it is counted by getHeaderViewsCount() and excluded
        // from the data rows.
        addHeaderView(headerView, null, false);

        footerView = createTipView(context, padding);
        footerView.setText("加载更多");
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoad();
            }
        });
        // A tap on the footer gives a manual way to load more or retry, subject to the same guards
        // as an automatic load.
        addFooterView(footerView, null, false);

        setOnScrollListener(this);
    }

    private static TextView createTipView(Context context, int padding) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.parseColor("#999999"));
        return textView;
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 全部加载完时底部显示的文字，为空则不显示
     */
    public void setLoadFullText(String loadFullText) {
        this.loadFullText = loadFullText;
    }

    /**
     * 没有数据时显示的提示文字
     */
    public void setNoDataSchoolNoticeImage(String noDataText) {
        this.noDataText = noDataText;
    }

    /**
     * 显示或隐藏“正在刷新”
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        if (refreshing) {
            headerView.setText("正在刷新...");
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    public void onLoadComplete() {
        loading = false;
    }

    public void setLoadError() {
        // Reopens loading so the footer can retry; a retry still waits until onLoadComplete() has
        // cleared the loading flag.
        loadEnable = true;
        footerView.setVisibility(View.VISIBLE);
        footerView.setText("加载失败，点击重试");
    }

    /**
     * 本次加载的条数：不足一页时不再加载更多
     */
    public void setResultSize(int resultSize) {
        // Adapter count minus header and footer views gives the number of data rows, and a missing
        // adapter counts as zero.
        int dataCount = getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        // For example, with pageSize 10: no rows and a result of 0 shows the no-data text, a
        // result of 7 shows the all-loaded text and stops loading, and a result of 10 keeps
        // load-more active.
        if (dataCount <= 0 && resultSize == 0) {
            loadEnable = false;
            footerView.setVisibility(View.VISIBLE);
            footerView.setText(noDataText);
        } else if (resultSize < pageSize) {
            loadEnable = false;
            footerView.setText(loadFullText);
            // An empty or null all-loaded text hides the footer completely.
            footerView.setVisibility(loadFullText == null || loadFullText.length() == 0 ? View.GONE : View.VISIBLE);
        } else {
            loadEnable = true;
            footerView.setVisibility(View.VISIBLE);
            footerView.setText("加载更多");
        }
    }

    private void startLoad() {
        // Blocks overlapping loads, loading during a refresh, loading after the last page, and
        // loading with no listener.
        if (loading || refreshing || !loadEnable || onLoadListener == null) {
            return;
        }
        // Stays true until onLoadComplete(); until then, footer taps and scroll-end events are
        // ignored.
        loading = true;
        footerView.setText("正在加载...");
        onLoadListener.onLoad();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull is tracked only if the gesture starts while the first row is visible.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Starts tracking mid-gesture when a scroll up brings the list to its top, so the
                // pull distance counts from that point.
                if (downY < 0 && getFirstVisiblePosition() == 0) {
                    downY = ev.getY();
                }
                if (downY >= 0 && !refreshing && ev.getY() - downY > 0) {
                    headerView.setVisibility(View.VISIBLE);
                    // For example, with a 120px threshold, dragging 80px shows "下拉刷新" and dragging
                    // 130px shows "松开刷新".
                    headerView.setText(ev.getY() - downY > pullDistance ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downY >= 0 && !refreshing) {
                    // Only a real release past the threshold refreshes; ACTION_CANCEL or a short
                    // pull just hides the header.
                    if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() - downY > pullDistance
                            && onRefreshListener != null) {
                        setRefreshing(true);
                        onRefreshListener.onRefresh();
                    } else {
                        headerView.setVisibility(View.GONE);
                    }
                }
                // Reset for every ending gesture, so the next one must qualify again.
                downY = -1;
                break;
            default:
                break;
        }
        // The event always reaches ListView as well, so normal scrolling still happens during a
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount() includes the header and footer, so this fires when the footer row is visible
        // as scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
