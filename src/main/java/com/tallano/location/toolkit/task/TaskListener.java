package com.tallano.location.toolkit.task;

public interface TaskListener {
    /**
     * state: the HTTP status (1009 without one); info: the status message; body: the response body.
     */
    void onTaskComplete(int state, String info, String body);
}
