/*
 * Empty subclass of BasicDao2; every operation it offers is inherited unchanged.
 */
package com.selmelia.weike.android.db;

import com.selmelia.andframe.bigapple.db.BasicDao2;

public class SubscriptionDaoAdapter extends BasicDao2 {
}
