/*
 * Bound service holding one MsgClient, which sends request messages to a message server over a
 * single socket of serialized object arrays and blocks for the matching reply. The connection is
 * made lazily on the first send: read the host:port property, open the socket, write a LOGIN
 * frame, start a daemon reader thread. The reader routes RESP frames by messageId to the queue the
 * waiting sender registered. A write or read error closes the socket and clears the stream, so the
 * next send reconnects; onDestroy closes the current socket.
 */
package com.selmelia.weike.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.selmelia.andframe.bigapple.utils.Validators;
import com.selmelia.weike.android.helper.ApplicationConfigHelper;

import net.zdsoft.weixinserver.message.common.AbstractMessage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 即时消息服务：主界面启动并绑定，通过MsgClient向消息服务器发消息并等待回应。
 * 消息服务器地址取自系统属性 weike.msgServer（"主机:端口"）；没有设置时客户端处于未连接状态，发送时报告未连接。
 * 与服务器之间逐条传对象数组：{"LOGIN", 本人userId}、{"REQ", userId, messageId, 消息}、{"RESP", userId, messageId, 消息}，
 * 发出时userId是对方，收到时userId是发来的人
 */
public class MsgClientService extends Service {

    /** 消息服务器地址（"主机:端口"）的系统属性 */
    public static final String MSG_SERVER_PROPERTY = "weike.msgServer";

    /**
     * Local binder that hands in-process clients the service instance itself.
     */
    public class MBinder extends Binder {
        public MsgClientService getService() {
            return MsgClientService.this;
        }
    }

    /**
     * 消息客户端
     */
    public static class MsgClient {

        private Socket socket;
        private ObjectOutputStream out;
        /**
         * One single-slot queue per message in flight, keyed by messageId; senders and the reader
         * thread use the map concurrently.
         */
        private final Map<String, BlockingQueue<AbstractMessage>> waitings = new ConcurrentHashMap<String, BlockingQueue<AbstractMessage>>();

        /**
         * 发送消息并等待对方回应
         *
         * @throws IOException 没有可连接的消息服务器
         * @throws TimeoutException 对方在timeoutMillis内没有回应
         */
        public AbstractMessage sendMessage2WaitResponse(String destUserId, String messageId,
                AbstractMessage requestMessage, long timeoutMillis) throws IOException, TimeoutException, InterruptedException {
            // Registered before sending so a quick reply can't arrive before its queue exists.
            BlockingQueue<AbstractMessage> waiting = new ArrayBlockingQueue<AbstractMessage>(1);
            waitings.put(messageId, waiting);
            try {
                send(new Object[] {"REQ", destUserId, messageId, requestMessage}, destUserId, messageId);
                // poll returns null on timeout, turned into TimeoutException; an interrupt
                // surfaces as InterruptedException.
                AbstractMessage respMessage = waiting.poll(timeoutMillis, TimeUnit.MILLISECONDS);
                if (respMessage == null) {
                    throw new TimeoutException("消息" + messageId + "在" + timeoutMillis + "毫秒内没有得到" + destUserId + "的回应");
                }
                return respMessage;
            }
            finally {
                // The queue is removed on every exit, so a late reply finds no queue and is
                // dropped.
                waitings.remove(messageId);
            }
        }

        /**
         * Synchronized so concurrent senders' frames don't interleave on the stream and only one
         * connection is opened.
         */
        private synchronized void send(Object[] frame, String destUserId, String messageId) throws IOException {
            if (out == null) {
                String server = System.getProperty(MSG_SERVER_PROPERTY);
                if (Validators.isEmpty(server)) {
                    throw new IOException("未连接消息服务器，消息" + messageId + "无法发送给" + destUserId);
                }
                // Split at the last colon, e.g. "host:9000" gives host "host" and port 9000; the
                // part after it must parse as an int.
                int colon = server.lastIndexOf(':');
                final Socket connected = new Socket(server.substring(0, colon), Integer.parseInt(server.substring(colon + 1)));
                socket = connected;
                out = new ObjectOutputStream(connected.getOutputStream());
                // The LOGIN frame, carrying the last logged-in user's id, is written before any
                // REQ frame.
                out.writeObject(new Object[] {"LOGIN", ApplicationConfigHelper.getLastLoginedUserInfo().getUserId()});
                // The reader gets its own socket, not the field, so its closing affects only that
                // connection.
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        receive(connected);
                    }
                }, "MsgClient");
                // A daemon thread doesn't keep the process's JVM alive.
                reader.setDaemon(true);
                reader.start();
            }
            try {
                out.writeObject(frame);
                out.flush();
                // reset clears the stream's back-reference table so later frames serialize their
                // objects again rather than as references to earlier ones.
                out.reset();
            }
            catch (IOException e) {
                // A failed write drops the connection so the next send reconnects.
                close(socket);
                throw e;
            }
        }

        /**
         * 读服务器发来的消息，回应交给等待它的发送者；别人的请求本客户端不处理
         */
        private void receive(Socket connected) {
            try {
                ObjectInputStream in = new ObjectInputStream(connected.getInputStream());
                while (true) {
                    Object[] frame = (Object[]) in.readObject();
                    // Index 2 holds the messageId in REQ and RESP frames.
                    BlockingQueue<AbstractMessage> waiting = waitings.get((String) frame[2]);
                    if ("RESP".equals(frame[0]) && waiting != null) {
                        // offer into a one-slot queue rejects any further reply for the same id.
                        waiting.offer((AbstractMessage) frame[3]);
                    }
                }
            }
            catch (Exception e) {
                // Any read error or end of stream ends the loop and closes this socket.
                close(connected);
            }
        }

        private synchronized void close(Socket closing) {
            if (closing == null) {
                return;
            }
            // The identity check keeps a stale reader from clearing a newer connection's fields.
            if (socket == closing) {
                socket = null;
                out = null;
            }
            try {
                closing.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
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
        // START_NOT_STICKY means the system won't recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Closing the socket makes the reader's blocked readObject fail, which ends its thread.
        msgClient.close(msgClient.socket);
        super.onDestroy();
    }
}
