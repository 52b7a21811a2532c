package com.selmelia.weike.android.db.sysandappnotice;

import com.selmelia.andframe.bigapple.db.BasicDao2;

/**
 * Declares nothing of its own; every operation comes from BasicDao2.
 */
public class NoticeCategoryMsgDetailDaoAdapter extends BasicDao2 {
}
