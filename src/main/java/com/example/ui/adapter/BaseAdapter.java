/*
 * Drives a RecyclerView of one item layout, plus an optional load-more footer row and a whole-list
 * empty page. Callers feed results through refreshUIAccordingToTheCorrectState or
 * refreshUIAccordingToTheErrorState. These set the shared flags (mHasMoreData, mIsLoading,
 * mLoadMoreFailed, mShowEmptyView) that getItemCount and getItemViewType read to decide which rows
 * exist. Binding the footer is what fires onLoadMoreRequested, so paging starts when the footer is
 * bound, and mIsLoading limits it to one request until a refresh method clears the flag.
 * Subclasses fill each item row in convert.
 */
package com.example.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.ui.utils.DisplayUtil;
import com.galnerex.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：一种条目布局，带加载更多的底部条和空数据页面
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * 首次加载
     */
    public static final int REFRESH_STATE_FIRST = 1;
    /**
     * 下拉刷新
     */
    public static final int REFRESH_STATE_PULL = 2;
    /**
     * 加载更多
     */
    public static final int REFRESH_STATE_LOAD_MORE = 3;

    /**
     * View types: item rows, the single footer row after the last item, and the empty page that
     * replaces all rows.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_EMPTY = 2;

    protected Context mBaseContext;

    private final int mLayoutResId;
    private final List<T> mData;
    private View mEmptyView;
    private boolean mShowEmptyView;

    private boolean mLoadMoreEnable;
    /**
     * Starts true so the footer can show before the first result; each successful refresh sets it
     * to whether that page returned any rows.
     */
    private boolean mHasMoreData = true;
    /**
     * Set when the footer bind fires a load-more request and cleared by either refresh method, so
     * rebinding the footer in between does not request again.
     */
    private boolean mIsLoading;
    private boolean mLoadMoreFailed;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private OnRecyclerViewItemClickListener mOnRecyclerViewItemClickListener;

    public BaseAdapter(Context context, int layoutResId, List<T> data) {
        mBaseContext = context;
        mLayoutResId = layoutResId;
        // A null list becomes a new empty list, so mData is never null; a non-null list is kept
        // and changed in place, not copied.
        mData = data == null ? new ArrayList<T>() : data;
    }

    /**
     * Fills one item row; called only for item positions, with the element of mData at that same
     * position.
     */
    protected abstract void convert(BaseViewHolder viewHolder, T item);

    public List<T> getData() {
        return mData;
    }

    public void openLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mRequestLoadMoreListener = listener;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnRecyclerViewItemClickListener = listener;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
    }

    /**
     * 数据为空时调用，子类可设置自己的空页面
     */
    public void setEmptyDataView() {
        // Default empty page: centered text with 48dp padding above and below; it replaces
        // whatever empty view was set before.
        TextView emptyView = new TextView(mBaseContext);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(mBaseContext, 48);
        emptyView.setPadding(0, padding, 0, padding);
        setEmptyView(emptyView);
    }

    /**
     * 请求成功后刷新列表：加载更多时追加，否则替换数据
     */
    public void refreshUIAccordingToTheCorrectState(int refreshState, List<T> data, RecyclerView recyclerView) {
        mIsLoading = false;
        mLoadMoreFailed = false;
        // A null or empty page means no more data, which hides the footer; for example, a
        // load-more that returns 0 rows ends paging.
        mHasMoreData = data != null && !data.isEmpty();
        if (refreshState == REFRESH_STATE_LOAD_MORE) {
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        } else {
            // mData 可能就是调用方传入的 data
            List<T> newData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
            // Copying before the clear matters: if data is the same list object as mData, clearing
            // first would empty it and the new page would be lost.
            mData.clear();
            mData.addAll(newData);
            // Only a replace can switch the empty page on or off; a load-more never changes
            // mShowEmptyView.
            mShowEmptyView = mData.isEmpty();
            if (mShowEmptyView) {
                setEmptyDataView();
            }
            notifyDataSetChanged();
            // Replacing data jumps back to the top, so recyclerView must not be null on this
            // branch; the load-more branch never touches it.
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 请求失败：加载更多失败时底部条显示重试
     */
    public void refreshUIAccordingToTheErrorState(int refreshState) {
        mIsLoading = false;
        // Only a load-more failure turns the footer into a retry row; for other states the rows
        // stay as they were and only the loading flag resets.
        if (refreshState == REFRESH_STATE_LOAD_MORE) {
            mLoadMoreFailed = true;
        }
        notifyDataSetChanged();
    }

    private boolean isShowEmptyView() {
        // All three must hold: the flag from the last replace, no rows now, and a view to show, so
        // a null mEmptyView never reaches onBindViewHolder.
        return mShowEmptyView && mData.isEmpty() && mEmptyView != null;
    }

    private boolean isShowFooter() {
        // The footer needs paging turned on, more data expected and at least one row, so an empty
        // list never shows a lone footer.
        return mLoadMoreEnable && mHasMoreData && !mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isShowEmptyView()) {
            return 1;
        }
        // Example: 10 rows with the footer shown gives 11, with the footer at position 10; the
        // empty page alone gives 1.
        return mData.size() + (isShowFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmptyView()) {
            return TYPE_EMPTY;
        }
        // The footer is the one position just past the last item, which exists only when
        // isShowFooter made the count one larger.
        if (position == mData.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            FrameLayout container = new FrameLayout(mBaseContext);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolder(container);
        }
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(createFooterView());
        }
        View itemView = LayoutInflater.from(mBaseContext).inflate(mLayoutResId, parent, false);
        final BaseViewHolder holder = new BaseViewHolder(itemView);
        itemView.setOnClickListener(v -> {
            // The position is read at click time, so it follows later inserts and removals;
            // NO_POSITION means the holder is no longer bound to a row.
            int position = holder.getAdapterPosition();
            if (mOnRecyclerViewItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnRecyclerViewItemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_EMPTY) {
            FrameLayout container = (FrameLayout) holder.itemView;
            container.removeAllViews();
            // A View can have only one parent, so mEmptyView is detached from any earlier
            // container before it is added here.
            if (mEmptyView.getParent() != null) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            container.addView(mEmptyView);
        } else if (viewType == TYPE_FOOTER) {
            bindFooterView(holder);
        } else {
            convert(holder, mData.get(position));
        }
    }

    /**
     * Builds the footer with child 0 as the progress bar and child 1 as the text, the order
     * bindFooterView reads back by index.
     */
    private View createFooterView() {
        LinearLayout footer = new LinearLayout(mBaseContext);
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setGravity(Gravity.CENTER);
        int padding = DisplayUtil.dip2px(mBaseContext, 12);
        footer.setPadding(padding, padding, padding, padding);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ProgressBar progressBar = new ProgressBar(mBaseContext);
        int size = DisplayUtil.dip2px(mBaseContext, 20);
        footer.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        TextView textView = new TextView(mBaseContext);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = DisplayUtil.dip2px(mBaseContext, 8);
        footer.addView(textView, textLp);
        return footer;
    }

    private void bindFooterView(BaseViewHolder holder) {
        LinearLayout footer = (LinearLayout) holder.itemView;
        View progressBar = footer.getChildAt(0);
        TextView textView = (TextView) footer.getChildAt(1);
        // Failed state waits for a tap; the tap clears the flag and rebinds the footer row, which
        // then takes the else branch and requests again.
        if (mLoadMoreFailed) {
            progressBar.setVisibility(View.GONE);
            textView.setText("加载失败，点击重试");
            footer.setOnClickListener(v -> {
                mLoadMoreFailed = false;
                notifyItemChanged(mData.size());
            });
        } else {
            progressBar.setVisibility(View.VISIBLE);
            textView.setText("正在加载...");
            footer.setOnClickListener(null);
            // The request fires from binding, so it runs each time the footer is bound while not
            // already loading and a listener is set.
            if (!mIsLoading && mRequestLoadMoreListener != null) {
                mIsLoading = true;
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        }
    }

    /**
     * 加载更多监听
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * 条目点击监听
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
