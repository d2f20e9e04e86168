/*
 * Lazily creates the shared transporter on the first call, under the class lock, so concurrent
 * first callers all get the same instance.
 */
package app.jalvatra;

import jalvatra.JalvaTraVersion;

import zentalix.PscanTransporter;
import zentalix.PscanTransporterITF;

/** Hands out the one pscan transporter that the dynamic scans share. */
public final class PscanTransporterFactory {
    private static PscanTransporterITF transporter;

    private PscanTransporterFactory() {
    }

    public static synchronized PscanTransporterITF getTransporter() {
        if (transporter == null) {
            // Captures the thread group of whichever thread calls first, and that group stays with
            // the transporter afterwards.
            transporter = new PscanTransporter("JalvaTra", JalvaTraVersion.getVersion(), Thread.currentThread().getThreadGroup());
        }
        return transporter;
    }
}
