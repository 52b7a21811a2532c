/*
 * Items are not exposed: getItem always returns null, and each item id equals its position.
 */
package com.selmelia.weike.android.adapter;

import android.widget.BaseAdapter;

/**
 * 列表适配器基类：子类只需实现getCount和getView
 */
public abstract class MBaseAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
