/*
 * Makes each thread a daemon when it is built, before it can be started.
 */
package jutils;

/** A daemon thread with a name, so that it shows in thread dumps and does not keep the program alive. */
public class NamedThread extends Thread {
    public NamedThread(Runnable task, String name) {
        super(task, name);
        // Must come before start, because Thread refuses setDaemon on a live thread.
        setDaemon(true);
    }
}
