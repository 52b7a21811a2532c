package com.selmelia.weike.android.enums;

/**
 * 分享类型
 */
public enum ShareTypeEnum {
    /**
     * Values 1 to 9 in order; there is no reverse lookup here.
     */
    SHARE(1), // 分享
    NOTICE(2), // 通知
    COMMENT(3), // 评论
    PRAISE(4), // 赞
    TEW(5), // 图文
    DOC(6), // 文档
    WEB(7), // 网页
    VIDEO(8), // 视频
    VOTE(9); // 投票

    private int value;

    ShareTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
