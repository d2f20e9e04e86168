/*
 * Reports a process-wide gateway flag, which starts false.
 */
package twslaunch.ibgconnect;

/** Whether the program runs as the gateway without a desktop. */
public final class GatewayMode {
    private static boolean s_active;

    private GatewayMode() {
    }

    public static boolean isActive() {
        return s_active;
    }
}
