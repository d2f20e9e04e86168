/*
 * Clock readings from System.currentTimeMillis, as whole seconds or raw milliseconds.
 */
package twslaunch.jutils;

public final class TimeUtils {
    private TimeUtils() {
    }

    /** Seconds since the epoch. */
    public static int currentTime() {
        // Integer division drops the fraction: 1999 ms gives 1.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static long ccpTimeMillis() {
        return System.currentTimeMillis();
    }
}
