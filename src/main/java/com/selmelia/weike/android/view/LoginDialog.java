/*
 * A dialog for switching identity, with a fixed title above a list of the account's identities.
 * The list is filled by LoginDialogListAdapter, which gets the identities, the logged-in user,
 * this dialog and the click listener. notiftData() passes the adapter a new logged-in user and
 * redraws the list.
 */
package com.selmelia.weike.android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selmelia.weike.android.adapter.LoginDialogListAdapter;
import com.selmelia.weike.android.entity.LoginedUser;
import com.selmelia.weike.android.entity.SelectUserDto;

import java.util.List;

/**
 * 切换身份对话框：列出同一账号下的各身份，当前身份打勾
 */
public class LoginDialog extends Dialog {

    private final LoginDialogListAdapter adapter;

    public LoginDialog(Context context, int theme, List<SelectUserDto> userList,
            LoginDialogListAdapter.MyClickListener clickListener, LoginedUser loginedUser) {
        // The theme is passed through from the caller, so the window styling comes from that theme
        // and not from this class.
        super(context, theme);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText("切换身份");
        title.setTextSize(17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        int padding = (int) (14 * density);
        title.setPadding(padding, padding, padding, padding);
        layout.addView(title);

        ListView listView = new ListView(context);
        adapter = new LoginDialogListAdapter(context, userList, loginedUser, this, clickListener);
        listView.setAdapter(adapter);
        // Wrap-content height lets the dialog size itself to the list's content.
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 切换成功后刷新列表中的当前身份
     */
    public void notiftData(LoginedUser loginedUser) {
        adapter.setLoginedUser(loginedUser);
        // Without this call the list would keep showing the old identity state until it next
        // redraws.
        adapter.notifyDataSetChanged();
    }
}
