package com.tallano.demo.utils;

import com.google.gson.Gson;

/**
 * Plain Gson, the same output as Retrofit's default GsonConverterFactory, so a body signed from
 * this JSON is the body that is sent.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String getString(Object object) {
        return gson.toJson(object);
    }
}
