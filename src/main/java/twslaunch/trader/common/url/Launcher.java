/*
 * Starts the runner at once on a new thread named "ThreadLoader" and returns that thread.
 */
package twslaunch.trader.common.url;

public final class Launcher {
    private Launcher() {
    }

    public static Thread start(Runnable runner) {
        Thread thread = new Thread(runner, "ThreadLoader");
        thread.start();
        return thread;
    }
}
