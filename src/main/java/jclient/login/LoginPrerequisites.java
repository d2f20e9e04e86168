/*
 * Checks that a display is available before login; in a headless environment it logs an error and
 * returns false.
 */
package jclient.login;

import java.awt.GraphicsEnvironment;

import org.apache.logging.log4j.LogManager;

public final class LoginPrerequisites {
    private LoginPrerequisites() {
    }

    public static boolean check() {
        if (GraphicsEnvironment.isHeadless()) {
            LogManager.getLogger(LoginPrerequisites.class).error("The program needs a display to log in");
            return false;
        }
        return true;
    }
}
