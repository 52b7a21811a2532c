package net.zdsoft.weixinserver.message.common;

import java.io.Serializable;

/**
 * 消息服务器的消息基类，具体消息由子类定义
 */
public abstract class AbstractMessage implements Serializable {
}
