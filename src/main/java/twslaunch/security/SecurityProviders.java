/*
 * Sets the crypto.policy security property to unlimited for the whole JVM.
 */
package twslaunch.security;

import java.security.Security;

public final class SecurityProviders {
    private SecurityProviders() {
    }

    public static void install() {
        Security.setProperty("crypto.policy", "unlimited");
    }
}
