/*
 * Feeds a list of selectable identities, each row built in code rather than inflated: an avatar,
 * the real name followed by the user type's description, and a check mark. The row whose sequence
 * matches the logged-in user's is checked. Tapping any row hands its SelectUserDto and the dialog
 * given at construction to MyClickListener. After setLoginedUser, a row shows the new mark only
 * when it is next bound.
 */
package com.selmelia.weike.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.SelectUserDto;
import com.selmelia.weike.android.enums.ImageEnums;
import com.selmelia.weike.android.enums.UserType;
import com.selmelia.weike.android.util.BitmapUtils;
import com.selmelia.weike.android.view.LoginDialog;

import java.util.List;

/**
 * 切换身份列表：头像、姓名、身份，当前身份打勾
 */
public class LoginDialogListAdapter extends BaseAdapter {

    public interface MyClickListener {
        /**
         * Receives the tapped entry together with the dialog passed to the adapter's constructor.
         */
        void click(SelectUserDto selectUserDto, LoginDialog dialog);
    }

    private final Context context;
    private final List<SelectUserDto> userList;
    private final LoginDialog dialog;
    private final MyClickListener clickListener;
    private LoginedUser loginedUser;

    public LoginDialogListAdapter(Context context, List<SelectUserDto> userList, LoginedUser loginedUser,
            LoginDialog dialog, MyClickListener clickListener) {
        this.context = context;
        this.userList = userList;
        this.loginedUser = loginedUser;
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    public void setLoginedUser(LoginedUser loginedUser) {
        this.loginedUser = loginedUser;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public SelectUserDto getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Sizes are given in dp and converted to pixels by screen density; at density 2.0 the
            // padding is 24 px and the avatar is 80 px square.
            float density = context.getResources().getDisplayMetrics().density;
            int padding = (int) (12 * density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setPadding(padding, padding, padding, padding);
            holder = new ViewHolder();
            holder.icon = new ImageView(context);
            int iconSize = (int) (40 * density);
            layout.addView(holder.icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            holder.name = new TextView(context);
            holder.name.setTextSize(16);
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.name.setPadding(padding, 0, padding, 0);
            // Zero width with weight 1 lets the name take all the space left between the avatar
            // and the check mark, so the mark sits at the right edge.
            layout.addView(holder.name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            holder.check = new TextView(context);
            holder.check.setText("✓");
            holder.check.setTextSize(18);
            holder.check.setTextColor(Color.parseColor("#2B8CE8"));
            layout.addView(holder.check);
            convertView = layout;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SelectUserDto user = getItem(position);
        UserType userType = (UserType) user.getUserType();
        // Shows "name（description）" with full-width brackets, or the bare name when the user type
        // is null.
        holder.name.setText(user.getRealName() + (userType == null ? "" : "（" + userType.getDescription() + "）"));
        BitmapUtils.loadImg4Url(context, holder.icon, user.getIconUrl(), ImageEnums.AVATAR_SMALL_C);
        // The entry's sequence is turned into text before it is compared with the logged-in
        // user's. With no logged-in user, no row is checked.
        boolean current = loginedUser != null && String.valueOf(user.getSequence()).equals(loginedUser.getSequence());
        // INVISIBLE rather than GONE keeps the mark's space, so the names line up in every row.
        holder.check.setVisibility(current ? View.VISIBLE : View.INVISIBLE);
        // The listener is set on every bind, not only on creation, because a recycled row must
        // report the entry it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.click(user, dialog);
                }
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView check;
    }
}
