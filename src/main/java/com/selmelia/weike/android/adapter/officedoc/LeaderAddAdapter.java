/*
 * Shows picked contacts as small vertical cells, each a 44dp avatar above a one-line name, and
 * removes a contact when its cell is tapped. The owner fills the adapter through
 * notifyDataSetChanged(List), which copies the contacts into the adapter's own list. Later taps
 * shrink that same list, and getDatas exposes it so the caller can read which contacts are still
 * picked.
 */
package com.selmelia.weike.android.adapter.officedoc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.weike.android.entity.officedoc.OfficeContact;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 加签选中的负责人：头像和姓名，点击可移除
 */
public class LeaderAddAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Owned by the adapter. The caller's list is copied in, so removals made by tapping leave the
     * caller's list untouched.
     */
    private final List<OfficeContact> datas = new ArrayList<OfficeContact>();

    public LeaderAddAdapter(Context context) {
        this.context = context;
    }

    /**
     * 用新选中的负责人替换列表并刷新
     */
    public void notifyDataSetChanged(List<OfficeContact> contacts) {
        datas.clear();
        // A null argument leaves the list empty instead of failing.
        if (contacts != null) {
            datas.addAll(contacts);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so it reflects removals made by taps. Changes made
     * through it appear on screen only after a refresh.
     */
    public List<OfficeContact> getDatas() {
        return datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public OfficeContact getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so after a removal every later item's id drops by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Density turns dp into pixels: at density 2.0 the padding of 6 becomes 12 px and the
            // avatar size of 44 becomes 88 px.
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (6 * density);
            layout.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.icon = new ImageView(context);
            int size = (int) (44 * density);
            layout.addView(holder.icon, new LinearLayout.LayoutParams(size, size));
            holder.name = new TextView(context);
            holder.name.setTextSize(12);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setSingleLine(true);
            holder.name.setGravity(Gravity.CENTER);
            layout.addView(holder.name);
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OfficeContact contact = getItem(position);
        holder.name.setText(contact.getName());
        BitmapUtils.loadImg4Url(context, holder.icon, contact.getIcon(), ImageEnums.AVATAR_SMALL_C);
        // A new listener is set on every bind so that the captured position matches the contact
        // now shown in a recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing by index shifts the later contacts down one place. The refresh then
                // rebinds each visible cell with its new position.
                datas.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
