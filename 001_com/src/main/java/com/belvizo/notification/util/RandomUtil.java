/*
 * Shared Random giving ints in [0, bound); a bound of zero or less throws
 * IllegalArgumentException.
 */
package com.belvizo.notification.util;

import java.util.Random;

public class RandomUtil {

    private static Random random = new Random();

    public static int nextRandomInt(int bound) {
        return random.nextInt(bound);
    }

}
