package com.selmelia.weike.android.enums;

/**
 * 分享类型
 */
public enum ShareTypeEnum {
    SHARE(1), // 分享
    NOTICE(2), // 通知
    COMMENT(3), // 评论
    PRAISE(4), // 赞
    TEW(5), // 图文
    WEB(6), // 网页
    DOC(7), // 文档
    VOTE(8), // 投票
    VIDEO(9); // 视频

    private int value;

    ShareTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
