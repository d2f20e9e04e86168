/*
 * Asks the platform MXBean for the total physical memory when the JVM offers the
 * com.sun.management extension.
 */
package jutils.health;

import java.lang.management.ManagementFactory;

public final class MemoryHealth {
    private MemoryHealth() {
    }

    /** The physical memory of the machine, or the JVM's maximum heap where the system does not tell. */
    public static long getMemoryBytes() {
        java.lang.management.OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
        if (os instanceof com.sun.management.OperatingSystemMXBean) {
            return ((com.sun.management.OperatingSystemMXBean) os).getTotalMemorySize();
        }
        // The fallback is the heap limit, which can be far below the machine's memory.
        return Runtime.getRuntime().maxMemory();
    }
}
