/*
 * Runs a request off the caller's thread: executeWithThreadPool queues this task, and run calls
 * SyncHttp.request and hands its code, message and body to the listener.
 */
package com.tallano.location.toolkit.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP request run on a shared thread pool; the listener, if any, gets the result on that
 * thread.
 */
public class HttpPostTask implements Runnable {

    /**
     * Shared by every task, so at most two requests run at once; the rest wait in the pool's
     * queue.
     */
    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(2);

    private final int timeout;
    private final String userAgent;
    private final String method;
    private final String url;
    private final String body;
    private final boolean isGzip;
    private final TaskListener listener;

    public HttpPostTask(int timeout, String userAgent, String method, String url, String body, boolean isGzip, TaskListener listener) {
        this.timeout = timeout;
        this.userAgent = userAgent;
        this.method = method;
        this.url = url;
        this.body = body;
        this.isGzip = isGzip;
        this.listener = listener;
    }

    public void executeWithThreadPool() {
        THREAD_POOL.execute(this);
    }

    @Override
    public void run() {
        HttpResponse response = SyncHttp.request(url, method, timeout, body, isGzip, userAgent);
        // With no listener, the response is read and then dropped.
        if (listener != null) {
            listener.onTaskComplete(response.code, response.message, response.jsonData);
        }
    }
}
