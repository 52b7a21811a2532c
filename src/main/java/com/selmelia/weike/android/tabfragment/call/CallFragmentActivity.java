package com.selmelia.weike.android.tabfragment.call;

import android.support.v4.app.FragmentActivity;

/**
 * 可接收其中fragment所发命令的activity（命令值见CommandEnum）
 */
public class CallFragmentActivity extends FragmentActivity {

    /**
     * 接收fragment发来的命令，子类按需处理
     * 
     * @param command 命令
     * @param data 命令所带的数据
     * @return 是否处理了该命令
     */
    public boolean callByFragment(int command, Object... data) {
        // The default handles nothing. Subclasses return true for the commands they act on.
        return false;
    }
}
