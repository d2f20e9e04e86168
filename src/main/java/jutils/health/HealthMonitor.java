/*
 * Builds one log entry from heap figures and the machine memory given by MemoryHealth, and adds a
 * dump of all threads unless the issue is MEMORY.
 */
package jutils.health;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;

import jutils.AppUtils;

import twslaunch.jutils.HealthIssue;

/** Writes a health report of the program to the log: memory, and for a freeze or a user's request the threads. */
public final class HealthMonitor {
    private HealthMonitor() {
    }

    public static void trigger(HealthIssue issue) {
        Runtime rt = Runtime.getRuntime();
        // Shifting right by 20 divides by 1,048,576, so 3,221,225,472 bytes print as 3072 MB.
        long used = rt.totalMemory() - rt.freeMemory();
        StringBuilder sb = new StringBuilder("Health check (").append(issue).append("): heap used ")
            .append(used >> 20).append(" MB of ").append(rt.maxMemory() >> 20).append(" MB, machine ")
            .append(MemoryHealth.getMemoryBytes() >> 20).append(" MB");
        if (issue != HealthIssue.MEMORY) {
            // With both flags false, locked monitors and synchronizers are left out of the dump.
            for (ThreadInfo info : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false)) {
                sb.append('\n').append(info);
            }
        }
        AppUtils.log(sb.toString());
    }
}
