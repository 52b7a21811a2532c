/*
 * Listens for a remark-name change broadcast and passes the user id and the new name to the page
 * that supplied the callback.
 */
package com.selmelia.weike.android.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 备注名修改广播：把新的备注名交给当前界面刷新显示
 */
public class RemarkNameModifyReceiver extends BroadcastReceiver {

    public static final String ACTION = "action.remark.name.modify";
    /** 被修改备注的用户id */
    public static final String EXTRA_TARGET_ID = "targetId";
    /** 新的显示名 */
    public static final String EXTRA_REMARK_NAME = "remarkName";

    public interface ChangeNameInPage {
        void callBack(String targetId, String newRemarkName);
    }

    private final ChangeNameInPage changeNameInPage;

    /**
     * The page supplies the callback, and the receiver keeps it for as long as the receiver
     * exists.
     */
    public RemarkNameModifyReceiver(ChangeNameInPage changeNameInPage) {
        this.changeNameInPage = changeNameInPage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String targetId = intent.getStringExtra(EXTRA_TARGET_ID);
        String remarkName = intent.getStringExtra(EXTRA_REMARK_NAME);
        // The callback runs only when both extras are present and a callback was given; otherwise
        // the broadcast is ignored.
        if (targetId != null && remarkName != null && changeNameInPage != null) {
            changeNameInPage.callBack(targetId, remarkName);
        }
    }
}
