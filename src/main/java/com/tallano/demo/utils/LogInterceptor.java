/*
 * OkHttp logging sink that discards every message it receives.
 */
package com.tallano.demo.utils;

import okhttp3.logging.HttpLoggingInterceptor;

public class LogInterceptor implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
    }
}
