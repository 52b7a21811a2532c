/*
 * Holds the registered listeners and delivers each posted MessageEvent to all of them on the main
 * thread. A post made on the main thread dispatches at once, before post returns. From other
 * threads the dispatch is queued on the main looper. The list keeps a strong reference to each
 * listener until unregister removes it.
 */
package com.ixnevel.corelib.core;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 进程内的事件总线：页面注册后在主线程收到 MessageEvent
 */
public class EventBusManager {

    private static EventBusManager sEventBusManager;

    /**
     * Copy-on-write lets a listener register or unregister during dispatch, while the running loop
     * keeps iterating the snapshot it started with.
     */
    private final List<OnEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private EventBusManager() {
    }

    public static synchronized EventBusManager getInstance() {
        if (sEventBusManager == null) {
            sEventBusManager = new EventBusManager();
        }
        return sEventBusManager;
    }

    public void register(OnEventListener listener) {
        // A duplicate registration is ignored, so each listener gets an event once.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unregister(OnEventListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 发送事件，在主线程通知所有注册者
     */
    public void post(final MessageEvent event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(event);
        } else {
            mMainHandler.post(() -> dispatch(event));
        }
    }

    private void dispatch(MessageEvent event) {
        for (OnEventListener listener : mListeners) {
            listener.onEventHandler(event);
        }
    }

    /**
     * 事件接收者
     */
    public interface OnEventListener {
        void onEventHandler(MessageEvent event);
    }

    /**
     * 事件消息
     */
    public static class MessageEvent {

        /**
         * 事件类型
         */
        public int eventType;

        public MessageEvent(int eventType) {
            this.eventType = eventType;
        }
    }
}
