/*
 * Logs a line and asks the JVM to collect garbage; System.gc is a request the JVM may ignore.
 */
package twslaunch.jutils;

import org.apache.logging.log4j.LogManager;

/** The nightly housekeeping run for a client: drops what the day's trading left in memory. */
public class OvernightActivityTask implements Runnable {
    @Override
    public void run() {
        LogManager.getLogger(OvernightActivityTask.class).info("Overnight activity");
        System.gc();
    }
}
