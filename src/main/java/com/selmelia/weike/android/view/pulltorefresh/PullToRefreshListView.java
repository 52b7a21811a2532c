/*
 * Provides the ListView content for the pull-to-refresh container and tells it when the list is
 * scrolled to its top or bottom. It compares the visible positions and the first or last child's
 * edges against the list padding, and an empty list counts as ready in both directions.
 */
package com.selmelia.weike.android.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The same attributes are passed to the inner ListView, so list attributes set in XML
        // apply to it.
        ListView listView = new ListView(context, attrs);
        // The inner list gets the framework's standard list id.
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // With no items or no laid-out children there is nothing to scroll, so a pull is allowed.
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        View first = listView.getChildAt(0);
        // Ready only when item 0 is visible and its top edge has not scrolled above the top
        // padding; for example, with paddingTop 0, a top of -5 returns false.
        return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        // An empty list allows pulling up as well as down.
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        View last = listView.getChildAt(listView.getChildCount() - 1);
        // Ready only when the last item is visible and its bottom fits above the bottom padding,
        // so the list is fully scrolled to the end.
        return listView.getLastVisiblePosition() == listView.getCount() - 1
                && last.getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }
}
