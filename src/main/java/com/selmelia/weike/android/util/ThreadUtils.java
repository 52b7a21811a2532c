/*
 * Runs background work on one shared pool of four threads, either at once or after a delay in
 * milliseconds.
 */
package com.selmelia.weike.android.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工具
 */
public abstract class ThreadUtils {

    /**
     * Created once when the class loads and shared by both methods; tasks beyond four running at a
     * time wait in its queue.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(4);

    /**
     * 在线程池中执行任务
     */
    public static void schedule(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * 延迟delayMillis毫秒后在线程池中执行任务
     */
    public static void schedule(Runnable runnable, long delayMillis) {
        EXECUTOR.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
