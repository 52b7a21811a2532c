package com.selmelia.weike.android.db.chat;

import com.selmelia.andframe.bigapple.db.BasicDao2;

/**
 * Declares nothing of its own; every operation comes from BasicDao2.
 */
public class MsgGroupAtDao extends BasicDao2 {
}
