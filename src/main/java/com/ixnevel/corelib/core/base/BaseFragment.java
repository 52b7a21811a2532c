/*
 * Base fragment that inflates a subclass layout, lets the subclass wire its views, and then starts
 * the first data load. The lifecycle order is fixed: onCreateView stores the root view, and
 * onViewCreated calls setupViews, registers with the EventBusManager singleton and calls onRefresh
 * with the first-load state. onDestroyView unregisters. Subclasses override onRefresh(int) and
 * onLoadMoreRequested to request data, calling super so that mRefreshState records which kind of
 * load is in flight. The swipe-refresh and list helpers find their views by type rather than id,
 * by walking the root view tree.
 */
package com.ixnevel.corelib.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ui.adapter.BaseAdapter;
import com.ixnevel.corelib.core.EventBusManager;

/**
 * Fragment 基类：加载 getFragmentLayoutId() 的布局，setupViews() 之后做首次加载（onRefresh(1)），
 * 提供布局中的下拉刷新和列表，并在视图存在期间接收 EventBusManager 的事件。
 */
public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseAdapter.RequestLoadMoreListener, EventBusManager.OnEventListener {

    /**
     * 当前的刷新状态：1 首次加载，2 下拉刷新，3 加载更多
     */
    protected int mRefreshState = BaseAdapter.REFRESH_STATE_FIRST;

    /**
     * Set in onCreateView and read by findViewById and the type lookups, so those helpers work
     * only after the view has been created.
     */
    private View mRootView;
    /**
     * Kept so the open and close refresh helpers can toggle the indicator; it stays null until
     * getSwipeRefreshLayout has been called.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    protected abstract int getFragmentLayoutId();

    protected abstract void setupViews();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getFragmentLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews runs before event registration and before the first onRefresh, so a
        // subclass's onRefresh can rely on views built here, such as its list and swipe layout.
        setupViews();
        EventBusManager.getInstance().register(this);
        onRefresh(BaseAdapter.REFRESH_STATE_FIRST);
    }

    @Override
    public void onDestroyView() {
        // Registration is paired with the view lifecycle rather than the fragment lifecycle, so
        // events stop before the views they would touch are torn down.
        EventBusManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * 布局中的下拉刷新控件
     *
     * @param isEnabled    是否可以下拉刷新
     * @param isRefreshing 是否立即显示刷新状态
     */
    protected SwipeRefreshLayout getSwipeRefreshLayout(boolean isEnabled, boolean isRefreshing) {
        // Takes the first SwipeRefreshLayout found by the depth-first walk, so in a layout with
        // two of them the earlier one in tree order is used.
        mSwipeRefreshLayout = findViewByType(mRootView, SwipeRefreshLayout.class);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setEnabled(isEnabled);
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
        return mSwipeRefreshLayout;
    }

    /**
     * 布局中的列表，使用线性布局
     *
     * @param orientation RecyclerView.VERTICAL 或 RecyclerView.HORIZONTAL
     * @param hasDivider  是否显示分割线
     */
    protected RecyclerView getLinearLayoutRecyclerView(int orientation, boolean hasDivider) {
        // Uses the same depth-first lookup. Each call sets a new layout manager and, when
        // hasDivider is true, adds one more divider decoration to the list.
        RecyclerView recyclerView = findViewByType(mRootView, RecyclerView.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), orientation, false));
        if (hasDivider) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), orientation));
        }
        return recyclerView;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The swipe layout's listener has no argument, so it is mapped to the pull state and
        // subclasses handle every kind of refresh in onRefresh(int).
        onRefresh(BaseAdapter.REFRESH_STATE_PULL);
    }

    /**
     * 刷新数据，子类重写并请求数据
     */
    protected void onRefresh(int refreshState) {
        // Subclasses call super first so that, when the response arrives, mRefreshState tells
        // whether it belongs to a first load, a pull or a load-more.
        mRefreshState = refreshState;
    }

    /**
     * 加载更多，子类重写并请求下一页
     */
    @Override
    public void onLoadMoreRequested() {
        mRefreshState = BaseAdapter.REFRESH_STATE_LOAD_MORE;
    }

    /**
     * 处理 EventBusManager 的事件
     */
    @Override
    public void onEventHandler(EventBusManager.MessageEvent event) {
    }

    /**
     * Both this and openSwipeRefreshLayoutRefresh do nothing until getSwipeRefreshLayout has
     * stored the widget.
     */
    protected void closeSwipeRefreshLayoutRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    protected void openSwipeRefreshLayoutRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    /**
     * Pre-order depth-first search: the view itself is tested first, then each child subtree in
     * index order, and the first match is returned, or null when there is none. For example, with
     * a root LinearLayout holding a FrameLayout that wraps a RecyclerView, the call recurses into
     * the FrameLayout and returns that RecyclerView.
     */
    private static <V extends View> V findViewByType(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V child = findViewByType(group.getChildAt(i), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
