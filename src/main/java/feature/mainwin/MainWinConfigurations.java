/*
 * Stores the marker under the fixed KEY of a WindowConfiguration. get returns null when nothing is
 * stored under KEY, and also when the stored entry is of another class.
 */
package feature.mainwin;

import belvalio.ExtendedConfiguration;
import belvalio.WindowConfiguration;

/**
 * Reads and writes the main window marker of a container window.
 */
public final class MainWinConfigurations {

    public static final String KEY = "MAINWIN_CONFIGURATION";

    private MainWinConfigurations() {
    }

    public static MainWinConfiguration get(WindowConfiguration window) {
        ExtendedConfiguration configuration = window.findExtendedConfiguration(KEY);
        return configuration instanceof MainWinConfiguration ? (MainWinConfiguration) configuration : null;
    }

    public static void set(WindowConfiguration window, MainWinConfiguration configuration) {
        window.putExtendedConfiguration(KEY, configuration);
    }
}
