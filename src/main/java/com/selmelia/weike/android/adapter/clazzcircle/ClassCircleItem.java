/*
 * Computes the row's layout slot once, from the share type, in the constructor. The GroupShare is
 * attached afterwards through its setter and may stay null.
 */
package com.selmelia.weike.android.adapter.clazzcircle;

import com.selmelia.weike.android.entity.GroupShare;
import com.selmelia.weike.android.enums.ShareTypeEnum;

/**
 * 班级圈列表的一行：类型为分享类型（0为顶部操作栏），缓存类型为列表项布局类型
 */
public class ClassCircleItem {

    /** 顶部操作栏 */
    public static final int CACHE_TYPE_OPERATION = 0;
    public static final int CACHE_TYPE_SHARE = 1;
    public static final int CACHE_TYPE_NOTICE = 2;
    public static final int CACHE_TYPE_IMAGE_AND_VOICE = 3;
    public static final int CACHE_TYPE_DOCUMENT = 4;
    /** 不认识的分享类型 */
    public static final int CACHE_TYPE_ELSE = 5;
    public static final int CACHE_TYPE_WEB = 6;
    public static final int CACHE_TYPE_VIDEO = 7;
    public static final int CACHE_TYPE_VOTE = 8;

    private final int type;
    private final int cacheType;
    /**
     * This field is mutable and not set by the constructor, so it is null until setGroupShare is
     * called.
     */
    private GroupShare groupShare;

    /**
     * @param type 分享类型（ShareTypeEnum的值），0为顶部操作栏
     */
    public ClassCircleItem(int type) {
        this.type = type;
        this.cacheType = toCacheType(type);
    }

    /**
     * Type 0 is tested before any share type, and a value matching none of them falls into
     * CACHE_TYPE_ELSE, so every input gets a slot from 0 to 8.
     */
    private static int toCacheType(int type) {
        if (type == 0) {
            return CACHE_TYPE_OPERATION;
        } else if (type == ShareTypeEnum.SHARE.getValue()) {
            return CACHE_TYPE_SHARE;
        } else if (type == ShareTypeEnum.NOTICE.getValue()) {
            return CACHE_TYPE_NOTICE;
        } else if (type == ShareTypeEnum.TEW.getValue()) {
            return CACHE_TYPE_IMAGE_AND_VOICE;
        } else if (type == ShareTypeEnum.DOC.getValue()) {
            return CACHE_TYPE_DOCUMENT;
        } else if (type == ShareTypeEnum.WEB.getValue()) {
            return CACHE_TYPE_WEB;
        } else if (type == ShareTypeEnum.VIDEO.getValue()) {
            return CACHE_TYPE_VIDEO;
        } else if (type == ShareTypeEnum.VOTE.getValue()) {
            return CACHE_TYPE_VOTE;
        }
        return CACHE_TYPE_ELSE;
    }

    /**
     * 布局类型的个数
     */
    public static int getCacheTypeCount() {
        // This must stay one above the largest CACHE_TYPE constant: the slots run from 0 to 8, and
        // a list adapter rejects view types at or above its type count. Adding a constant means
        // raising this number.
        return 9;
    }

    public int getType() {
        return type;
    }

    public int getCacheType() {
        return cacheType;
    }

    public GroupShare getGroupShare() {
        return groupShare;
    }

    public void setGroupShare(GroupShare groupShare) {
        this.groupShare = groupShare;
    }
}
