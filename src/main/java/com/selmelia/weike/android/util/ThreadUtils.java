package com.selmelia.weike.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池工具
 */
public abstract class ThreadUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    /**
     * 在线程池中执行任务
     */
    public static void schedule(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
