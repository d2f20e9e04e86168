/*
 * Writes the session's settings to storage.
 */
package feature.configure.plugins.custom;

import java.io.IOException;

import jclient.ClientSession;

import org.apache.logging.log4j.LogManager;

/** Saves the user's settings, where the layouts edited in the configuration dialog are kept. */
public class CustomLayoutSaver {
    public static void saveLayout() {
        try {
            ClientSession.getInstance().getSettings().save();
        } catch (IOException e) {
            LogManager.getLogger(CustomLayoutSaver.class).error("Failed to save the layouts", e);
        }
    }
}
