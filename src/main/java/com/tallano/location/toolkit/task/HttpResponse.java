package com.tallano.location.toolkit.task;

/**
 * Result of one SyncHttp call: the status code (1009 when none was read), its message and the
 * body.
 */
public class HttpResponse {
    public int code;
    public String message;
    public String jsonData;
}
