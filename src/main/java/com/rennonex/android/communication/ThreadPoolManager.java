/*
 * Keeps one lazily created pool of four daemon threads for web requests, named webservice-1,
 * webservice-2 and so on. Callers reach it only through getInstance and hand their work to submit.
 * Tasks that arrive while all four threads are busy wait in the fixed pool's unbounded queue and
 * run in arrival order.
 */
package com.rennonex.android.communication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One pool of background threads for all web requests.
 */
public final class ThreadPoolManager {

    private static final int POOL_SIZE = 4;

    private static ThreadPoolManager instance;

    private final ExecutorService executor;

    private ThreadPoolManager() {
        // One counter is shared by every thread the factory makes, so each thread gets the next
        // number; AtomicInteger keeps numbers distinct if the pool creates threads concurrently.
        final AtomicInteger count = new AtomicInteger();
        executor = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "webservice-" + count.incrementAndGet());
                // Pending requests never keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Synchronized so two threads arriving first at the same time cannot each build a pool.
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    /**
     * An exception thrown by the task is held in the returned Future rather than reported, and the
     * Future can also cancel or await the task.
     */
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
