/*
 * Keeps one process-wide logged-in flag.
 */
package twslaunch.jclient.login;

public final class LoginStatus {
    /**
     * volatile, so a change made on one thread is seen by reads on others.
     */
    private static volatile boolean s_loggedIn;

    private LoginStatus() {
    }

    public static boolean isLoggedIn() {
        return s_loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        s_loggedIn = loggedIn;
    }
}
