/*
 * Turns off LogUtil output by setting its private static DEBUG field to false through reflection;
 * any failure is silently ignored.
 */
package com.tallano.demo.utils;

import java.lang.reflect.Field;

public class RefUtil {

    /**
     * 通过反射关闭定位SDK的日志
     *
     */
    public static void shutDownLog() {
        try {
            Field declaredField = LogUtil.class.getDeclaredField("DEBUG");
            declaredField.setAccessible(true);
            declaredField.setBoolean(LogUtil.class, false);
        } catch (Exception e) {

        }
    }
}
