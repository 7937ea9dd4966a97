/*
 * Draws random accuracy values, each in a fixed range, from one shared Random.
 */
package com.tallano.demo.utils;

import java.util.Random;

public class AccuracyUtils {
    private static Random random = new Random();
    private static final float MIN_ACC = 3;

    public static float getAccuracy() {
        // With MIN_ACC at 3 this is 4 + [0,1)×3, so results lie in [4, 7).
        return MIN_ACC + 1 + random.nextFloat() * MIN_ACC;
    }

    public static float getIpAccuracy() {
        return 2019 + random.nextFloat() * 1000;
    }

    public static float getCellAccuracy() {
        return 500 * 0.6f + random.nextFloat() * 200;
    }
}
