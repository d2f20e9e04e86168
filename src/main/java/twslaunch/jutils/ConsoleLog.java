/*
 * Hands diagnostic dumps the JVM's standard output stream, read again at each call.
 */
package twslaunch.jutils;

import java.io.PrintStream;

/** The console that diagnostic dumps print to. */
public final class ConsoleLog {
    private ConsoleLog() {
    }

    public static PrintStream out() {
        return System.out;
    }
}
