/*
 * Debounces clicks using static state shared across the app. A click within interval ms of the
 * last accepted click is reported as fast.
 */
package com.tallano.demo.utils;

public class ButtonClickUtils {
    private static long lastClickTime;
    private static int lastButtonId;
    private static long interval = 500;

    public static void setInterval(long interval) {
        ButtonClickUtils.interval = interval;
    }

    public static boolean isFastClick() {
        // Rejected clicks do not move lastClickTime, so the window always runs from the last
        // accepted click.
        if ((System.currentTimeMillis() - lastClickTime) < interval) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        return false;
    }

    public static boolean isFastClick(int id) {
        // Example with a 500 ms interval: id 1 at 0 ms is accepted, id 2 at 100 ms is accepted
        // because the id differs, and id 2 at 300 ms is rejected.
        if ((lastButtonId == id) && ((System.currentTimeMillis() - lastClickTime) < interval)) {
            return true;
        }
        lastClickTime = System.currentTimeMillis();
        lastButtonId = id;
        return false;
    }
}
