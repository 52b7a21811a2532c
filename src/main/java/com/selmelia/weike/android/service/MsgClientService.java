package com.selmelia.weike.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import net.zdsoft.weixinserver.message.common.AbstractMessage;

import java.io.IOException;

/**
 * 即时消息服务：主界面启动并绑定，通过MsgClient向消息服务器发消息并等待回应。
 * 应用中没有消息服务器的地址配置，客户端处于未连接状态，发送时报告未连接
 */
public class MsgClientService extends Service {

    public class MBinder extends Binder {
        public MsgClientService getService() {
            return MsgClientService.this;
        }
    }

    /**
     * 消息客户端
     */
    public static class MsgClient {

        /**
         * 发送消息并等待对方回应
         *
         * @throws IOException 没有可连接的消息服务器
         */
        public AbstractMessage sendMessage2WaitResponse(String destUserId, String messageId,
                AbstractMessage requestMessage, long timeoutMillis) throws IOException {
            throw new IOException("未连接消息服务器，消息" + messageId + "无法发送给" + destUserId);
        }
    }

    private final MBinder binder = new MBinder();
    private final MsgClient msgClient = new MsgClient();

    public MsgClient getMsgClient() {
        return msgClient;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
