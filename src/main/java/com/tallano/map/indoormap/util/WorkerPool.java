/*
 * Thread pool that behaves like ThreadPoolExecutor, with each constructor forwarding its arguments
 * unchanged. Before a worker thread runs a task, it is given the shared ExceptionHandler as its
 * uncaught exception handler. A task passed to execute that throws ends its worker thread through
 * that handler. Tasks passed to submit are wrapped in a future that keeps the exception, so the
 * handler is not reached for them.
 */
package com.tallano.map.indoormap.util;

import com.tallano.demo.utils.ExceptionHandler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkerPool extends ThreadPoolExecutor {

    public WorkerPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public WorkerPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public WorkerPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public WorkerPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    public void execute(Runnable command) {
        // The handler is set on the worker that runs the task, in beforeExecute.
        super.execute(command);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        // Set before each task, not once per thread, so it also covers threads made by a
        // caller-supplied ThreadFactory.
        t.setUncaughtExceptionHandler(ExceptionHandler.EXCEPTION_HANDLER);
        super.beforeExecute(t, r);
    }
}
