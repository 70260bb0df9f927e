package com.seldeno.next.common.commonutils;

import java.util.Random;

public class MathUtil {
    private static final Random random = new Random();

    /** A random whole number from min to max, both included. */
    public static int getRandomNumber(int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + random.nextInt(max - min + 1);
    }

    /** A random amount from min to max with two decimals. */
    public static double getRandomDoubleNumber(int min, int max) {
        return Math.round((min + random.nextDouble() * (max - min)) * 100) / 100.0;
    }
}
